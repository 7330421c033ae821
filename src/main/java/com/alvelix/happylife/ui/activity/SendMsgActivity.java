/*
 * Lets the user send an invitation text message to one phone number. The number is either typed or
 * picked on a contact screen. Tapping the confirm view builds a message containing the user's
 * account name and hands it to Send_Sms for that single recipient.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Send_Sms;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendMsgActivity extends ModelActiviy implements GetDataListener {
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.etContact)
    EditText etContact;
    @BindView(R.id.ivContact)
    ImageView ivContact;
    @BindView(R.id.tvOk)
    TextView tvOk;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("发送邀请短信");
    }

    @Override
    public void postData(int tag) {
        // The account from getInfoUtil is passed through AllUtil.encodeString before being
        // appended as the u_name query parameter; the tag argument is not used.
        String msg = "打开链接可直接下载注册示例商店，快来试试吧。我的邀请链接:http://m.shop.example/index.php?ac=member_register&type=1&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount());

        ArrayList<String> listData = new ArrayList<>();
        // The recipient list holds exactly one entry, the current text of etContact.
        listData.add(AllUtil.getText(etContact));
        Send_Sms.send(context, msg, listData);
    }

    @OnClick({R.id.ivContact, R.id.tvOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivContact:
                page.goMyContactActivity();
                break;
            case R.id.tvOk:
                // Sending runs only when AllUtil.matchEditText returns false for the contact
                // field; otherwise a tip asks the user to choose a contact.
                if (!AllUtil.matchEditText(etContact)) {
                    postData(1);
                } else {
                    showTip("请选择联系人");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes both equal 100 fills the field; any other
        // result leaves the typed number unchanged.
        if (requestCode == 100 && resultCode == 100) {
            String phoneNum = AllUtil.getIntentValue("tel", data);
            etContact.setText(phoneNum);
        }
    }

    /**
     * Neither callback checks the tag: success shows a fixed tip, and failure shows whatever
     * message AllUtil.getJsonMsg reads from the response.
     */
    @Override
    public void dataSuccess(JSONObject jsonObject, String tag) {
        showTip("邀请成功");
    }

    @Override
    public void getNoData(JSONObject jsonObject, String tag) {
        showTip(AllUtil.getJsonMsg(jsonObject));
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_sendmsg;
    }
}
