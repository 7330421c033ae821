/*
 * Covers the signed-in account pages: nickname, cache, sound and logout on the settings page,
 * two-sided identity upload with form submission, WeChat binding on the bind-account page, and the
 * wallet figures. Each test signs in one seed user, opens the page and drives it, checking both
 * the local Infoutil values and the server's user row. Photos for the identity page are fed
 * straight into its takeSuccess callback as files written by photo(). Results from finished child
 * pages are handed back by hand to check how the parent refreshes.
 */
package com.alvelix.happylife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.BindAccountActivity;
import com.alvelix.happylife.ui.activity.IdentityActivity;
import com.alvelix.happylife.ui.activity.LoginActivity;
import com.alvelix.happylife.ui.activity.MyAccontActivity;
import com.alvelix.happylife.ui.activity.MyCouponActivity;
import com.alvelix.happylife.ui.activity.SettingActivity;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

/** Settings (nickname, cache, logout), identity verification, binding WeChat and the wallet. */
public class ProfileTest extends AccountTestBase {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    @Test
    public void settingsChangeNicknameClearCacheAndLogOut() throws Exception {
        Infoutil info = signIn("1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.tvChangeNick);
        Dialog nick = ShadowDialog.getLatestDialog();
        ((TextView) nick.findViewById(R.id.etName)).setText("");
        click(nick.findViewById(R.id.tvRight));
        assertEquals("昵称不能为空", toast());
        // Reopening uses the same dialog instance, so `nick` is set again rather than fetched
        // anew.
        click(settings, R.id.tvChangeNick);
        ((TextView) nick.findViewById(R.id.etName)).setText("乐乐");
        click(nick.findViewById(R.id.tvRight));
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("乐乐", str(user("1"), "mer_nickname"));
        // A successful rename updates both the server row and the locally saved nickname.
        assertEquals("乐乐", info.getNickname());

        click(settings, R.id.tvCleanCache);
        assertEquals("缓存清理成功", toast());
        settings.findViewById(R.id.sb_sound).performClick(); // a tap, with no click listener to report it
        // The sound setting turns off after a single tap on the switch.
        assertEquals(false, info.getSound());

        // Confirming logout clears the aukey and user id locally and also empties the aukey in the
        // server's row.
        click(settings, R.id.tvLogout);
        click(dialogShowing("确定退出？").findViewById(R.id.tvRight));
        waitFor(settings::isFinishing);
        assertEquals("", info.getAukey());
        assertEquals("", info.getUserId());
        assertEquals("", str(user("1"), "aukey"));
    }

    @Test
    public void identityVerificationUploadsBothSidesAndSubmits() throws Exception {
        signIn("2");
        // Camera and storage permissions are granted up front for the photo steps.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> shows(settings.findViewById(R.id.tvTelState), "已认证"));
        click(settings, R.id.tv_identity_promise);
        Intent toIdentity = nextStarted(settings);
        assertEquals(IdentityActivity.class.getName(), toIdentity.getComponent().getClassName());

        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class, toIdentity).setup().get();
        // Tapping a side first selects the front or back slot; takeSuccess then delivers the
        // picked photo as if the picker had returned, and it is uploaded at once.
        click(identity, R.id.ivTop);
        identity.takeSuccess(photo("front.png"));
        waitFor(() -> "正面提交成功".equals(toast()));
        click(identity, R.id.ivbottom);
        identity.takeSuccess(photo("back.png"));
        waitFor(() -> "反面提交成功".equals(toast()));
        type(identity, R.id.etName, "王乐活");
        // The two ID numbers differ only in the final check character; the first is refused with
        // "身份证号码有误", and the second passes.
        type(identity, R.id.etIDCard, "110105194912310021");
        click(identity, R.id.tvOk);
        waitFor(() -> "身份证号码有误".equals(toast()));
        type(identity, R.id.etIDCard, "11010519491231002X");
        click(identity, R.id.tvOk);
        // A successful submit shows "认证成功", finishes the page with result 100, and stores the name
        // and both pictures on the server.
        waitFor(identity::isFinishing);
        assertEquals("认证成功", toast());
        assertEquals(100, shadowOf(identity).getResultCode());
        JsonObject id = user("2").getAsJsonObject("identity");
        assertEquals("王乐活", str(id, "mex_realname"));
        // Uploaded picture paths are stored under the identity folder and prefixed with the user
        // id, here 2.
        assertTrue(str(id, "mex_ic_apic").startsWith("identity/2_"));
        assertTrue(str(id, "mex_ic_bpic").startsWith("identity/2_"));

        // Handing result 100 back makes the settings page reload and show the approved state.
        shadowOf(settings).receiveResult(toIdentity, 100, null);
        waitFor(() -> shows(settings.findViewById(R.id.tvIdentityState), "审核通过"));
    }

    @Test
    public void bindingWeChatEndsAtTheCancelledAuthorization() throws Exception {
        Infoutil info = signIn("1");
        ActivityController<BindAccountActivity> c = Robolectric.buildActivity(BindAccountActivity.class).setup();
        BindAccountActivity bind = c.get();
        assertTrue(shows(bind.findViewById(R.id.tvWxState), "未绑定"));
        click(bind, R.id.llWx);
        Intent auth = nextStarted(bind);
        assertEquals(WXEntryActivity.class.getName(), auth.getComponent().getClassName());
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, auth).setup().get();
        waitFor(wx::isFinishing);
        // Pausing and resuming brings the bind page back from the WeChat screen; after the
        // cancelled authorization nothing is bound and no union id is saved.
        c.pause().resume();
        waitFor(() -> true);
        assertTrue(shows(bind.findViewById(R.id.tvWxState), "未绑定"));
        assertEquals("", info.getWXUnionID());
        assertFalse(bind.isFinishing());

        // With the aukey blanked, the bind page finishes as soon as it opens and sends the user to
        // LoginActivity.
        info.saveAukey("");
        BindAccountActivity signedOut = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        assertTrue(signedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(signedOut).getComponent().getClassName());
    }

    @Test
    public void walletShowsBalanceFrozenCashPvAndPoints() throws Exception {
        signIn("1");
        MyAccontActivity wallet = Robolectric.buildActivity(MyAccontActivity.class).setup().get();
        // The figures come from user 1's seed data on the server: the balance and frozen amount
        // are shown with "¥" and two decimals, and PV, points and vouchers as whole numbers.
        waitFor(() -> shows(wallet.findViewById(R.id.tv_cash), "¥1050.00"));
        assertTrue(shows(wallet.findViewById(R.id.tv_freeze_cash), "¥50.00"));
        assertTrue(shows(wallet.findViewById(R.id.tv_can_use_pv), "30"));
        assertTrue(shows(wallet.findViewById(R.id.tv_integral), "120"));
        assertTrue(shows(wallet.findViewById(R.id.tv_can_vouchers), "0"));
        click(wallet, R.id.rlCanUseTicket);
        assertEquals(MyCouponActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    /**
     * Writes the decoded image bytes to a file in the app's cache directory and wraps that single
     * file as a TResult, the form takeSuccess accepts. An existing file with the same name is
     * overwritten.
     */
    private static TResult photo(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        ArrayList<TImage> images = new ArrayList<>();
        images.add(new TImage(f.getPath()));
        return TResult.of(images);
    }
}
