/*
 * Completes a user's account after a WeChat sign-in, using the wxCode and wxNickName extras from
 * the launching Intent. Three panels take turns on screen: one registers a new account, one logs
 * in to an existing account and binds it, and one binds a phone number. Every server call goes
 * through postData(int, String), and its dataId string comes back to dataSuccess or getNoData to
 * pick the next step. The handlers share strName, strPw, auKey and isGoHome. The page ends in
 * bindSuccess, which returns the credentials with result code 200.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.SoftKey;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;

import org.json.JSONObject;

/*
完善信息页面
* */
public class PerfactInfoActivity extends ModelActiviy implements GetDataListener, BaseDialog.BaseDialogListener {

    @BindView(R.id.tvShowRecmand)
    TextView tvShowRecmand;
    @BindView(R.id.tvNoAccount)
    TextView tvNoAccount;
    @BindView(R.id.tvHasAccount)
    TextView tvHasAccount;
    @BindView(R.id.imgPwState)
    ImageView imgPwState;
    /**
     * Whether etUserPw currently shows plain text. It starts false, so the first tap on imgPwState
     * reveals the password.
     */
    private boolean isShowPW;
    @BindView(R.id.tvSetOk)
    TextView tvSetOk;
    @BindView(R.id.tvShopping)
    TextView tvShopping;
    @BindView(R.id.tvGoBindTel)
    TextView tvGoBindTel;
    @BindView(R.id.tvLoginBind)
    TextView tvLoginBind;
    @BindView(R.id.tvLoginShopping)
    TextView tvLoginShopping;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvBindTelSetOk)
    TextView tvBindTelSetOk;
    @BindView(R.id.tvBindTelShopping)
    TextView tvBindTelShopping;
    @BindView(R.id.tvBindTelSkip)
    TextView tvBindTelSkip;
    @BindView(R.id.tvPwState)
    TextView tvPwState;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etUserPw)
    EditText etUserPw;
    @BindView(R.id.etLoginUserName)
    EditText etLoginUserName;
    @BindView(R.id.etLoginUserPw)
    EditText etLoginUserPw;
    @BindView(R.id.etBindTel)
    EditText etBindTel;
    @BindView(R.id.etTelCode)
    EditText etTelCode;
    @BindView(R.id.etRecmandName)
    EditText etRecmandName;
    @BindView(R.id.llTip)
    LinearLayout llTip;
    @BindView(R.id.llRecmand)
    LinearLayout llRecmand;
    /**
     * Countdown length in milliseconds. It is declared above timer, so its 60000 is already set
     * when the timer's field initializer runs.
     */
    private int time = 60 * 1000;
    private LinearLayout layout_no_account, layout_bind_login, layout_bind_tel;

    String wxCode, wxNickName;
    /**
     * strName and strPw are what bindSuccess hands back. Login, registration and account creation
     * each overwrite them. strBindTel is only set when a code is requested.
     */
    private String strName, strPw, strBindTel;
    /**
     * Key read from a login or registration reply. Case 1 of postData sends it to bind WeChat to
     * that account.
     */
    private String auKey;
    private NormalDialog dialog;
    /**
     * Chooses the "tag" extra in bindSuccess: true gives "1", false gives "0". Only btnInfo sets
     * it true; the back and shopping paths reset it right after calling btnInfo.
     */
    private boolean isGoHome;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tvTip1)
    TextView tvTip1;
    @BindView(R.id.tvTip2)
    TextView tvTip2;

    /**
     * Drives the "get code" button label once per second for 60 s. For example, at 45300 ms left
     * it shows 45 seconds. onFinish re-enables the button and restores the red background and
     * original text.
     */
    private CountDownTimer timer = new CountDownTimer(time, 1000) {

        public void onTick(long millisUntilFinished) {
            // Both callbacks return early once the page is closing, so a late tick never touches
            // views of a finished page.
            if (isFinishPage)
                return;
            if (isFinishing()) {
                AllUtil.printMsg(this.getClass().getName() + "  finish");
                return;
            }
            if (AllUtil.isNotNull(tvGetCode))
                tvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        public void onFinish() {
            if (isFinishPage)
                return;
            if (isFinishing()) {
                AllUtil.printMsg(this.getClass().getName() + "  finish");
                return;
            }
            if (AllUtil.isNotNull(tvGetCode)) {
                tvGetCode.setEnabled(true);
                tvGetCode.setBackgroundResource(R.color.red);
                tvGetCode.setText("获取短信验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so no callback is queued after the Activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_perfectinfo;
    }

    @Override
    public void onLeftClick(int viewId) {

    }

    /**
     * Handles viewId 1, 2 and 3, the same numbers the dialog is tagged with on this page. Tags 5
     * and 6 have no branch here.
     */
    @Override
    public void onRightClick(int viewId) {
        if (viewId == 1) {
            // The old credentials are cleared before the WeChat-based account is created. The
            // createUser reply then fills in the server user name and wxCode as the password.
            strName = "";
            strPw = "";
            postData(2, "createUser");
        }
        if (viewId == 2) {
            strName = "";
            strPw = "";
            // Creates the account the same way, but the createUser_regist reply leads to the phone
            // panel instead of finishing.
            postData(2, "createUser_regist");

        }
        if (viewId == 3) {
            bindSuccess();
            return;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both WeChat values must come from the Intent before any request, since cases 1, 2 and 3
        // of postData send them.
        wxCode = getIntentValue(getIntent(), "wxCode");
        wxNickName = getIntentValue(getIntent(), "wxNickName");
        setPageTitle("完善信息");
        initView();
        // The register panel is the first panel shown, with pageIndex 2.
        onTvNoAccountClicked();
        // The dialog must exist before any click handler runs, since most of them call
        // setContentText and show on it.
        dialog = new NormalDialog(context);
        dialog.setListener(this);
    }

    /**
     * Looks up the three panel containers directly, then labels the header's info button "去首页" in
     * red.
     */
    void initView() {
        layout_no_account = (LinearLayout) findViewById(R.id.layout_no_account);
        layout_bind_login = (LinearLayout) findViewById(R.id.layout_bind_login);
        layout_bind_tel = (LinearLayout) findViewById(R.id.layout_bind_tel);
        setInfoText("去首页");
        tvInfo.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public void postData(int dataId) {
    }

    /**
     * Overridden without calling super, so the system back key does nothing. Leaving the page goes
     * through btnInfo or the dialog instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Warns that leaving now lets the system fill in the missing information. The tag is 3 when
     * the phone panel is up, since an account already exists and only finishing remains. Otherwise
     * it is 1, which first creates an account from the WeChat data.
     */
    @OnClick(R.id.btnInfo)
    void btnInfo() {
        isGoHome = true;
        dialog.setContentText("您好，中途跳出信息完善页面，系统会自动为您填补信息，是否还要继续？");
        if (layout_bind_tel.getVisibility() == View.VISIBLE) {
            dialog.setTag(3);
            dialog.show();
        } else {
            dialog.setTag(1);
            dialog.show();
        }

    }

    @OnClick(R.id.ivReturn)
    void btnBackClick() {
        // Reuses the header dialog, but clears isGoHome so bindSuccess reports tag "0" instead of
        // "1".
        btnInfo();
        isGoHome = false;
    }

    /**
     * Sends request postId to Api with this Activity as the listener. The reply comes back with
     * the same dataId, which dataSuccess and getNoData compare against. Case 7 and case 8 ignore
     * the dataId given and use "logout" and "checkMobile".
     */
    void postData(int postId, String dataId) {
        switch (postId) {
            case 1:
                // 微信授权绑定
                Api.getApi().bindWX(context, wxCode, auKey, this, dataId);
                break;
            case 2:
                // 微信授权创建用户
                Api.getApi().loginWX(context, wxNickName, wxCode, wxCode, this,
                        dataId);
                break;
            case 3:
                // 注册绑定
                Api.getApi().regist(context, wxNickName,
                        AllUtil.getText(etUserName), AllUtil.getText(etUserPw),
                        wxCode, this, dataId);
                break;
            case 4:
                // 手机绑定获取短信码
                Api.getApi().getMsgCode_Register(context, AllUtil.getText(etBindTel), "", 0L, this, dataId);
                break;
            case 5:
                // 手机绑定
                Api.getApi()
                        .bindTel(context, AllUtil.getText(etBindTel),
                                AllUtil.getText(etTelCode),
                                AllUtil.getText(etRecmandName), this, dataId);
                break;
            case 6:
                // 登录绑定
                Api.getApi().bindWXlogin(context, strName, strPw, this,
                        dataId);
                break;
            case 7:
                Api.getApi().logout(context, this, "logout");
                break;
            case 8:
                Api.getApi().checkMobileState(context, AllUtil.getText(etBindTel), this, "checkMobile");
                break;
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String dataId) {
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }


        //微信授权登录
        if (dataId.equals("bindwx_login") && layout_bind_tel.getVisibility() == View.GONE) {
            bindSuccess();
            return;
        }

        if (dataId.equals("bindwx_regist")) {
            llTop.setVisibility(View.GONE);
            setBackButtonVisible(false);
            layout_no_account.setVisibility(View.GONE);
            layout_bind_tel.setVisibility(View.VISIBLE);
            layout_bind_login.setVisibility(View.GONE);
            return;
        }

        if (dataId.equals("login")) {////登录
            // After a login, the account's mer_iswx flag decides the path. "1" means it is already
            // bound, so the dialog says so and keeps the server user name. Any other value starts
            // a bind request with the new auKey.
            auKey = AllUtil.getJsonValue(object, "auKey");
            JSONObject userInfo = AllUtil.getJsonObject(object, "userinfo");
            String isWX = AllUtil.getJsonValue(userInfo, "mer_iswx");
            if (AllUtil.matchString(isWX) && isWX.equals("1")) {
                strName = AllUtil.getJsonValue(userInfo, "mer_uname");
                // The stored password goes through AllUtil.getSelfValue rather than being the raw
                // field text that strPw held before the login.
                strPw = AllUtil.getSelfValue(AllUtil.getText(etLoginUserPw));
                dialog.setContentText("该账号已绑定微信");
                dialog.setTag(6);
                dialog.show();
            } else {
                postData(1, "bindwx_login");
            }
            isGoHome = false;
            return;
        }
        if (dataId.equals("regist")) {
            // A finished registration does not end the page. It keeps the credentials and moves to
            // the phone-binding panel, hiding the tabs and the back button so the user cannot go
            // back to registration.
            auKey = AllUtil.getJsonValue(object, "auKey");
            JSONObject userInfo = AllUtil.getJsonObject(object, "userinfo");
            strName = AllUtil.getJsonValue(userInfo, "mer_uname");
            strPw = AllUtil.getSelfValue(AllUtil.getText(etUserPw));
            llTop.setVisibility(View.GONE);
            setBackButtonVisible(false);
            layout_no_account.setVisibility(View.GONE);
            layout_bind_tel.setVisibility(View.VISIBLE);
            layout_bind_login.setVisibility(View.GONE);
            return;
        }
        if (dataId.equals("createUser")) {
            auKey = AllUtil.getJsonValue(object, "auKey");
            JSONObject userInfo = AllUtil.getJsonObject(object, "userinfo");
            strName = AllUtil.getJsonValue(userInfo, "mer_uname");
            // A WeChat-created account has no typed password, so wxCode is returned as the
            // password.
            strPw = wxCode;
            bindSuccess();
            return;
        }
        if (dataId.equals("createUser_regist")) {
            auKey = AllUtil.getJsonValue(object, "auKey");
            JSONObject userInfo = AllUtil.getJsonObject(object, "userinfo");
            strName = AllUtil.getJsonValue(userInfo, "mer_uname");
            strPw = wxCode;
            llTop.setVisibility(View.GONE);
            setBackButtonVisible(false);
            layout_no_account.setVisibility(View.GONE);
            layout_bind_tel.setVisibility(View.VISIBLE);
            layout_bind_login.setVisibility(View.GONE);
            return;
        }
        if (dataId.equals("getcode")) {

            // A code request shows the server's message only when it is non-empty. The countdown
            // was already started by the click.
            String msg = AllUtil.getJsonMsg(object);
            if (AllUtil.matchString(msg)) {
                AllUtil.tip(context, msg);
            }
            return;
        }
        if (dataId.equals("bindTel")) {
            bindSuccess();
            return;
        }
        // No action is taken when the phone check succeeds. Only a failure, handled in getNoData,
        // shows a dialog.
        if (dataId.equals("checkMobile")) {

        }
    }

    /**
     * Failure path for the same dataIds. Any non-empty server message is shown first as a tip,
     * then specific requests react to their own case.
     */
    @Override
    public void getNoData(JSONObject object, String dataId) {
        if (isFinishPage)
            return;
        if (isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }


        String msg= AllUtil.getJsonMsg(object);
        if (AllUtil.matchString(msg)) {
            AllUtil.tip(context, msg);
        }


        if (dataId.equals("bindwx_login")) {
            String flag = AllUtil.getJsonValue(object, "flag");
            if (AllUtil.matchString(flag)) {
                // Flag "-3" on a bind means the account is already bound to WeChat, which gets the
                // same dialog and tag 6 as the success path.
                if (flag.equals("-3")) {
                    dialog.setContentText("该账号已绑定微信");
                    dialog.setTag(6);
                    dialog.show();
                }
            }
        }
        //登录创建用户
        if (dataId.equals("login")) {
            // A failed login sends a logout request at once, tagged "logout" by case 7.
            postData(7, "dd");
            String flag = AllUtil.getJsonValue(object, "flag");
            if (AllUtil.matchString(flag)) {
                if (flag.equals("-3")) {
                }
            }

        }
        if (dataId.equals("regist")) {
        }
        if (dataId.equals("createUser")) {
        }
        if (dataId.equals("bindwx_regist")) {
            String flag = AllUtil.getJsonValue(object, "flag");
            if (AllUtil.matchString(flag)) {
                // Flag "-3" here still moves on to the phone panel, unlike the success branch; the
                // top tabs stay visible.
                if (flag.equals("-3")) {
                    setBackButtonVisible(false);
                    layout_no_account.setVisibility(View.GONE);
                    layout_bind_tel.setVisibility(View.VISIBLE);
                    layout_bind_login.setVisibility(View.GONE);
                }
            }
        }
        if (dataId.equals("getcode")) {
            // A failed code request stops the countdown and resets the button at once, so the user
            // can retry without waiting 60 s.
            timer.cancel();
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.color.red);
            tvGetCode.setText("获取短信验证码");
        }
        if (dataId.equals("bindTel")) {
            // The bindTel failure message is shown again here, after the general tip above, when
            // it is non-empty.
            AllUtil.tip(context, msg);
        }
        if (dataId.equals("checkMobile")) {
            // The server message becomes the dialog text under tag 5, which onRightClick has no
            // branch for.
            dialog.setContentText(msg);
            dialog.setTag(5);
            dialog.show();
        }

    }

    /**
     * Returns strName, strPw and the tag to the caller with result code 200 and closes the page.
     * For example, leaving through the header button right after createUser gives name =
     * mer_uname, pw = wxCode and tag "1".
     */
    public void bindSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("name", strName);
        bundle.putString("pw", strPw);
        if (isGoHome) {
            bundle.putString("tag", "1");
        } else {
            bundle.putString("tag", "0");
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(200, intent);
        finish();
    }

    @OnClick(R.id.tvHasAccount)
    public void onTvHasAccountClicked() {
        // pageIndex 1 marks the login-and-bind tab, and pageIndex 2 the register tab. Each tab
        // handler also swaps the red and gray styles between the two tab labels.
        pageIndex = 1;
        layout_bind_login.setVisibility(View.VISIBLE);
        layout_no_account.setVisibility(View.GONE);
        layout_bind_tel.setVisibility(View.GONE);
        llTop.setVisibility(View.VISIBLE);
        tvNoAccount.setTextColor(getResources().getColor(R.color.txt_black));
        tvNoAccount.setBackgroundResource(R.drawable.bg_et_gray);
        tvHasAccount.setTextColor(getResources().getColor(R.color.white));
        tvHasAccount.setBackgroundResource(R.drawable.bg_red);
    }

    @OnClick(R.id.tvNoAccount)
    public void onTvNoAccountClicked() {
        pageIndex = 2;
        layout_bind_login.setVisibility(View.GONE);
        layout_no_account.setVisibility(View.VISIBLE);
        layout_bind_tel.setVisibility(View.GONE);
        llTop.setVisibility(View.VISIBLE);
        tvHasAccount.setTextColor(getResources().getColor(R.color.txt_black));
        tvHasAccount.setBackgroundResource(R.drawable.bg_et_gray);
        tvNoAccount.setTextColor(getResources().getColor(R.color.white));
        tvNoAccount.setBackgroundResource(R.drawable.bg_red);
    }

    @OnClick(R.id.imgPwState)
    public void onImgPwStateClicked() {
        // Switches between masked and plain text, then flips the flag. The caret is then moved
        // back to the end of the password.
        if (isShowPW) {
            etUserPw.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            imgPwState.setImageResource(R.mipmap.hidepass);
        } else {
            etUserPw.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            imgPwState.setImageResource(R.mipmap.showpass);
        }
        isShowPW = !isShowPW;
        etUserPw.postInvalidate();
        CharSequence text = etUserPw.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }


    @OnClick(R.id.tvSetOk)
    public void onTvSetOkClicked() {
        // 完善信息
        if (AllUtil.matchEditText(etUserName)) {
            AllUtil.tip(context, "用户名不能为空");
            shake(tvSetOk);
            return;
        }
        if (AllUtil.matchEditText(etUserPw)) {
            AllUtil.tip(context, "登录密码不能为空");
            shake(tvSetOk);
            return;
        }
        postData(3, "regist");
        SoftKey.closeSoft(etUserName, context);

    }

    @OnClick(R.id.tvShopping)
    public void onTvShoppingClicked() {
        // 中途进入购物
        btnInfo();
        // Same dialog as the header button, but isGoHome ends up false, giving tag "0".
        isGoHome = false;


    }

    @OnClick(R.id.tvGoBindTel)
    public void onTvGoBindTelClicked() {
        // Tag 2 leads onRightClick to create the account with createUser_regist, which then opens
        // the phone panel instead of finishing.
        dialog.setContentText("您好，中途跳出信息完善页面，系统会自动为您填补信息，是否还要继续？");
        dialog.setTag(2);
        dialog.show();
    }

    @OnClick(R.id.tvLoginBind)
    public void onTvLoginBindClicked() {
        if (AllUtil.matchEditText(etLoginUserName)) {
            AllUtil.tip(context, "用户名不能为空");
            shake(tvLoginBind);
            return;
        }
        if (AllUtil.matchEditText(etLoginUserPw)) {
            AllUtil.tip(context, "登录密码不能为空");
            shake(tvLoginBind);
            return;
        }
        // The raw typed credentials are kept here. If the account turns out to be already bound,
        // dataSuccess swaps in the server user name and the processed password.
        strName = AllUtil.getText(etLoginUserName);
        strPw = AllUtil.getText(etLoginUserPw);
        postData(6, "login");
        SoftKey.closeSoft(etUserName, context);
    }

    @OnClick(R.id.tvLoginShopping)
    public void onTvLoginShoppingClicked() {
        onTvShoppingClicked();
    }

    @OnClick(R.id.tvGetCode)
    public void onTvGetCodeClicked() {
        // The number is captured at request time. The button is disabled and grayed, and the timer
        // starts before the request is sent, so a double tap cannot send twice.
        strBindTel = AllUtil.getText(etBindTel);
        if (!AllUtil.matchString(strBindTel)) {
            AllUtil.tip(context, "请输入手机号");
            shake(tvGetCode);
            return;
        }
        tvGetCode.setEnabled(false);
        tvGetCode.setBackgroundResource(R.color.gray);
        timer.start();

        postData(4, "getcode");
    }

    @OnClick(R.id.tvShowRecmand)
    public void onTvShowRecmandClicked() {
        // Switches between VISIBLE and INVISIBLE, so the referrer row keeps its space even when
        // hidden.
        if (llRecmand.getVisibility() == View.VISIBLE)
            llRecmand.setVisibility(View.INVISIBLE);
        else
            llRecmand.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvBindTelSetOk)
    public void onTvBindTelSetOkClicked() {
        if (AllUtil.matchEditText(etBindTel)) {
            AllUtil.tip(context, "请输入手机号");
            return;
        }
        // strBindTel is only set by requesting a code, so binding is refused until a code has been
        // requested. The bind request itself reads the current etBindTel text.
        if (!AllUtil.matchString(strBindTel)) {
            AllUtil.tip(context,  "请输入手机号");
            return;
        }
        if (AllUtil.matchEditText(etTelCode)) {
            AllUtil.tip(context, "请输入短信验证码");
            return;
        }
        // 绑定手机
        postData(5, "bindTel");
    }

    @OnClick(R.id.tvBindTelShopping)
    public void onTvBindTelShoppingClicked() {
        // 中途进入购物
        dialog.setContentText("您好，中途跳出信息完善页面，系统会自动为您填补信息，是否还要继续？");
        // Tag 3 makes onRightClick finish at once through bindSuccess, because the account already
        // exists at this stage.
        dialog.setTag(3);
        dialog.show();
        isGoHome = false;
    }

    @OnClick(R.id.tvBindTelSkip)
    public void onTvBindTelSkipClicked() {
        // Skipping binding takes the same dialog path as shopping.
        onTvBindTelShoppingClicked();
    }

    public void shake(TextView tv) {
        if (tv == null)
            return;
        // Plays the shake animation on the button that failed validation. A null view is ignored.
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.shake);
        tv.startAnimation(ani);
    }

    @OnTextChanged(value = R.id.etBindTel, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterChange(Editable s) {
        String text = s.toString();
        AllUtil.printMsg(text.length() + "");
        // Each change that leaves exactly 11 characters sends a checkMobile request. Editing away
        // and back to 11 characters sends it again, and shorter or longer input sends none.
        if (text.length() == 11) {
            postData(8, "");
        }
    }
}
