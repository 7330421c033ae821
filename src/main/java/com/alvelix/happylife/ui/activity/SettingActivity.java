/*
 * Runs the signed-in user's settings screen: avatar upload, nickname change, cache clearing,
 * notification sound, version check, phone and identity verification entry points, and logout.
 * Each server call goes through Api with this activity as the GetDataListener and a string tag,
 * and dataSuccess and getNoData branch on that tag to update views or fields. The phone and
 * identity status fields are filled only by the "checkInfo" and "checkInfo2" responses, and the
 * click handlers later read them, so buttons act on the last profile fetch. Confirmation dialogs
 * share this activity as listener and are told apart by integer tags that onLeftClick and
 * onRightClick dispatch on. A broadcast receiver registered in initView and unregistered in
 * onDestroy lets another component close this screen.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.api.uploadfile.DataBackHander;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.MainPageControlListener;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.ui.baseactivity.TakePhotoActivity;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CacheUtil;
import com.alvelix.happylife.utils.CustomHelper;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.utils.MainPageReceiver;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.utils.chat.util.UserPreferences;
import com.alvelix.happylife.widget.UpdateDialog;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NickNameDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;
import com.alvelix.happylife.widget.dialog.SelectImageDialog;

import java.io.File;

import org.json.JSONObject;

/**
 * Implements the picture, network-result, dialog-button and broadcast-action callbacks, so the
 * helpers, Api, dialogs and receiver built below all report back into this one activity.
 */
