/*
 * Handles WeChat SDK payment callbacks. onCreate passes the launching intent to ShareUtil_WX, with
 * this activity as the handler, and onResp acts only on type 5 responses. The error code is stored
 * in the static payFlag. Success is signalled by an in-app broadcast and a saved pay state.
 */
package com.alvelix.happylife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;

public class WXPayEntryActivity extends Activity implements  IWXAPIEventHandler{
	
	/**
	 * Set for every type 5 response before the switch, including codes the switch does not handle.
	 */
	public static int payFlag;

	Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_wxlogin);
		gson=new Gson();
		new ShareUtil_WX(this, getIntent(), this);


	}

	@Override
	public void onResp(BaseResp resp) {
		AllUtil.printMsg("支付结果=="+gson.toJson(resp));
		// 5: pay response
		if(resp.getType()== 5){
			payFlag=resp.errCode;
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
					Intent intent = new Intent();
					intent.setAction("com.alvelix.happylife.wxpay.result");
					// Setting the package limits delivery of the broadcast to receivers in this
					// app.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					new Infoutil(this).saveWXPayState(true);
					AllUtil.tip(this, "微信支付成功。");
					finish();
					break;

				// Result code 900 is set only on cancel; error codes other than the three listed
				// leave the activity open.
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					AllUtil.tip(this, "支付已取消。");
					setResult(900);
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					AllUtil.tip(this, "数据出错，支付失败。");
					finish();
					break;
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}
}
