/*
 * Tells a user whose account has no bound phone how to get help: it fills two hint lines from HTML
 * string resources, dials a support number when the contact row is tapped, and returns to the main
 * screen from the back link. postData is empty because this page makes no network calls.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.MainPageActionUtil;

public class ForgetErrorHintActivity extends ModelActiviy {
    @BindView(R.id.tv_errowHintPhone)
    TextView tvErrowHintPhone;
    @BindView(R.id.tv_errowHintEMail)
    TextView tvErrowHintEMail;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.tv_backPage)
    TextView tvBackPage;

    @Override
    public void postData(int tag) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initHint();
    }

    private void initHint() {
        setPageTitle("提示信息");
        tvErrowHintPhone.setText(Html.fromHtml(getResources().getString(R.string.forgetErrowHintPhone)));
        tvErrowHintEMail.setText(Html.fromHtml(getResources().getString(R.string.forgetErrowHintEMail)));
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_happylife_forgeterrorhint;
    }


    @OnClick(R.id.ll_contact)
    public void onLlContactClicked() {
        page.goCallPage(context,"4000000000");
    }

    @OnClick(R.id.tv_backPage)
    public void onTvBackPageClicked() {
        // Sends action 1 through MainPageActionUtil before calling page.goMainActivity_To_Top.
        new MainPageActionUtil().sendAciton(context, 1);
        page.goMainActivity_To_Top();
    }
}
