/*
 * Binds RegistActivity2's registration views: account and code inputs, nine clickable views and
 * several layouts, after the ModelActiviy_ViewBinding base binds its own. Eight of the clickable
 * views pass the tapped view to the shared onViewClicked. llWx instead calls onLlWxClicked with no
 * argument. Each clickable view is kept in a field here so unbind can remove its listener after
 * nulling the activity's twelve fields. The base is unbound last.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class RegistActivity2_ViewBinding extends ModelActiviy_ViewBinding {
  private RegistActivity2 target;

  private View viewTvCode;

  private View viewEtRecommend;

  private View viewCbRead;

  private View viewTvRegist;

  private View viewTvWXLogin;

  private View viewTvAgreement;

  private View viewTvRecmander;

  private View viewLlWx;

  private View viewTvPrivacyPolicy;

  @UiThread
  public RegistActivity2_ViewBinding(RegistActivity2 target) {
    // Looks up from the decor view. Calling this before the layout is set makes the first required
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity2_ViewBinding(final RegistActivity2 target, View source) {
    super(target, source);

    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // tvCode is found once and shared by its field and its listener. castView throws if the
    // layout's view is not a TextView.
    viewTvCode = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(viewTvCode, R.id.tvCode, "field 'tvCode'", TextView.class);
    viewTvCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    // The field is typed TextView, so either an EditText or a plain TextView in the layout passes
    // the cast. Setting the click listener makes the view clickable, so its taps reach
    // onViewClicked.
    viewEtRecommend = Utils.findRequiredView(source, R.id.etRecommend, "field 'etRecommend' and method 'onViewClicked'");
    target.etRecommend = Utils.castView(viewEtRecommend, R.id.etRecommend, "field 'etRecommend'", TextView.class);
    viewEtRecommend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    // On a CheckBox, a tap toggles the checked state before the click listener runs, so
    // onViewClicked sees the new state. If the debouncing listener drops a rapid second tap, the
    // box still toggles but the handler is not called.
    viewCbRead = Utils.findRequiredView(source, R.id.cbRead, "field 'cbRead' and method 'onViewClicked'");
    target.cbRead = Utils.castView(viewCbRead, R.id.cbRead, "field 'cbRead'", CheckBox.class);
    viewCbRead.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvRegist = Utils.findRequiredView(source, R.id.tvRegist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(viewTvRegist, R.id.tvRegist, "field 'tvRegist'", TextView.class);
    viewTvRegist.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvWXLogin = Utils.findRequiredView(source, R.id.tvWXLogin, "field 'tvWXLogin' and method 'onViewClicked'");
    target.tvWXLogin = Utils.castView(viewTvWXLogin, R.id.tvWXLogin, "field 'tvWXLogin'", TextView.class);
    viewTvWXLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvAgreement = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(viewTvAgreement, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvRecmander = Utils.findRequiredView(source, R.id.tvRecmander, "field 'tvRecmander' and method 'onViewClicked'");
    target.tvRecmander = Utils.castView(viewTvRecmander, R.id.tvRecmander, "field 'tvRecmander'", TextView.class);
    viewTvRecmander.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the others, llWx's handler takes no view, so it does not tell taps apart.
    viewLlWx = Utils.findRequiredView(source, R.id.llWx, "field 'llWx' and method 'onLlWxClicked'");
    target.llWx = Utils.castView(viewLlWx, R.id.llWx, "field 'llWx'", LinearLayout.class);
    viewLlWx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlWxClicked();
      }
    });
    // tvPrivacyPolicy is bound for its click only. There is no activity field for it, so unbind
    // just removes its listener.
    viewTvPrivacyPolicy = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "method 'onViewClicked'");
    viewTvPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegistActivity2 target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCode = null;
    target.tvCode = null;
    target.llCode = null;
    target.etRecommend = null;
    target.linearLayout1 = null;
    target.cbRead = null;
    target.tvRegist = null;
    target.tvWXLogin = null;
    target.tvAgreement = null;
    target.tvRecmander = null;
    target.llWx = null;

    // Listeners are removed through the views kept here, in the order they were attached. The
    // activity's fields are already null by this point.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewEtRecommend.setOnClickListener(null);
    viewEtRecommend = null;
    viewCbRead.setOnClickListener(null);
    viewCbRead = null;
    viewTvRegist.setOnClickListener(null);
    viewTvRegist = null;
    viewTvWXLogin.setOnClickListener(null);
    viewTvWXLogin = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvRecmander.setOnClickListener(null);
    viewTvRecmander = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;

    super.unbind();
  }
}
