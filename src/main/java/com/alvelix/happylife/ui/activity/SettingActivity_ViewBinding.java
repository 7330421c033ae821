/*
 * Binds the settings screen's views onto fields of a SettingActivity and routes taps on thirteen
 * of them to the activity's single OnClick(View) handler, then undoes both on unbind. The
 * constructor lets the ModelActiviy_ViewBinding superclass bind its views first. It then looks up
 * each required id in the source tree, casts the view to the field's type and stores it on the
 * target. For clickable views it also keeps a private reference so the listener can be detached
 * later. unbind is valid exactly once after construction; it clears the activity's fields, removes
 * the listeners and finally delegates to the superclass.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SettingActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Activity whose fields are filled in; it becomes null in unbind, which is how a repeated unbind
   * is detected.
   */
  private SettingActivity target;

  /**
   * Clickable views are kept here as well as on the activity, because unbind nulls the activity's
   * fields before detaching listeners and still needs each view to call setOnClickListener(null).
   */
  private View boundRlEditHead;
  private View boundTvRecGoods;
  private View boundRlNewsNotify;
  private View boundTvMyScanCode;
  private View boundTvUpdatLoginPas;
  private View boundTvUpdatPayPas;
  private View boundTvPhonePromise;
  private View boundTvIdentityPromise;
  private View boundTvCheckUpdate;
  private View boundTvAboutApp;
  private View boundTvLogout;
  private View boundTvCleanCache;
  private View boundTvChangeNick;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set; otherwise every required lookup below fails.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. If a required id is absent from source, or a view is not of the
   * expected class, ButterKnife's Utils throws IllegalStateException and the description string
   * names the field; any views bound before that point stay set on the target.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The superclass binds first, so base-screen fields are ready before any of the views below.
    super(target, source);

    this.target = target;

    // Scratch variable reused for each clickable view: it is found untyped, cast for the field,
    // then used as a plain View to attach the listener.
    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
    target.imgHeadRight = Utils.findRequiredViewAsType(source, R.id.imgHeadRight, "field 'imgHeadRight'", ImageView.class);
    // The description names both the field and the handler, so a missing-view error says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_edit_head, "field 'rl_edit_head' and method 'OnClick'");
    target.rl_edit_head = Utils.castView(view, R.id.rl_edit_head, "field 'rl_edit_head'", RelativeLayout.class);
    boundRlEditHead = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches OnClick once. All thirteen listeners pass the tapped View, so OnClick
    // must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rec_goods, "field 'tv_rec_goods' and method 'OnClick'");
    target.tv_rec_goods = Utils.castView(view, R.id.tv_rec_goods, "field 'tv_rec_goods'", TextView.class);
    boundTvRecGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views without a handler need only one typed lookup, and no reference is kept for them here.
    target.llHead = Utils.findRequiredViewAsType(source, R.id.llHead, "field 'llHead'", LinearLayout.class);
    // No listener is attached to either SwitchButton in this class, so toggle changes are not
    // routed through it.
    target.sb_text = Utils.findRequiredViewAsType(source, R.id.sb_text, "field 'sb_text'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_news_notify, "field 'rl_news_notify' and method 'OnClick'");
    target.rl_news_notify = Utils.castView(view, R.id.rl_news_notify, "field 'rl_news_notify'", RelativeLayout.class);
    boundRlNewsNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.sb_sound = Utils.findRequiredViewAsType(source, R.id.sb_sound, "field 'sb_sound'", SwitchButton.class);
    target.rl_sound = Utils.findRequiredViewAsType(source, R.id.rl_sound, "field 'rl_sound'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_scan_code, "field 'tv_my_scan_code' and method 'OnClick'");
    target.tv_my_scan_code = Utils.castView(view, R.id.tv_my_scan_code, "field 'tv_my_scan_code'", TextView.class);
    boundTvMyScanCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updat_login_pas, "field 'tv_updat_login_pas' and method 'OnClick'");
    target.tv_updat_login_pas = Utils.castView(view, R.id.tv_updat_login_pas, "field 'tv_updat_login_pas'", TextView.class);
    boundTvUpdatLoginPas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_updat_pay_pas, "field 'tv_updat_pay_pas' and method 'OnClick'");
    target.tv_updat_pay_pas = Utils.castView(view, R.id.tv_updat_pay_pas, "field 'tv_updat_pay_pas'", TextView.class);
    boundTvUpdatPayPas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_promise, "field 'tv_phone_promise' and method 'OnClick'");
    target.tv_phone_promise = Utils.castView(view, R.id.tv_phone_promise, "field 'tv_phone_promise'", TextView.class);
    boundTvPhonePromise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identity_promise, "field 'tv_identity_promise' and method 'OnClick'");
    target.tv_identity_promise = Utils.castView(view, R.id.tv_identity_promise, "field 'tv_identity_promise'", TextView.class);
    boundTvIdentityPromise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'tv_check_update' and method 'OnClick'");
    target.tv_check_update = Utils.castView(view, R.id.tv_check_update, "field 'tv_check_update'", TextView.class);
    boundTvCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_app, "field 'tv_about_app' and method 'OnClick'");
    target.tv_about_app = Utils.castView(view, R.id.tv_about_app, "field 'tv_about_app'", TextView.class);
    boundTvAboutApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'OnClick'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    boundTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These status and version labels are display-only, so only their fields are set.
    target.tvTelState = Utils.findRequiredViewAsType(source, R.id.tvTelState, "field 'tvTelState'", TextView.class);
    target.tvIdentityState = Utils.findRequiredViewAsType(source, R.id.tvIdentityState, "field 'tvIdentityState'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCleanCache, "field 'tvCleanCache' and method 'OnClick'");
    target.tvCleanCache = Utils.castView(view, R.id.tvCleanCache, "field 'tvCleanCache'", TextView.class);
    boundTvCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeNick, "field 'tvChangeNick' and method 'OnClick'");
    target.tvChangeNick = Utils.castView(view, R.id.tvChangeNick, "field 'tvChangeNick'", TextView.class);
    boundTvChangeNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled at once; a second call then fails at the check
    // below instead of touching cleared views.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its hold on the view tree. Activity code that reads
    // these fields after unbind sees null.
    target.imgHead = null;
    target.imgHeadRight = null;
    target.rl_edit_head = null;
    target.tv_rec_goods = null;
    target.llHead = null;
    target.sb_text = null;
    target.rl_news_notify = null;
    target.sb_sound = null;
    target.rl_sound = null;
    target.tv_my_scan_code = null;
    target.tv_updat_login_pas = null;
    target.tv_updat_pay_pas = null;
    target.tv_phone_promise = null;
    target.tv_identity_promise = null;
    target.tv_check_update = null;
    target.tv_about_app = null;
    target.tvLogout = null;
    target.tvTelState = null;
    target.tvIdentityState = null;
    target.tvVersionCode = null;
    target.tvCleanCache = null;
    target.tvChangeNick = null;

    // Each listener captured the constructor's final target, so detaching it is what stops later
    // taps from reaching OnClick. The references are nulled too, so this binding no longer holds
    // the views.
    boundRlEditHead.setOnClickListener(null);
    boundRlEditHead = null;
    boundTvRecGoods.setOnClickListener(null);
    boundTvRecGoods = null;
    boundRlNewsNotify.setOnClickListener(null);
    boundRlNewsNotify = null;
    boundTvMyScanCode.setOnClickListener(null);
    boundTvMyScanCode = null;
    boundTvUpdatLoginPas.setOnClickListener(null);
    boundTvUpdatLoginPas = null;
    boundTvUpdatPayPas.setOnClickListener(null);
    boundTvUpdatPayPas = null;
    boundTvPhonePromise.setOnClickListener(null);
    boundTvPhonePromise = null;
    boundTvIdentityPromise.setOnClickListener(null);
    boundTvIdentityPromise = null;
    boundTvCheckUpdate.setOnClickListener(null);
    boundTvCheckUpdate = null;
    boundTvAboutApp.setOnClickListener(null);
    boundTvAboutApp = null;
    boundTvLogout.setOnClickListener(null);
    boundTvLogout = null;
    boundTvCleanCache.setOnClickListener(null);
    boundTvCleanCache = null;
    boundTvChangeNick.setOnClickListener(null);
    boundTvChangeNick = null;

    // Superclass cleanup runs last, the reverse of the constructor, where the superclass binds
    // first.
    super.unbind();
  }
}
