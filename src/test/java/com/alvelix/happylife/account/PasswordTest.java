/*
 * Runs the password screens end to end: recovering the login password by SMS from the login page,
 * the refusals on that path, and changing the login or pay password from settings after the phone
 * is verified or first bound. Each test opens the next activity from the intent the previous one
 * started and then builds that activity with the same intent. Most input errors show up as
 * dialogs, which are found by their text and dismissed before retrying. Server state is read and
 * edited directly through user rows and the switches object, which lets a test force the
 * image-code step or remove a bound phone before the screen asks for it.
 */
package com.alvelix.happylife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.BindTelActivity;
import com.alvelix.happylife.ui.activity.CheckTelActivity;
import com.alvelix.happylife.ui.activity.FindBackPWActivity;
import com.alvelix.happylife.ui.activity.ForgetErrorHintActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.activity.SetNewLoginPasswordActivity;
import com.alvelix.happylife.ui.activity.SetNewPayPasswordActivity;
import com.alvelix.happylife.ui.activity.SettingActivity;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.widget.dialog.ImageCodeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password by SMS, and changing the login or pay password after verifying or binding a phone. */
public class PasswordTest extends AccountTestBase {

    @Test
    public void forgotPasswordBySmsCodeSetsANewLoginPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvForget);
        // The forgot-password page is built from the intent the login screen started, so it gets
        // whatever extras login passed.
        FindBackPWActivity find = Robolectric.buildActivity(FindBackPWActivity.class, nextStarted(login)).setup().get();
        waitFor(() -> !(Boolean) field(find, "isNeedImageCode"));
        // The account name "happyuser" belongs to user 2, whose bound phone 13800000002 receives
        // the code and is shown masked as "138****0002".
        type(find, R.id.etAccount, "happyuser");
        click(find, R.id.tvFirst_Next);
        waitFor(() -> !smsCode("13800000002").isEmpty());
        waitFor(() -> shows(find.findViewById(R.id.ll_second_input_msgcode), "138****0002"));
        // Same wrong-code choice as in the login test: "111111" if the real code is "000000",
        // otherwise "000000".
        type(find, R.id.etMsgCode, "000000".equals(smsCode("13800000002")) ? "111111" : "000000");
        click(find, R.id.tvSecond_Next);
        // On this page a wrong code is reported in a dialog rather than a toast, and it has to be
        // dismissed before the second try.
        click(dialogShowing("验证码错误").findViewById(R.id.btn));
        type(find, R.id.etMsgCode, smsCode("13800000002"));
        click(find, R.id.tvSecond_Next);
        // A correct code finishes the page and starts SetNewLoginPasswordActivity.
        waitFor(find::isFinishing);
        Intent toSet = nextStarted(find);
        assertEquals(SetNewLoginPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        SetNewLoginPasswordActivity set = Robolectric.buildActivity(SetNewLoginPasswordActivity.class, toSet).setup().get();
        type(set, R.id.etPW1, "newpass1");
        type(set, R.id.etPW2, "newpass2");
        click(set, R.id.tvOk);
        // Different entries are refused with a dialog; the second attempt only changes etPW2.
        click(dialogShowing("两次密码输入不相同").findViewById(R.id.btn));
        type(set, R.id.etPW2, "newpass1");
        click(set, R.id.tvOk);
        // The password is stored on the server by the time the done dialog shows; dismissing it
        // finishes the page and starts the login screen.
        click(dialogShowing("您的登录密码已修改完成").findViewById(R.id.btn));
        assertEquals("newpass1", str(user("2"), "password"));
        assertTrue(set.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }

    @Test
    public void aWrongImageCodeLeavesTheSmsButtonForAnotherTry() throws Exception {
        // Turning the server switch on makes the page require an image code before any SMS is
        // sent.
        server.db.getAsJsonObject("switches").addProperty("isNeedImageCode", "1");
        com.alvelix.happylife.utils.AllUtil.getImageloader(app()); // set up by the pages a user passes first
        FindBackPWActivity find = Robolectric.buildActivity(FindBackPWActivity.class).setup().get();
        // Lets the page finish its start-up requests, including reading the switch, before typing.
        settle();
        type(find, R.id.etAccount, "happyuser");
        click(find, R.id.tvFirst_Next);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageCodeDialog);
        Dialog image = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) image.findViewById(R.id.etImageCode)).setText("zzzz");
        click(image.findViewById(R.id.tvRight));
        click(dialogShowing("图片验证码错误").findViewById(R.id.btn));
        assertTrue(find.findViewById(R.id.tvGetMsgCode).isEnabled());
    }

    @Test
    public void unknownAccountOrNoBoundPhoneCannotRecoverBySms() throws Exception {
        FindBackPWActivity find = Robolectric.buildActivity(FindBackPWActivity.class).setup().get();
        type(find, R.id.etAccount, "nobody");
        click(find, R.id.tvFirst_Next);
        // An account that is not registered is refused with a dialog, and the account field is
        // cleared.
        click(dialogShowing("您输入的信息未在商城中进行注册,请重新输入").findViewById(R.id.btn));
        assertEquals("", ((android.widget.TextView) find.findViewById(R.id.etAccount)).getText().toString());

        // With user 2's phone removed on the server, the page cannot send a code and instead
        // finishes and opens ForgetErrorHintActivity, whose back button leads to MainActivity.
        user("2").addProperty("mer_mobile", "");
        type(find, R.id.etAccount, "happyuser");
        click(find, R.id.tvFirst_Next);
        waitFor(find::isFinishing);
        Intent toHint = nextStarted(find);
        assertEquals(ForgetErrorHintActivity.class.getName(), toHint.getComponent().getClassName());
        ForgetErrorHintActivity hint = Robolectric.buildActivity(ForgetErrorHintActivity.class, toHint).setup().get();
        click(hint, R.id.tv_backPage);
        assertEquals(MainActivity.class.getName(), nextStarted(hint).getComponent().getClassName());
    }

    @Test
    public void verifiedPhoneLetsTheUserChangeThePayPassword() throws Exception {
        // User 1 has a verified phone, so the settings page shows the verified label and the
        // pay-password entry goes to CheckTelActivity.
        signIn("1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> shows(settings.findViewById(R.id.tvTelState), "已认证，点击修改"));
        click(settings, R.id.tv_updat_pay_pas);
        Intent toCheck = nextStarted(settings);
        assertEquals(CheckTelActivity.class.getName(), toCheck.getComponent().getClassName());

        CheckTelActivity check = Robolectric.buildActivity(CheckTelActivity.class, toCheck).setup().get();
        // The check page sends a code to the bound phone on its own; no button is tapped before
        // the code appears.
        waitFor(() -> !smsCode("13800000001").isEmpty());
        type(check, R.id.etGetMsgCode, smsCode("13800000001"));
        click(check, R.id.tvOk);
        waitFor(check::isFinishing);
        Intent toSet = nextStarted(check);
        assertEquals(SetNewPayPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        SetNewPayPasswordActivity set = Robolectric.buildActivity(SetNewPayPasswordActivity.class, toSet).setup().get();
        type(set, R.id.etPW1, "abcdef");
        type(set, R.id.etPW2, "abcdef");
        click(set, R.id.tvOk);
        // Letters are refused because the pay password must be six digits; a six-digit value is
        // then stored on the server and the page finishes with result 100.
        click(dialogShowing("支付密码为6位数字").findViewById(R.id.btn));
        type(set, R.id.etPW1, "135790");
        type(set, R.id.etPW2, "135790");
        click(set, R.id.tvOk);
        click(dialogShowing("您的支付密码已修改完成").findViewById(R.id.btn));
        assertEquals("135790", str(user("1"), "paypassword"));
        assertEquals(100, shadowOf(set).getResultCode());
    }

    @Test
    public void unverifiedPhoneIsBoundFirstThenTheLoginPasswordChanges() throws Exception {
        // The returned Infoutil is kept to check at the end that the local login is cleared.
        Infoutil info = signIn("2");
        // Marks user 2's phone as unverified before the settings page loads, so the page reads the
        // changed state.
        user("2").addProperty("mer_mobile_attest", "0");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> shows(settings.findViewById(R.id.tvTelState), "您还未认证手机"));
        click(settings, R.id.tv_updat_login_pas);
        // Confirming the "not verified" dialog sends the user to BindTelActivity instead of
        // straight to the password page.
        click(dialogShowing("您尚未认证手机").findViewById(R.id.tvRight));
        Intent toBind = nextStarted(settings);
        assertEquals(BindTelActivity.class.getName(), toBind.getComponent().getClassName());

        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class, toBind).setup().get();
        type(bind, R.id.etTel, "13900000077");
        click(bind, R.id.tvGetCode);
        waitFor(() -> !smsCode("13900000077").isEmpty());
        type(bind, R.id.etGetMsgCode, smsCode("13900000077"));
        click(bind, R.id.tvOk);
        waitFor(bind::isFinishing);
        // Binding stores the new number and sets mer_mobile_attest to "1", then continues to
        // SetNewLoginPasswordActivity.
        assertEquals("13900000077", str(user("2"), "mer_mobile"));
        assertEquals("1", str(user("2"), "mer_mobile_attest"));
        Intent toSet = nextStarted(bind);
        assertEquals(SetNewLoginPasswordActivity.class.getName(), toSet.getComponent().getClassName());

        SetNewLoginPasswordActivity set = Robolectric.buildActivity(SetNewLoginPasswordActivity.class, toSet).setup().get();
        type(set, R.id.etPW1, "fresh123");
        type(set, R.id.etPW2, "fresh123");
        click(set, R.id.tvOk);
        Dialog done = dialogShowing("您的登录密码已修改完成");
        // The new password is already on the server while the done dialog is still showing.
        assertEquals("fresh123", str(user("2"), "password"));
        click(done.findViewById(R.id.btn));
        // Dismissing the done dialog clears the saved aukey, so the user must sign in again with
        // the new password.
        assertEquals("", info.getAukey());
    }
}
