/*
 * Runs a member sign-up screen that registers a phone number, optionally with an SMS code and a
 * referrer, and can also sign in through WeChat. Each request goes through Api with a string tag,
 * and each reply comes back to dataSuccess or getNoData, which branch on that tag. Those branches
 * chain further requests and share state through fields such as unionID, openId, isWXLogin and the
 * two code flags. Successful sign-in paths save the account, log into NetEase IM, request the user
 * group id and close the page.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.IsMobile;
import com.alvelix.happylife.utils.IsNumber;
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.utils.chat.util.DemoCache;
import com.alvelix.happylife.utils.shareutil.ShareUtil_WX;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.ImageCodeDialog;
import com.alvelix.happylife.widget.dialog.RecomandDialog;
import com.alvelix.happylife.widget.dialog.RegistSuccessDialog;
import com.alvelix.happylife.wxapi.WXEntryActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegistActivity2 extends ModelActiviy implements


    RequestCallback,
    GetDataListener, TextWatcher,
    BaseDialog.BaseDialogListener,
    BaseDialog.SingleDialogListener,
    ItemActionListener
    {

    /**
     * Request code passed to goPerfactInfoActivity when a WeChat account is not yet bound;
     * onActivityResult only reacts to results carrying this code.
     */
    private static final int REQUEST_CODE = 300;


    /**
     * Countdown that shows the remaining seconds on the given view and keeps the outer tvCode
     * button disabled until it runs out.
     */
    public class CountTime extends CountDownTimer {
        TextView tv;

        public CountTime(long millisInFuture, long countDownInterval,TextView tv) {
            super(millisInFuture, countDownInterval);

            this.tv = tv;
            // Disables the outer tvCode field rather than tv, so the send-code button is locked as
            // soon as a timer is built.
            tvCode.setEnabled(false);

        }

        @Override
        public void onFinish() {
            tv.setText("请重新点击发送!");
            // Only restores tvCode's colour and re-enables it if the view is still bound when the
            // timer ends.
            if (AllUtil.isNotNull(tvCode)) {
                tvCode.setTextColor(context.getResources().getColor(R.color.txt_black));
                tvCode.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59500 ms left is shown as "59S".
            long sec = millisUntilFinished / 1000;

            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setText(sec + "S");

        }

    }

    @OnClick({R.id.tvRegist, R.id.tvAgreement,
            R.id.tvPrivacyPolicy, R.id.etRecommend,
            R.id.tvCode, R.id.tvRecmander, R.id.tvWXLogin, 2131296372})
    public void onViewClicked(View view) {
        // Single click handler for the bound views; llWx also routes here through onLlWxClicked.
        switch (view.getId()) {

            case R.id.etRecommend:
            case R.id.tvRecmander:
                showRecomandDialog();

                break;
            case R.id.tvPrivacyPolicy://隐私政策
                page.goLocalWebpage(0);

                break;
            case R.id.tvCode:

                // isNeedImageCode starts true and stays so until the isNeedImageCode reply says
                // otherwise, so an early tap opens the image-code dialog.
                if (isNeedImageCode){
                    // The image-code request is sent with the phone number, so an empty number is
                    // refused before the dialog opens.
                    if (AllUtil.getText(etAccount).length()<=0){
                        AllUtil.tip(this, "手机号不能为空");
                        return;
                    }
                    //图片验证码
                    showImageCodeDialog();
                }else {
                    // Without an image code, the SMS request goes out with an empty image code and
                    // a zero time value.
                    postData(2);
                }


                break;

            case R.id.tvAgreement:
                // Opening the agreement also ticks the consent box, so the later registration
                // check passes.
                cbRead.setChecked(true);

                page.goLocalWebpage(1);
                break;

            case R.id.tvRegist:
                if (AllUtil.matchEditText(etAccount)) {
                    showTip("请输入手机号");
                    return;
                }
                // The SMS code is only required when the server has said it is needed; otherwise
                // an empty etCode is sent.
                if (isNeedMsgCode&&AllUtil.matchEditText(etCode)) {
                    showTip("请输入验证码");
                    return;
                }
                if (!cbRead.isChecked()) {
                    showTip("《请阅读并同意注册协议》");
                    return;
                }

                // Clears the WeChat flag so a later onResume does not start a WeChat token lookup
                // after a phone registration.
                isWXLogin = false;
                postData(1);


                break;
            case R.id.tvWXLogin:
                // When the page was opened from WeChat entry, this starts WeChat auth and sets
                // isWXLogin, which onResume picks up on return. Otherwise it hands result 100 back
                // to the login page and closes.
                if (from==1){ //微信登录

                    // The WeChat helper is created lazily on first use and then reused.
                    if (!AllUtil.isNotNull(wxUtil)){
                        wxUtil = new ShareUtil_WX(context);
                    }

                    wxUtil.sendAuth();

                    isWXLogin = true;

                }else {//登录页面跳转来的
                    setResult(100);
                    finish();
                }


                break;
        }
    }

    @BindView(R.id.cbRead)
    CheckBox cbRead;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    @BindView(R.id.etRecommend)
    TextView etRecommend;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvRegist)
    TextView tvRegist;
    @BindView(R.id.tvRecmander)
    TextView tvRecmander;
    @BindView(R.id.tvWXLogin)
    TextView tvWXLogin;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;


    String recomandPerson;

    /**
     * Entry source read from the intent in initView; it decides what the WeChat button does.
     */
    int from;//1 微信登录进入 2 登录页面进入

    private RecomandDialog recomandDialog;

    private ShareUtil_WX wxUtil;

    @Override
    public int getContentViewId() {
        return R.layout.page_regist2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("会员注册");

        // Reads the entry source and referrer from the intent. Depending on AllUtil.matchString,
        // the referrer is either looked up through postData(3), which fills etRecommend with the
        // nickname, or shown as is.
        from = getIntentValue_Integer(getIntent(), "from");

        recomandPerson = AllUtil.getSelfValue(getIntentValue(getIntent(), "person"));

        if (AllUtil.matchString(recomandPerson)) {

            postData(3);
        } else {
            etRecommend.setText(recomandPerson);
        }


    }

    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.llWx)LinearLayout llWx;

    @Override
    public void postData(int tag) {
        switch (tag) {
            case 1:

                // Only the phone number is passed through AllUtil.encodeString; the referrer and
                // SMS code go as they are.
                Api.getApi().regist_apk_tel(context,
                        AllUtil.encodeString(AllUtil.getText(etAccount)), recomandPerson, AllUtil.getText(etCode),
                        this, "register");

                break;
            case 2:

                Api.getApi().getMsgCode_Register(context,AllUtil.getText(etAccount),"",0L,this,"code");

                break;
            case 3: {
                Api.getApi().getUserNickname(context,recomandPerson,this,"userNickname");
            }
            break;
            case 4:
                Api.getApi().getIsNeedMsgCode(context,this,"isNeedMsgCode");
                break;
            case 5: {
                Api.getApi().getUserNickname(context, recomandPerson, this, "userNickname");
            }
            break;
            case 6: {
                Api.getApi().getIsNeedImageCode(context, this, "isNeedImageCode");
            }

            break;

        }
    }

    private ImageCodeDialog imageCodeDialog;
    /**
     * Builds the image-code dialog once and reuses it; every call shows it again and refreshes the
     * image.
     */
    public void showImageCodeDialog(){
        if (imageCodeDialog == null){
            imageCodeDialog = new ImageCodeDialog(context);
            imageCodeDialog.setTag(0);
            imageCodeDialog.setListener(new BaseDialog.BaseDialogListener() {
                @Override
                public void onLeftClick(int tag) {

                }

                @Override
                public void onRightClick(int tag) {
                    // Tag 0 is the tag set on this dialog just above; the left button does
                    // nothing.
                    if (tag == 0) {


                        if (AllUtil.getText(imageCodeDialog.findViewById(R.id.etImageCode)).length()<=0){
                            AllUtil.tip(RegistActivity2.this, "请输入验证码");
                            return;
                        }

                        // Sends the phone number, the typed image code and the dialog's time
                        // value. The dialog is closed only when the "code" reply succeeds, so a
                        // failed request leaves it open for another try.
                        Api.getApi().getMsgCode_Register(context,
                                AllUtil.getText(etAccount),AllUtil.getText(imageCodeDialog.findViewById(R.id.etImageCode)),ImageCodeDialog.getCtime(),RegistActivity2.this,"code");
                    }

                }
            });
        }
        imageCodeDialog.show();
        imageCodeDialog.refresh();
    }

    /**
     * Referrer dialog, created once with tag 1, so its confirm button is handled by the tag 1 case
     * of onRightClick.
     */
    public void showRecomandDialog() {

        if (recomandDialog == null) {
            recomandDialog = new RecomandDialog(context);
            recomandDialog.setTag(1);
            recomandDialog.setListener(this);
        }
        recomandDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard for the phone field whenever the page leaves the foreground.
        SoftKey.closeSoft(etAccount, context);
    }

    private CountTime countTime;

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks do not update tvCode after the page is
        // destroyed.
        if (countTime != null) {
            countTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void dataSuccess(JSONObject jsonObject, final String tag) {
        if (isFinishPage && !tag.equals("userGroup")) {
            return;
        }
        // Responses that arrive after the page is closing are dropped here, except the group id
        // that a login asks for just before finish, so no view is touched once finish has begun.
        if (isFinishing() && !tag.equals("userGroup")) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        if (tag.equals("getopenid")){
            // The three WeChat values are kept in fields because later steps and onActivityResult
            // reuse them.
            accessToken = AllUtil.getJsonValue(jsonObject,"access_token");
            openId      = AllUtil.getJsonValue(jsonObject,"openid");
            unionID      = AllUtil.getJsonValue(jsonObject,"unionid");

            Api.getApi().getWXUserInfo(context,accessToken,openId,this,"wxUser");

        }

        if (tag.equals("wxUser")){
            //微信返回的数据
            wxNickName = getJsonValue(jsonObject,"nickname");

            Api.getApi().isBindWx(context,unionID,this,"isbind");

        }
        // Password login after a bind or account choice: saves the returned session and profile,
        // then requests the group id before closing. The userGroup reply is let through by the
        // checks above even though the page is finishing.
        if (tag.equals("login")){

            String auKey = AllUtil.getJsonValue(jsonObject,"auKey");
            JSONObject jsonObject_userinfo = AllUtil.getJsonObject(jsonObject,"userinfo");
            String mer_uid      = AllUtil.getJsonValue(jsonObject_userinfo,"mer_uid");
            String mer_uname      = AllUtil.getJsonValue(jsonObject_userinfo,"mer_uname");
            String mer_nickname      = AllUtil.getJsonValue(jsonObject_userinfo,"mer_nickname");

            //云信登录
            String wyaccount = AllUtil.getJsonValue(jsonObject_userinfo,"imaccid");
            String wyToken = AllUtil.getJsonValue(jsonObject_userinfo,"imtoken");

            loginWYUser(wyaccount,wyToken);

            // The account nickname is also stored as the WeChat nickname, so both saved values
            // agree after this login.
            getInfoUtil().saveNickname(mer_nickname);
            getInfoUtil().saveWXNickname(mer_nickname);

            getInfoUtil().saveUserId(mer_uid);
            getInfoUtil().saveAukey(auKey);
            getInfoUtil().saveUserAccount(mer_uname);


            getUserGroupId(auKey);


            finish();


        }
        // Bound WeChat account, found either by the isbind check or by loginWX after binding. It
        // stores the same fields as the other logins plus the union id, and also turns off
        // password remembering.
        if (tag.equals("wxlogin") || tag.equals("isbind")){
            JSONObject jsonObject_info = getJsonObj(jsonObject, "userinfo");
            String mer_uid = getJsonValue(jsonObject_info,"mer_uid");
            String mer_uname = getJsonValue(jsonObject_info,"mer_uname");
            String mer_gid = getJsonValue(jsonObject_info,"mer_gid");
            String mer_nickname = getJsonValue(jsonObject_info,"mer_nickname");

            String auKey =getJsonValue(jsonObject,"auKey");

            String mer_pwd = getJsonValue(jsonObject_info,"mer_pwd");

            String wyaccount = AllUtil.getJsonValue(jsonObject_info,"imaccid");
            String wyToken = AllUtil.getJsonValue(jsonObject_info,"imtoken");

            loginWYUser(wyaccount,wyToken);


            getInfoUtil().saveWXUnionID(unionID);
            getInfoUtil().saveWXNickname(mer_nickname);
            getInfoUtil().saveAukey(auKey);
            getInfoUtil().saveUserId(mer_uid);
            getInfoUtil().saveNickname(mer_nickname);

            getInfoUtil().saveUserAccount(mer_uname);
            getInfoUtil().saveIsRememberPw(false);

            getUserGroupId(auKey);


            AllUtil.tip(RegistActivity2.this, "微信登录成功");

            finish();

        }
        if (tag.equals("register")) {
            // Re-enables the register button on every register reply, success or failure.
            tvRegist.setEnabled(true);

            // Here the session key is read from inside userinfo under "aukey", while the login
            // replies read "auKey" from the top level.
            JSONObject jsonObject_info = getJsonObj(jsonObject, "userinfo");
            String userid = getJsonValue(jsonObject_info, "mer_uid");
            String aukey = getJsonValue(jsonObject_info, "aukey");


            AppContext.getInstance().getInfoutil().saveAukey(aukey);
            AppContext.getInstance().getInfoutil().saveUserId(userid);

            showTip("注册成功");

            RegistSuccessDialog registSuccessDialog = new RegistSuccessDialog(context);

            // The success dialog reports its action to itemActionListener, which logs in with the
            // phone number and SMS code through onSingleOk.
            registSuccessDialog.setItemActionListener(this);
            registSuccessDialog.setTel(AllUtil.getText(etAccount));
            registSuccessDialog.show();

            return;
        }

        if (tag.equals("code")) {

            if (imageCodeDialog != null && imageCodeDialog.isShowing()){
                imageCodeDialog.dismiss();
            }


            tvCode.setEnabled(false);
            // Starts a 120-second countdown that ticks once per second on the send-code button.
            countTime = new CountTime(120 * 1000L, 1000L, tvCode);
            countTime.start();
            return;
        }
        if (tag.equals("userNickname")) {//获取推荐人昵称
            JSONObject jsonObject_info = getJsonObj(jsonObject, "info");
            String nickname = getJsonValue(jsonObject_info, "mer_nickname");
            etRecommend.setText(nickname);
        }
        // Only stores the group id; this is the one reply handled after the page has begun to
        // finish.
        if (tag.equals("userGroup")){
            String userGroupId = AllUtil.getJsonValue(jsonObject, "info");

            getInfoUtil().saveUserGroupId(userGroupId);

        }
        if (tag.equals("login_tel")) {//手机号登陆
            String auKey = AllUtil.getJsonValue(jsonObject, "auKey");
            JSONObject userinfo = AllUtil.getJsonObject(jsonObject, "userinfo");
            String mer_uid = AllUtil.getJsonValue(userinfo, "mer_uid");
            String mer_uname = AllUtil.getJsonValue(userinfo, "mer_uname");
            String mer_nickname = AllUtil.getJsonValue(userinfo, "mer_nickname");

            String wyaccount = AllUtil.getJsonValue(userinfo,"imaccid");
            String wyToken = AllUtil.getJsonValue(userinfo,"imtoken");

            loginWYUser(wyaccount,wyToken);

            getInfoUtil().saveNickname(mer_nickname);
            getInfoUtil().saveWXNickname(mer_nickname);

            getInfoUtil().saveUserId(mer_uid);
            getInfoUtil().saveAukey(auKey);
            getInfoUtil().saveUserAccount(mer_uname);
            getInfoUtil().saveIsRememberPw(false);


            getUserGroupId(auKey);

            // Result 200 tells the caller the phone login finished.
            setResult(200);

            finish();
        }
        if (tag.equals("isNeedMsgCode")){
            // Flag "0" hides the SMS code row and "1" shows it; any other value leaves both the
            // flag and the row unchanged.
            if (getJsonValue(jsonObject,"flag").equals("0")){
                isNeedMsgCode = false;
                llCode.setVisibility(View.GONE);
            }else  if (getJsonValue(jsonObject,"flag").equals("1")){

                isNeedMsgCode = true;
                llCode.setVisibility(View.VISIBLE);
            }

        }
        if (tag.equals("isNeedImageCode")){
            if (getJsonValue(jsonObject,"flag").equals("0")){
                isNeedImageCode = false;
            }else  if (getJsonValue(jsonObject,"flag").equals("1")){
                isNeedImageCode = true;
            }
        }

    }


    /**
     * Both default to true, so codes are required until the server replies with flag "0".
     */
    boolean isNeedImageCode = true;
    boolean isNeedMsgCode = true;

    @Override
    public void getNoData(JSONObject jsonObject, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("register")) {
            tvRegist.setEnabled(true);
            showTip(AllUtil.getJsonMsg(jsonObject));

            return;
        }
        if (tag.equals("code")) {
            showTip(AllUtil.getJsonMsg(jsonObject));

            return;
        }

        if (tag.equals("userNickname")) {
            showTip(AllUtil.getJsonMsg(jsonObject));
            // A failed referrer lookup clears the shown name, but recomandPerson keeps the typed
            // value.
            etRecommend.setText("");
            return;
        }
        // A failed bind check means the WeChat account is not yet linked. If AllUtil.matchString
        // accepts the union id, the profile-completion page opens with request code 300, and its
        // result is handled in onActivityResult.
        if (tag.equals("isbind")){
            if (AllUtil.matchString(unionID)){
                page.goPerfactInfoActivity(unionID, wxNickName,300);
            }else {
                AllUtil.printMsg("unionid  是空的！！！");
            }

            return;

        }


    }

    /**
     * Saves nothing itself; the userGroup branch of dataSuccess stores the returned "info" value.
     */
    public void getUserGroupId(String auKey){
        Api.getApi().getUserGroupId(context,auKey,this,"userGroup");

    }

    /**
     * 云信登录
     * @param account
     * @param token
     */
    public void loginWYUser(String account,String token){

        // Saves the IM credentials before login. The account must not be null, because it is
        // lowercased for DemoCache. The login result comes back to onSuccess, onFailed or
        // onException on this activity.
        getInfoUtil().saveWYAccount(account);
        getInfoUtil().saveWYToken(token);
        DemoCache.setAccount(account.toLowerCase());
        LoginInfo info = new LoginInfo(account, token);
        //云信登录
        NIMClient.getService(AuthService.class).login(info).setCallback(this);


    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the SMS code row only for a number IsMobile accepts; both other branches hide it,
        // whether or not the text is numeric.
        if (IsMobile.isMobile(s.toString())) {
            llCode.setVisibility(View.VISIBLE);

        } else {
            if (!IsMobile.isMobile(s.toString()) && IsNumber.isNumeric(s.toString())) {
                llCode.setVisibility(View.GONE);

            } else {
                llCode.setVisibility(View.GONE);

            }
        }
    }

    @OnClick(R.id.llWx)
    public void onLlWxClicked() {
        onViewClicked(tvWXLogin);
    }

    /**
     * Tag 0 closes the page from the left button; the other dialogs here use their own listeners
     * or tags.
     */
    @Override
    public void onLeftClick(int tag) {
        if (tag == 0) {
            finish();
        }
    }

    @Override
    public void onRightClick(int tag) {
        switch (tag) {
            case 0:
                finish();
                break;
            case 1:
                // Handles the referrer dialog (tag 1) the same way as the intent value in
                // initView: a nickname lookup or a direct display.
                recomandPerson = recomandDialog.getRecomandText();
                if (AllUtil.matchString(recomandPerson)) {

                    postData(3);
                } else {
                    etRecommend.setText(recomandPerson);
                }
                break;
        }
    }

    @Override
    public void onException(Throwable exception) {

    }

    @Override
    public void onSuccess(Object o) {

        // Both IM success and failure refresh recent contacts, so the chat list is queried either
        // way.
        AllUtil.printMsg(getClass().getName()+"网易登录成功");

        updateChatData();

    }

    @Override
    public void onFailed(int i) {
        AllUtil.printMsg(getClass().getName()+"网易登录失败=="+i);

        updateChatData();
    }

    /**
     * Queries recent IM contacts; the callback only logs when the result code is 200 and does not
     * keep the list.
     */
    public void updateChatData(){

        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code == 200) {
                            AllUtil.printMsg(getClass().getName()+"聊天数据更新成功");
                        }

                    }
                });
    }

    /**
     * 注册成功后用手机号和验证码登录
     */
    @Override
    public void onSingleOk(int pos) {
        Api.getApi().login_tel(context, AllUtil.getText(etAccount), AllUtil.getText(etCode),this,"login_tel");
    }

    @Override
    public void itemActionListener(Object o, int tag, int position) {
        // Called by the registration success dialog; any item action leads to the phone login.
        onSingleOk(position);
    }

    @Override
    protected void onResume() {

        // Both code flags are requested again on every resume, so the SMS row visibility follows
        // the server each time the page returns to the front.
        postData(6);
        postData(4);
        super.onResume();
        // Returning from WeChat auth: the code held by WXEntryActivity is traded for a token. The
        // flag is cleared so a later resume does not repeat the lookup.
        if (isWXLogin){

            Api.getApi().getWXOpenId(context, WXEntryActivity.WXCode,this);
            isWXLogin = false;
        }
    }


    String unionID = "";
    String openId = "";
    String accessToken = "";
    String wxNickName = "";//微信昵称

    boolean isWXLogin = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == REQUEST_CODE){
            // Result 100 retries WeChat login with the saved nickname, union id and open id, but
            // only if AllUtil.matchString accepts the union id.
            if (resultCode == 100){//绑定成功

                if (AllUtil.matchString(unionID)){
                    Api.getApi().loginWX(context, wxNickName, unionID, openId, this,"wxlogin");
                }


            }


            // Result 200 carries an account name and password in the intent, which are used for a
            // normal login tagged "login".
            if (resultCode==200){//绑定成功


                String account = AllUtil.getIntentValue("name",data);
                String pw= AllUtil.getIntentValue("pw",data);
                AllUtil.printMsg("账号："+account);

                Api.getApi().login(context,account,pw,this,"login");

            }

        }
    }

    /**
     * Returns false for null. Otherwise it requires exactly 11 digits starting with 13, 15 or 18;
     * after 15 any digit except 4 is allowed. For example "13800000000" matches and "15400000000"
     * does not.
     */
    public boolean isMobile(String mobiles) {
        if (mobiles == null ) {
            return false;
        }
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Applies the same mobile-number pattern as isMobile and also returns false for null.
     */
    public boolean hasSpecialWord(String mobiles) {
        if (mobiles == null ) {
            return false;
        }
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

}