public class SettingActivity extends TakePhotoActivity implements
        TakeOrSelPicListener, GetDataListener,
        BaseDialog.BaseDialogListener, MainPageControlListener {

    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.llHead)
    LinearLayout llHead;
    @BindView(R.id.tvChangeNick)
    TextView tvChangeNick;
    @BindView(R.id.tvCleanCache)
    TextView tvCleanCache;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tvTelState)
    TextView tvTelState;
    @BindView(R.id.sb_text)
    SwitchButton sb_text;
    @BindView(R.id.sb_sound)
    SwitchButton sb_sound;
    @BindView(R.id.imgHeadRight)
    ImageView imgHeadRight;
    @BindView(R.id.tv_identity_promise)
    TextView tv_identity_promise;
    @BindView(R.id.tvVersionCode)
    TextView tvVersionCode;
    @BindView(R.id.rl_sound)
    RelativeLayout rl_sound;
    @BindView(R.id.rl_news_notify)
    RelativeLayout rl_news_notify;
    @BindView(R.id.tvIdentityState)
    TextView tvIdentityState;
    @BindView(R.id.rl_edit_head)
    RelativeLayout rl_edit_head;
    @BindView(R.id.tv_check_update)
    TextView tv_check_update;
    @BindView(R.id.tv_updat_pay_pas)
    TextView tv_updat_pay_pas;
    @BindView(R.id.tv_phone_promise)
    TextView tv_phone_promise;
    @BindView(R.id.tv_updat_login_pas)
    TextView tv_updat_login_pas;
    @BindView(R.id.tv_about_app)
    TextView tv_about_app;
    @BindView(R.id.tv_my_scan_code)
    TextView tv_my_scan_code;
    @BindView(R.id.tv_rec_goods)
    TextView tv_rec_goods;

    /**
     * Shared by the logout confirmation (tag 3) and the three "verify your phone first" prompts
     * (tags 0, 1, 2); text and tag are overwritten before each show, so the tag set at the last
     * show decides what onRightClick does.
     */
    private NormalDialog basediaolog;
    private NickNameDialog nickNameDialog;
    private VersionUtil versionUtil;
    private String versionCode;
    private String versionName;
    private CustomHelper customHelper;
    private SelectImageDialog selectImageDialog;
    /**
     * Raw strings from the "checkInfo"/"checkInfo2" responses; they stay null until the first such
     * response arrives, and telState "1" means the phone is verified.
     */
    private String telState, identityState, userTel;
    private DataBackHander hander;
    private CacheUtil cacheUtil;
    private String mex_ic_desc;//驳回原因
    private MainPageReceiver actionReceiver;
    /**
     * Built on first use in showUpdateDialog and kept for the life of the activity.
     */
    private UpdateDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setPageTitle(R.string.person_seeting);
        // The saved sound flag is applied before initDate attaches the switch listener, so
        // restoring the state does not call setSoundState or touch the NIM config.
        sb_sound.setChecked(getInfoUtil().getSound());
        initDate();
        // The avatar URL comes back through dataSuccess under the "head" tag.
        Api.getApi().getHeadUrl(this, this, "head");
        basediaolog = new NormalDialog(context);
        basediaolog.setListener(this);
        initActionReceiver();
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_setting;
    }


    /**
     * Builds the upload handler, photo helper and picture-source dialog, wires both switches, and
     * shows the version line; with versionName "1.2" and versionCode "12" the label reads
     * 当前版本1.2（12）.
     */
    private void initDate() {

        hander = new DataBackHander(this, "upload", true);
        customHelper = new CustomHelper();
        selectImageDialog = new SelectImageDialog(this, this);
        sb_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    Toast.makeText(SettingActivity.this,"打开了！",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SettingActivity.this,"关闭了！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        sb_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setSoundState(b);
            }
        });
        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode();
        versionName = versionUtil.getVersionName();
        tvVersionCode.setText("当前版本"+ versionName+"（"+ versionCode+"）");
    }

    /**
     * Type 1 refreshes the profile and labels only, type 2 refreshes and then routes to phone
     * checking (tag "checkInfo2"), type 5 sends logout; any other value does nothing.
     */
    @Override
    public void postData(int type) {
        switch (type) {
            case 1:
                Api.getApi().getUserBaseInfo(context, this, "checkInfo");
                break;
            case 2:
                Api.getApi().getUserBaseInfo(context, this, "checkInfo2");
                break;
            case 5:
                Api.getApi().logout(context, this, "logout");
                break;
        }
    }

    @OnClick({R.id.rl_edit_head, R.id.rl_news_notify, R.id.tvChangeNick, R.id.tvCleanCache,
            R.id.tvLogout, R.id.tv_identity_promise, R.id.tv_my_scan_code, R.id.tv_updat_pay_pas,
            R.id.tv_check_update, R.id.tv_phone_promise, R.id.tv_updat_login_pas, R.id.tv_about_app,
            R.id.tv_rec_goods})
    public void OnClick(View view) {
        // Cleared on every click; only the paths that actually show the picture-source dialog set
        // it back to true.
        isTakeOrSel = false;
        int temp = 0;
        switch (view.getId()) {
            case R.id.rl_edit_head:
                checkAppPermission();
                break;
            case R.id.tv_about_app:
                page.goAboutUsActivity();
                break;
            case R.id.tv_my_scan_code:
                page.goMyQRActivity();
                break;
            case R.id.tv_rec_goods:
                page.goSelectNormalAddressActivity(0);
                break;
            case R.id.tvChangeNick:
                // The dialog is created once and reused, and it is prefilled with the saved
                // nickname only at that first creation.
                if (nickNameDialog == null) {
                    nickNameDialog = new NickNameDialog(context);
                    nickNameDialog.setListener(this);
                    nickNameDialog.setContentText(getInfoUtil().getNickname());
                    // Tag 6 makes its confirm button submit the nickname in onRightClick.
                    nickNameDialog.setTag(6);
                }
                if (!nickNameDialog.isShowing()) {
                    nickNameDialog.show();
                }

                break;
            case R.id.tvCleanCache:
                // Logs the size first, then clears app cache, cookies and both WebView databases;
                // an exception in any step skips the remaining steps and the success tip.
                try {
                    print("缓存大小==" + CacheUtil.getTotalCacheSize(context));
                    CacheUtil.clearAllCache(context);
                    GlobalWebActivity.clearCookies(context);
                    context.deleteDatabase("webview.db");
                    context.deleteDatabase("webviewCache.db");
                    showTip("缓存清理成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    print("获取缓存error==" + e.getMessage());
                }

                break;
            case R.id.tvLogout:
                basediaolog.setContentText("确定退出？");
                // Tag 3: the right button sends the logout request and disables the logout view
                // until a response or the left button re-enables it.
                basediaolog.setTag(3);
                basediaolog.show();
                break;
            case R.id.tv_check_update:

                Api.getApi().checkNewVersion(this, versionCode, versionName, 1, this, "check");
                break;
            case R.id.tv_identity_promise:
                // identityState may be null, empty or the literal "null"; temp then stays 0 and
                // the identity screen opens, the same as a "-1" status.
                if (AllUtil.matchString(identityState) && !identityState.equals("null")) {

                    temp = Integer.valueOf(identityState);
                }
                if (0 == temp || -1 == temp) {
                    // Request code 1200 makes onActivityResult refetch the profile when the
                    // identity screen returns.
                    page.goIdentityActivity(1200);
                }
                if (1 == temp) {
                    tvIdentityState.setText("审核中");
                    AllUtil.tip(context, "审核中");
                }

                // Status 2 shows a dialog with tag 5, whose right button opens the phone dialer
                // through goCallPage.
                if (2 == temp) {
                    NormalDialog dialog = new NormalDialog(this);
                    dialog.setContentText("已经通过身份认证，如需修改请联系客服:4000000000");
                    dialog.setListener(this);
                    dialog.setTag(5);
                    dialog.setRightBtnText("联系客服");
                    dialog.setLeftBtnText("确定");
                    dialog.show();

                }
                break;
            case R.id.tv_phone_promise:
                // Ignores the cached telState and refetches the profile; the "checkInfo2" branch
                // of dataSuccess then decides between the phone-check screen and the tag-0 prompt.
                postData(2);
                break;
            case R.id.tv_updat_login_pas:
                // Verified phone goes to the check screen with mode 1; otherwise the tag-1 prompt
                // leads to goBindTelActivity(1) from onRightClick.
                if (AllUtil.matchString(telState) && telState.equals("1")) {
                    page.goCheckTelActivity(userTel, 1);
                } else {
                    basediaolog.setContentText("您尚未认证手机，你要先进行手机认证才能修改登录密码");
                    basediaolog.setLeftBtnText("取消");
                    basediaolog.setRightBtnText("去验证");
                    basediaolog.setTag(1);
                    basediaolog.show();
                }

                break;
            case R.id.tv_updat_pay_pas:
                // Same pattern as the login password, with mode and tag 2 instead of 1.
                if (AllUtil.matchString(telState) && telState.equals("1")) {
                    page.goCheckTelActivity(userTel, 2);
                } else {
                    basediaolog.setContentText("您尚未认证手机，你要先进行手机认证才能修改支付密码");
                    basediaolog.setLeftBtnText("取消");
                    basediaolog.setRightBtnText("去验证");
                    basediaolog.setTag(2);
                    basediaolog.show();
                }

                break;
        }
    }

    /**
     * Creates the helper on first call and returns the same instance afterwards.
     */
    public CacheUtil getCacheUtil() {
        if (!AllUtil.isNotNull(cacheUtil)) {
            cacheUtil = new CacheUtil();
        }
        return cacheUtil;
    }

    @Override
    public void takePic() {
        customHelper.onClick(1, getTakePhoto());
    }

    @Override
    public void selectPic() {
        TakePhoto takePhoto = getTakePhoto();
        // Cropping is switched on before handing the TakePhoto instance to the helper for
        // selection.
        customHelper.setCrop(true);
        customHelper.onClick(3, takePhoto);
    }

    @Override  //照片回调
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first returned image is used; it is shown from the compressed local file right
        // away, before the upload answers under the "upload" tag.
        final TImage image = result.getImages().get(0);
        print(image.getCompressPath());
        File file = new File(image.getCompressPath());
        AllUtil.displayImage_Circle(context, imgHead, file);
        Api.getApi().uploadImage(this, image.getCompressPath(), hander, this, "upload");

    }

    @Override
    public void dataSuccess(final JSONObject data, String tag) {
        // Drops responses that arrive after the screen has started closing, so no view or dialog
        // is touched on a finishing activity.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        // Both profile tags update the fields and labels; only "checkInfo2" goes on to navigation.
        if (tag.equals("checkInfo") || tag.equals("checkInfo2")) {
            JSONObject info = AllUtil.getJsonObject(data, "info");
            telState = AllUtil.getJsonValue(info, "mer_mobile_attest");//１认证
            identityState = AllUtil.getJsonValue(info, "mex_ic_status");
            userTel = AllUtil.getJsonValue(info, "mer_mobile");
            mex_ic_desc = AllUtil.getJsonValue(info, "mex_ic_desc");


            setTelState(telState, userTel);
            setIdentityState(identityState);
            if (tag.equals("checkInfo2")) {
                if (telState.equals("1")) {
                    page.goCheckTelActivity(userTel, 0);
                } else {
                    basediaolog.setContentText("您好，该账户无绑定手机安全信息认证请认证手机后再进行密码修改");
                    basediaolog.setLeftBtnText("取消");
                    basediaolog.setRightBtnText("去验证");
                    // Tag 0 makes the right button open goBindTelActivity(0).
                    basediaolog.setTag(0);
                    basediaolog.show();
                }
            }

        }

        if (tag.equals("upload")) {
            Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        }

        if (tag.equals("head")) {
            // The avatar update is posted to the UI thread before touching imgHead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A non-empty "img" is turned into a full URL, saved and displayed; an empty
                    // one falls back to the launcher icon without changing the saved URL.
                    if (AllUtil.matchString(AllUtil.getJsonValue(data, "img"))) {
                        String url = AllUtil.getImageUrl(AllUtil.getJsonValue(data, "img"));
                        AppContext.getInstance().getInfoutil().saveheadUrl(url);
                        AllUtil.displayImage_Circle(context, imgHead, url);
                    } else {
                        AllUtil.displayImage_Circle(context, imgHead, R.mipmap.ic_launcher);
                    }
                }
            });

        }

        if (tag.equals("check")) {

            try {
                // An update dialog appears only when isCheck is "1" and url is non-empty; a
                // missing "info", "url" or "apk_remark" key throws, is caught and printed, and no
                // tip is shown.
                if (data.has("isCheck") && data.getString("isCheck").equals("1")) {

                    JSONObject info = data.getJSONObject("info");
                    String url = data.getString("url");
                    String remark = info.getString("apk_remark");
                    if (AllUtil.matchString(url)) {
                        showUpdateDialog(url, remark);
                    }
                } else {
                    AllUtil.tip(this, "已经是最新版本");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (tag.equals("nickname")) {
            // Saves whatever text the dialog holds when the response arrives, not a copy taken
            // when the request was sent.
            getInfoUtil().saveNickname(nickNameDialog.getNickNameText());
            showTip("修改成功");

        }
        if (tag.equals("logout")) {
            // Ends the NIM session, blanks the stored tokens, ids and profile values, clears
            // cookies, broadcasts action 5 and closes the screen.
            NIMClient.getService(AuthService.class).logout();
            getInfoUtil().saveWYToken("");
            getInfoUtil().saveWYAccount("");
            getInfoUtil().saveWXNickname("");
            getInfoUtil().saveheadUrl("");
            getInfoUtil().saveUserId("");
            getInfoUtil().saveAukey("");
            getInfoUtil().saveWXUnionID("");
            getInfoUtil().saveWXNickname("");
            GlobalWebActivity.clearCookies(context);
            tvLogout.setEnabled(true);
            new MainPageActionUtil().sendAciton(context, 5);
            finish();
        }

    }

    /**
     * The dialog keeps the url and remark from its first creation; later calls re-show it without
     * passing the new values.
     */
    void showUpdateDialog(String url, String remark) {
        if (!AllUtil.isNotNull(updateDialog)) {
            updateDialog = new UpdateDialog(this, url, remark);
        }
        updateDialog.show();
    }

    @Override
    public void getNoData(JSONObject json, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // Server-side failures: each tag shows the returned message, and a failed logout also
        // re-enables the logout view so it can be tried again.
        if (tag.equals("upload")) {
            Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
        }
        if (tag.equals("nickname")) {

            showTip(AllUtil.getJsonMsg(json));
        }
        if (tag.equals("logout")) {
            tvLogout.setEnabled(true);
            showTip(AllUtil.getJsonMsg(json));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen refetches the profile, so labels reflect changes made on the
        // verification screens; a logged-out user is sent back by finishing.
        if (isLogin()) {

            postData(1);
        } else {
            this.finish();
        }
    }

    @Override
    public void onLeftClick(int tag) {
        // Cancelling the logout confirmation re-enables the logout view.
        if (tag == 3) {
            tvLogout.setEnabled(true);
        }
    }

    @Override
    public void onRightClick(int tag) {
        if (tag == 0) {
            page.goBindTelActivity(0);
        }
        if (tag == 1) {
            page.goBindTelActivity(1);
        }
        if (tag == 2) {
            page.goBindTelActivity(2);
        }
        if (tag == 3) {
            postData(5);
            tvLogout.setEnabled(false);
        }

        if (tag == 5) {

            page.goCallPage(this, "4000000000");

        }
        if (tag == 6) {
            // Blank input is rejected locally; non-empty text is sent and answered under the
            // "nickname" tag.
            String text = nickNameDialog.getNickNameText();
            if (AllUtil.matchString(text)) {
                Api.getApi().changeNickName(context, text, this, "nickname");
            } else {
                showTip("昵称不能为空");
            }

        }
    }

    public void setTelState(String temp, String tel) {
        // Expects a non-null status; "1" shows the verified label and any other value the
        // not-verified prompt.
        if (temp.equals("1")) {
            tvTelState.setText("已认证，点击修改");
        } else {
            tvTelState.setText("您还未认证手机（点击认证）");
        }
    }

    public void setIdentityState(String state) {
        // an empty or "null" status leaves the label as it is
        if (!AllUtil.matchString(state) || state.equals("null")) {
            return;
        }
        // Parses the numeric status; values other than 0, 1, 2 and -1 leave the label unchanged.
        int stateCode = Integer.valueOf(state);
        if (stateCode == 0) {
            tvIdentityState.setText("验证身份");
        } else if (1 == stateCode) {
            tvIdentityState.setText("审核中");
        } else if (2 == stateCode) {
            tvIdentityState.setText("审核通过，如需修改请联系客服");
        } else if (-1 == stateCode) {
            tvIdentityState.setText("审核未通过,点击重新认证");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1200) {
            postData(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Request code 10 matches checkAppPermission; only the first result, the camera, is
            // checked, and a denial closes the screen.
            case 10:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    isTakeOrSel = true;
                    selectImageDialog.show();
                } else {
                    showTip("请手动打开相机或相册权限");
                    finish();
                }

                break;

        }
    }

    public void checkAppPermission() {
        // Below Android M no runtime request is made and the dialog opens directly; only the
        // camera grant is checked, though storage is requested alongside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);

            } else {
                isTakeOrSel = true;
                selectImageDialog.show();

            }
        } else {
            isTakeOrSel = true;
            selectImageDialog.show();

        }
    }

    public void setSoundState(boolean vib) {
        // Switching the sound off sets ring to false in the NIM status-bar config, pushes it to
        // NIMClient and stores the choice that initView restores.
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        config.ring = vib;
        NIMClient.updateStatusBarNotificationConfig(config);
        getInfoUtil().saveSound(vib);
    }

    private void initActionReceiver() {
        actionReceiver = new MainPageReceiver(context, this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action string reach controlAciton.
        intentFilter.addAction("com.dsstore.main.action");
        registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void controlAciton(int type) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView so the receiver does not outlive the activity.
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }
}
