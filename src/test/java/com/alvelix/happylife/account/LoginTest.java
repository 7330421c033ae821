/*
 * Drives LoginActivity, its WeChat hand-off and RegistActivity2 through their screens against the
 * test server, then checks what ends up stored locally through Infoutil and in the server's user
 * rows. Each test builds its activities itself, types and clicks through the helpers inherited
 * from AccountTestBase, and waits on toasts, view states or finishing before asserting. The
 * server's replies can be replaced per endpoint, as the non-JSON login reply shows. The
 * registration test also hands the child's result back to the login screen to check that login
 * closes after a successful registration.
 */
package com.alvelix.happylife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.RegistActivity2;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Login by account and password, by phone and SMS code, and the WeChat sign-in that cannot reach its service. */
public class LoginTest extends AccountTestBase {

    @Test
    public void accountAndPasswordSignInStoresTheLogin() throws Exception {
        // A freshly built login screen starts in the account-and-password mode, so etAccount and
        // etPw can be filled without switching modes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, "happyuser");
        type(login, R.id.etPw, "abc123");
        click(login, R.id.tvLogin);
        // On success the activity finishes, so finishing is the signal to read the saved login;
        // the aukey must match the one the server holds for user 2.
        waitFor(login::isFinishing);
        Infoutil info = new Infoutil(app());
        assertEquals(str(user("2"), "aukey"), info.getAukey());
        assertEquals("2", info.getUserId());
        assertEquals("乐活家", info.getNickname());
        // The login screen is expected to finish with result code 100 after an account login.
        assertEquals(100, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordAndDisabledAccountAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etAccount, "happyuser");
        type(login, R.id.etPw, "wrong1");
        click(login, R.id.tvLogin);
        waitFor(() -> "账号或密码错误".equals(toast()));
        // A refused login must give the button back and keep the screen open for another try.
        assertTrue(login.findViewById(R.id.tvLogin).isEnabled());
        assertFalse(login.isFinishing());

        // The account field now holds a phone number, which the server matches to a disabled user;
        // the empty aukey afterwards shows nothing was saved.
        type(login, R.id.etAccount, "13800000003");
        type(login, R.id.etPw, "123456");
        click(login, R.id.tvLogin);
        waitFor(() -> "您的帐号已被禁用,请联系客服".equals(toast()));
        assertEquals("", new Infoutil(app()).getAukey());

        server.on("login", r -> "系统维护中"); // a reply that is not JSON
        // Resends the last typed credentials; with an unparseable reply the only thing checked is
        // that the button becomes usable again.
        click(login, R.id.tvLogin);
        waitFor(() -> login.findViewById(R.id.tvLogin).isEnabled());
    }

    @Test
    public void phoneAndSmsCodeSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reads the private isNeedImageCode flag and waits for it to be false, so the SMS request
        // below goes straight out without an image-code step.
        waitFor(() -> !(Boolean) field(login, "isNeedImageCode"));
        // Toggling the login type reveals the phone-and-code panel.
        click(login, R.id.llLoginType);
        assertTrue(login.findViewById(R.id.llLoginTel).isShown());
        type(login, R.id.etTelAccount, "13800000001");
        click(login, R.id.tvGetCode);
        // Exactly one code row must be recorded, and the get-code button then locks while its
        // countdown runs.
        waitFor(() -> server.table("sms_codes").size() == 1);
        waitFor(() -> !login.findViewById(R.id.tvGetCode).isEnabled());
        // Picks a code that cannot be the real one: if the server issued "000000" it types
        // "111111", otherwise "000000".
        type(login, R.id.etMsgCode, "000000".equals(smsCode("13800000001")) ? "111111" : "000000");
        click(login, R.id.tvLogin);
        waitFor(() -> "验证码错误".equals(toast()));
        type(login, R.id.etMsgCode, smsCode("13800000001"));
        click(login, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertEquals(str(user("1"), "aukey"), new Infoutil(app()).getAukey());
        assertEquals("1", new Infoutil(app()).getUserId());
    }

