/*
 * Shows the signed-in member's account figures: cash, frozen cash, PV, vouchers and points.
 * initView sets the title and starts the "member" request. dataSuccess parses the whole response
 * with Gson into MyAccountBean and fills the text views only when flag is 1, while getNoData shows
 * the server message as a toast. Tapping the ticket row opens the coupon page.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.MyAccountBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GsonUtil;

import org.json.JSONObject;

/**
 * 我的账户
 */
public class MyAccontActivity extends ModelActiviy implements GetDataListener {

    @Override
    public int getContentViewId() {
        return R.layout.page_my_accont;
    }

    @BindView(R.id.rlCanUseTicket)
    RelativeLayout rlCanUseTicket;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_freeze_cash)
    TextView tvFreezeCash;
    @BindView(R.id.tv_can_use_pv)
    TextView tvCanUsePv;
    @BindView(R.id.tv_can_use_vouchers)
    TextView tvCanUseVouchers;
    @BindView(R.id.tv_can_vouchers)
    TextView tvCanVouchers;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.svMain)
    ScrollView svMain;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.my_account);


        postData(0);

    }

    @Override
    public void postData(int type) {
        Api.getApi().member(this, this, "member");
    }

    @Override
    public void dataSuccess(JSONObject json, String tagName) {
        // Both callbacks stop here if the page is closing, because the response may arrive after
        // the views are no longer usable.
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        String info = json.toString();
        // The full JSON string is parsed, so the bean has to match the whole response, including
        // flag and info.
        MyAccountBean mo = GsonUtil.parseJsonWithGson(info, MyAccountBean.class);

        // Any flag other than 1 leaves the views as the layout set them.
        if (mo.getFlag() == 1) {
            MyAccountBean.InfoBean model = mo.getInfo();

            // Both cash values go through the same price_ format string, while the other four
            // values are set as returned.
            tvCash.setText(String.format(getResources().getString(R.string.price_), model.getTotal()));
            tvFreezeCash.setText(String.format(getResources().getString(R.string.price_), model.getFreeze()));
            tvCanUsePv.setText(model.getCanUserPv());
            tvCanUseVouchers.setText(model.getCan_use_vouchers());
            tvCanVouchers.setText(model.getCanUserVouchers());
            tvIntegral.setText(model.getScore());
        }
    }

    @Override
    public void getNoData(JSONObject json, String tagName) {
        if (isFinishPage) return;
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // AllUtil.getJsonMsg supplies the toast text from the failure response.
        Toast.makeText(this, AllUtil.getJsonMsg(json), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.rlCanUseTicket)
    public void onViewClicked() {
        page.goMyCouponActivity();
    }

}
