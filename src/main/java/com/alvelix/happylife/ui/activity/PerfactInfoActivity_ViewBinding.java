/*
 * Wires PerfactInfoActivity's layout to its fields and handler methods through ButterKnife, and
 * tears that wiring down again. The constructor looks up each required view under the given root
 * and stores typed references in the activity's fields. It attaches debounced click listeners, or
 * one text watcher, that forward to the activity's methods. Views that carry a listener are also
 * kept in this object so unbind can detach those listeners later. The parent binding is set up
 * first and released last, and unbind may be called only once per instance.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class PerfactInfoActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Non-null only while the bindings are live; unbind uses it as a one-shot guard.
   */
  private PerfactInfoActivity target;

  /**
   * These views are kept here as well as in the activity, because btnInfo and btnBack have no
   * activity field yet their listeners must still be cleared in unbind.
   */
  private View tvHasAccountView;
  private View tvNoAccountView;
  private View imgPwStateView;
  private View tvSetOkView;
  private View tvShoppingView;
  private View tvGoBindTelView;
  private View tvLoginBindView;
  private View tvLoginShoppingView;
  private View etBindTelView;
  /**
   * The exact watcher instance is kept because removeTextChangedListener matches by identity, so a
   * new watcher would leave this one attached.
   */
  private TextWatcher etBindTelTextWatcher;
  private View tvGetCodeView;
  private View tvShowRecmandView;
  private View tvBindTelSetOkView;
  private View tvBindTelShoppingView;
  private View tvBindTelSkipView;
  private View btnInfoView;
  private View btnBackView;

  @UiThread
  public PerfactInfoActivity_ViewBinding(PerfactInfoActivity target) {
    // Binds against the window's decor view, so each id below is searched for across the
    // activity's whole view tree, including views the base class adds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfactInfoActivity_ViewBinding(final PerfactInfoActivity target, View source) {
    // The base binding runs first so its views are bound before this class adds its own; unbind
    // reverses the order by calling super last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting the description string when the id
    // is absent from source, so a layout missing any of these ids fails at bind time rather than
    // later with a null field.
    view = Utils.findRequiredView(source, R.id.tvHasAccount, "field 'tvHasAccount' and method 'onTvHasAccountClicked'");
    target.tvHasAccount = Utils.castView(view, R.id.tvHasAccount, "field 'tvHasAccount'", TextView.class);
    tvHasAccountView = view;
    // After each handled click, further clicks on any view using this listener type are ignored
    // until a runnable posted to the clicked view re-enables them, so a double tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvHasAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoAccount, "field 'tvNoAccount' and method 'onTvNoAccountClicked'");
    target.tvNoAccount = Utils.castView(view, R.id.tvNoAccount, "field 'tvNoAccount'", TextView.class);
    tvNoAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNoAccountClicked();
      }
    });
    // Views without a handler are looked up and cast in one call, and a view of the wrong class
    // makes this throw with the field name in the message.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etUserPw = Utils.findRequiredViewAsType(source, R.id.etUserPw, "field 'etUserPw'", EditText.class);
    target.tvPwState = Utils.findRequiredViewAsType(source, R.id.tvPwState, "field 'tvPwState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPwState, "field 'imgPwState' and method 'onImgPwStateClicked'");
    target.imgPwState = Utils.castView(view, R.id.imgPwState, "field 'imgPwState'", ImageView.class);
    imgPwStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgPwStateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetOk, "field 'tvSetOk' and method 'onTvSetOkClicked'");
    target.tvSetOk = Utils.castView(view, R.id.tvSetOk, "field 'tvSetOk'", TextView.class);
    tvSetOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSetOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShopping, "field 'tvShopping' and method 'onTvShoppingClicked'");
    target.tvShopping = Utils.castView(view, R.id.tvShopping, "field 'tvShopping'", TextView.class);
    tvShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvShoppingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoBindTel, "field 'tvGoBindTel' and method 'onTvGoBindTelClicked'");
    target.tvGoBindTel = Utils.castView(view, R.id.tvGoBindTel, "field 'tvGoBindTel'", TextView.class);
    tvGoBindTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGoBindTelClicked();
      }
    });
    target.etLoginUserName = Utils.findRequiredViewAsType(source, R.id.etLoginUserName, "field 'etLoginUserName'", EditText.class);
    target.etLoginUserPw = Utils.findRequiredViewAsType(source, R.id.etLoginUserPw, "field 'etLoginUserPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLoginBind, "field 'tvLoginBind' and method 'onTvLoginBindClicked'");
    target.tvLoginBind = Utils.castView(view, R.id.tvLoginBind, "field 'tvLoginBind'", TextView.class);
    tvLoginBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLoginBindClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginShopping, "field 'tvLoginShopping' and method 'onTvLoginShoppingClicked'");
    target.tvLoginShopping = Utils.castView(view, R.id.tvLoginShopping, "field 'tvLoginShopping'", TextView.class);
    tvLoginShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLoginShoppingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.etBindTel, "field 'etBindTel' and method 'afterChange'");
    target.etBindTel = Utils.castView(view, R.id.etBindTel, "field 'etBindTel'", EditText.class);
    etBindTelView = view;
    etBindTelTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // afterChange runs from onTextChanged, so it is called on every edit before
        // afterTextChanged fires, and it receives the field's buffer cast to Editable; castParam
        // throws if the text is not an Editable. For example, typing one digit into an empty field
        // calls afterChange once with a one-character buffer.
        target.afterChange(Utils.<Editable>castParam(s, "onTextChanged", 0, "afterChange", 0, Editable.class));
      }

      // The other two callbacks are required by TextWatcher and do nothing here.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etBindTelTextWatcher);
    target.etTelCode = Utils.findRequiredViewAsType(source, R.id.etTelCode, "field 'etTelCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onTvGetCodeClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGetCodeClicked();
      }
    });
    target.etRecmandName = Utils.findRequiredViewAsType(source, R.id.etRecmandName, "field 'etRecmandName'", EditText.class);
    target.llRecmand = Utils.findRequiredViewAsType(source, R.id.llRecmand, "field 'llRecmand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvShowRecmand, "field 'tvShowRecmand' and method 'onTvShowRecmandClicked'");
    target.tvShowRecmand = Utils.castView(view, R.id.tvShowRecmand, "field 'tvShowRecmand'", TextView.class);
    tvShowRecmandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvShowRecmandClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindTelSetOk, "field 'tvBindTelSetOk' and method 'onTvBindTelSetOkClicked'");
    target.tvBindTelSetOk = Utils.castView(view, R.id.tvBindTelSetOk, "field 'tvBindTelSetOk'", TextView.class);
    tvBindTelSetOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvBindTelSetOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindTelShopping, "field 'tvBindTelShopping' and method 'onTvBindTelShoppingClicked'");
    target.tvBindTelShopping = Utils.castView(view, R.id.tvBindTelShopping, "field 'tvBindTelShopping'", TextView.class);
    tvBindTelShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvBindTelShoppingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindTelSkip, "field 'tvBindTelSkip' and method 'onTvBindTelSkipClicked'");
    target.tvBindTelSkip = Utils.castView(view, R.id.tvBindTelSkip, "field 'tvBindTelSkip'", TextView.class);
    tvBindTelSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvBindTelSkipClicked();
      }
    });
    // btnInfo and btnBack are bound by method only, so no activity field is set and only the local
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'btnInfo'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PerfactInfoActivity target = this.target;
    // A second unbind on the same instance fails here instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the work below, so an exception partway through still leaves
    // this instance marked as unbound.
    this.target = null;

    // After this point the activity's view fields read as null, so activity code that runs after
    // unbind must not rely on them.
    target.tvHasAccount = null;
    target.tvNoAccount = null;
    target.llTop = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.llTip = null;
    target.etUserName = null;
    target.etUserPw = null;
    target.tvPwState = null;
    target.imgPwState = null;
    target.tvSetOk = null;
    target.tvShopping = null;
    target.tvGoBindTel = null;
    target.etLoginUserName = null;
    target.etLoginUserPw = null;
    target.tvLoginBind = null;
    target.tvLoginShopping = null;
    target.etBindTel = null;
    target.etTelCode = null;
    target.tvGetCode = null;
    target.etRecmandName = null;
    target.llRecmand = null;
    target.tvShowRecmand = null;
    target.tvBindTelSetOk = null;
    target.tvBindTelShopping = null;
    target.tvBindTelSkip = null;

    // Each listener is detached before the reference is dropped, since the anonymous listeners
    // capture the activity and would otherwise keep it reachable through the views.
    tvHasAccountView.setOnClickListener(null);
    tvHasAccountView = null;
    tvNoAccountView.setOnClickListener(null);
    tvNoAccountView = null;
    imgPwStateView.setOnClickListener(null);
    imgPwStateView = null;
    tvSetOkView.setOnClickListener(null);
    tvSetOkView = null;
    tvShoppingView.setOnClickListener(null);
    tvShoppingView = null;
    tvGoBindTelView.setOnClickListener(null);
    tvGoBindTelView = null;
    tvLoginBindView.setOnClickListener(null);
    tvLoginBindView = null;
    tvLoginShoppingView.setOnClickListener(null);
    tvLoginShoppingView = null;
    ((TextView) etBindTelView).removeTextChangedListener(etBindTelTextWatcher);
    etBindTelTextWatcher = null;
    etBindTelView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvShowRecmandView.setOnClickListener(null);
    tvShowRecmandView = null;
    tvBindTelSetOkView.setOnClickListener(null);
    tvBindTelSetOkView = null;
    tvBindTelShoppingView.setOnClickListener(null);
    tvBindTelShoppingView = null;
    tvBindTelSkipView.setOnClickListener(null);
    tvBindTelSkipView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