    @Test
    public void weChatSignInEndsWhenTheServiceIsUnreachable() throws Exception {
        // The controller is kept so the login screen can be paused and resumed later, as it would
        // be on coming back from the WeChat screen.
        org.robolectric.android.controller.ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        click(login, R.id.llWx);
        android.content.Intent auth = nextStarted(login);
        assertEquals(WXEntryActivity.class.getName(), auth.getComponent().getClassName());
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, auth).setup().get();
        waitFor(wx::isFinishing);
        // The resume shows the loading overlay; once the unreachable service fails, the overlay
        // goes and the screen stays open with no aukey saved.
        c.pause().resume();
        assertTrue(login.findViewById(R.id.rlLoading).isShown());
        waitFor(() -> login.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
        assertEquals("", new Infoutil(app()).getAukey());
    }

    @Test
    public void registerWithPhoneCodeAndReferrerThenSignIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegist);
        android.content.Intent toRegist = nextStarted(login);
        assertEquals(RegistActivity2.class.getName(), toRegist.getComponent().getClassName());
        RegistActivity2 reg = Robolectric.buildActivity(RegistActivity2.class, toRegist).setup().get();
        // Waits until no image code is needed, so tapping tvCode asks for an SMS code directly.
        waitFor(() -> !(Boolean) field(reg, "isNeedImageCode"));
        type(reg, R.id.etAccount, "13900000009");
        click(reg, R.id.tvCode);
        waitFor(() -> !smsCode("13900000009").isEmpty());
        type(reg, R.id.etCode, smsCode("13900000009"));

        click(reg, R.id.tvRecmander);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.etName)).setText("nobody");
        ask.findViewById(R.id.tvRight).performClick();
        waitFor(() -> "推荐人不存在".equals(toast()));
        // The same dialog object is reused after reopening, so `ask` still points at the shown
        // dialog.
        click(reg, R.id.tvRecmander);
        ((TextView) ask.findViewById(R.id.etName)).setText("13800000001");
        ask.findViewById(R.id.tvRight).performClick();
        // A known account fills etRecommend with that user's nickname.
        waitFor(() -> shows(reg.findViewById(R.id.etRecommend), "林小乐"));

        click(reg, R.id.tvRegist);
        // The first register tap is checked at once without a wait, because the agreement rule
        // refuses it before any request is sent.
        assertEquals("《请阅读并同意注册协议》", toast());
        click(reg, R.id.tvAgreement);
        // Tapping the agreement starts a page with type extra 1, and the register tap after it
        // goes through.
        assertEquals(1, nextStarted(reg).getIntExtra("type", -1));
        click(reg, R.id.tvRegist);
        waitFor(() -> "注册成功".equals(toast()));
        // The new account is stored as user 4, and its recommender is user 1, the account typed
        // into the referrer dialog.
        JsonObject made = user("4");
        assertEquals("13900000009", str(made, "mer_mobile"));
        assertEquals("1", str(made, "recommender"));

        // After success, a dialog offers a pay password; confirming with two equal entries saves
        // it on the server and finishes registration with result 200 and the new user's aukey
        // saved locally.
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.tvRight).performClick();
        android.app.Dialog payPw = ShadowDialog.getLatestDialog();
        ((TextView) payPw.findViewById(R.id.etPw)).setText("246810");
        ((TextView) payPw.findViewById(R.id.etPw2)).setText("246810");
        payPw.findViewById(R.id.tvOk).performClick();
        waitFor(reg::isFinishing);
        assertEquals("246810", str(made, "paypassword"));
        assertEquals(200, shadowOf(reg).getResultCode());
        assertEquals(str(made, "aukey"), new Infoutil(app()).getAukey());
        // Handing that 200 result back to the login screen makes login finish too.
        shadowOf(login).receiveResult(toRegist, 200, null);
        assertTrue(login.isFinishing());
    }
}
