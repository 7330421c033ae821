/*
 * Handles WeChat SDK callbacks for sharing and login. onCreate passes the launching intent to
 * ShareUtil_WX, with this activity as the event handler, and results then arrive in onResp. There
 * they are sorted first by error code and then by type: type 2 is handled as a share and type 1 as
 * a login authorization. A successful share may report a share count for the group id held
 * statically in MixOrderActivity. A successful login leaves its code in the static WXCode for
 * other classes to read.
 */
package com.alvelix.happylife.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.ui.activity.MixOrderActivity;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Starts empty and is only assigned on a successful type 1 response, so it keeps its last
	 * value between logins.
	 */
	public static String WXCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_wxlogin);
		
		ShareUtil_WX mShareUtil=new ShareUtil_WX(this, getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		AllUtil.printMsg("onreq=="+new Gson().toJson(req));
	}

	@Override
	public void onResp(BaseResp resp) {

		AllUtil.printMsg("123==" +
				 new StringBuffer().append("\r\n")
					.append(resp.getType()+"===onResp=="+new Gson().toJson(resp)).append("\r\n")
					.append("===type=com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER"	).append("\r\n")
					.append("===type=com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"	).append("\r\n")
					.append("===type=3").append("\r\n")
					.append("===type=1").append("\r\n")
					.append("===type=2").append("\r\n")
					.append("===type=4").append("\r\n")
					.append("===type=0").append("\r\n")
					.toString());

		
		switch (resp.errCode) {
		// Here finish is only called inside the two type branches, whereas every other error code
		// finishes whatever the type.
		case BaseResp.ErrCode.ERR_OK:
			if (resp.getType() == 2) {
				AllUtil.tip(this, "分享成功");
				// The count is only sent when matchString accepts the group id that
				// MixOrderActivity set.
				if(AllUtil.matchString(MixOrderActivity.strGroupId)){
					Api.getApi().addShareCount(this, MixOrderActivity.strGroupId, null, "addShareCount");						
				}
				finish();
			}
			if (resp.getType() == 1) {
				AllUtil.printMsg("微信登录授权成功");
                // The cast depends on type 1 responses being SendAuth.Resp instances.
                WXCode= ((SendAuth.Resp) resp).code;
                finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp.getType() == 2) {
				AllUtil.tip(this, "取消分享");
			}
			if (resp.getType() == 1) {
				AllUtil.printMsg("微信登录授权取消");
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (resp.getType() == 2) {
				AllUtil.tip(this, "分享被拒绝");
			}
			if (resp.getType() == 1) {
				AllUtil.printMsg("微信登录授权被拒绝");
			}
			finish();
			break;
		default:
			if (resp.getType() == 2) {
				AllUtil.tip(this, "分享失败");
			}
			if (resp.getType() == 1) {
				AllUtil.printMsg("微信登录授权失败");
			}
			finish();
			break;
		}
	}


}
