/*
 * Binds LoginActivity's layout views to its fields and attaches click handlers that forward taps
 * to the activity's methods, after the parent binding has bound from the same root view. The
 * constructor finds each view by id in the given root and casts it to the field's type. It keeps
 * each clickable view in a private field so that unbind can detach its listener later. unbind
 * clears the activity's fields and listeners and then calls the parent's unbind. Calling it a
 * second time throws, because the target reference was cleared the first time.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

/**
 * Holds the target and the clickable views between construction and unbind.
 */
public class LoginActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can remove this view's click listener; the other View fields below follow the
   * same pattern.
   */
  private View tvLoginView;

  private View tvWXLoginView;

  private View tvRegistView;

  private View tvForgetView;

  private View llWxView;

  private View rlLoadingView;

  private View imgPwStateView;

  private View tvGetCodeView;

  private View llLoginTypeView;

  private View tvPrivacyPolicyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so ids are searched in the whole window; the content
    // layout has to be set first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The parent binding runs first, so the fields it binds are already set before this class
    // binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text is used for that error message.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.etPw, "field 'etPw'", EditText.class);
    target.cbRememberPW = Utils.findRequiredViewAsType(source, R.id.cbRememberPW, "field 'cbRememberPW'", CheckBox.class);
    // Reused for each clickable view: it is found, cast into the activity field, stored for
    // unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener ignores further clicks that follow in quick succession, so a rapid
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed so the activity can branch on its id; tvLogin, tvWXLogin,
        // tvRegist, tvForget, rlLoading and tvPrivacyPolicy share this handler.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWXLogin, "field 'tvWXLogin' and method 'onViewClicked'");
    target.tvWXLogin = Utils.castView(view, R.id.tvWXLogin, "field 'tvWXLogin'", TextView.class);
    tvWXLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tvRegist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tvForget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.llWx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the others, llWx calls the no-argument onViewClicked overload, so its clicks do
        // not go through the id-based handler.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLoading, "field 'rlLoading' and method 'onViewClicked'");
    target.rlLoading = Utils.castView(view, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    rlLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoadingDes = Utils.findRequiredViewAsType(source, R.id.tvLoadingDes, "field 'tvLoadingDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPwState, "field 'imgPwState' and method 'setpwstate'");
    target.imgPwState = Utils.castView(view, R.id.imgPwState, "field 'imgPwState'", ImageView.class);
    imgPwStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // imgPwState taps go to setpwstate rather than onViewClicked.
        target.setpwstate();
      }
    });
    target.imgLoginType = Utils.findRequiredViewAsType(source, R.id.imgLoginType, "field 'imgLoginType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'etMsgCode'", EditText.class);
    target.etTelAccount = Utils.findRequiredViewAsType(source, R.id.etTelAccount, "field 'etTelAccount'", EditText.class);
    target.llLoginTel = Utils.findRequiredViewAsType(source, R.id.llLoginTel, "field 'llLoginTel'", LinearLayout.class);
    target.llLoginNormal = Utils.findRequiredViewAsType(source, R.id.llLoginNormal, "field 'llLoginNormal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llLoginType, "field 'llLoginType' and method 'llLoginType'");
    target.llLoginType = Utils.castView(view, R.id.llLoginType, "field 'llLoginType'", LinearLayout.class);
    llLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llLoginType();
      }
    });
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tvLoginType, "field 'tvLoginType'", TextView.class);
    // Only a click is bound for tvPrivacyPolicy; no activity field is assigned, so it has no entry
    // in unbind's field-clearing block.
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other cleanup, so any later call reaches the check above.
    this.target = null;

    target.logo = null;
    target.etAccount = null;
    target.etPw = null;
    target.cbRememberPW = null;
    target.tvLogin = null;
    target.tvWXLogin = null;
    target.tvRegist = null;
    target.tvForget = null;
    target.llWx = null;
    target.rlLoading = null;
    target.pbLoading = null;
    target.tvLoadingDes = null;
    target.imgPwState = null;
    target.imgLoginType = null;
    target.tvGetCode = null;
    target.etMsgCode = null;
    target.etTelAccount = null;
    target.llLoginTel = null;
    target.llLoginNormal = null;
    target.llLoginType = null;
    target.tvLoginType = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvWXLoginView.setOnClickListener(null);
    tvWXLoginView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    rlLoadingView.setOnClickListener(null);
    rlLoadingView = null;
    imgPwStateView.setOnClickListener(null);
    imgPwStateView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    llLoginTypeView.setOnClickListener(null);
    llLoginTypeView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;

    // The parent's cleanup runs last, the reverse of the constructor, where the parent bound
    // first.
    super.unbind();
  }
}
