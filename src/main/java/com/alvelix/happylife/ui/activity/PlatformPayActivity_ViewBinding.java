/*
 * Binds PlatformPayActivity's views: plain labels, a password field and five clickable views,
 * after the ModelActiviy_ViewBinding base binds its own. Each clickable view is looked up once,
 * kept in a field here and cast into the activity's field. It then gets a debouncing listener that
 * passes the view to the shared onViewClicked. unbind reverses this: it nulls the eleven activity
 * fields, removes the five listeners and unbinds the base last.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class PlatformPayActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private PlatformPayActivity target;

  private View viewLlBack;

  private View viewTvShow;

  private View viewTvForgetPasswordBtn;

  private View viewTvOk;

  private View viewBottom;

  @UiThread
  public PlatformPayActivity_ViewBinding(PlatformPayActivity target) {
    // With the decor view as root, ids anywhere in the window can be found. If the layout is not
    // set, every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformPayActivity_ViewBinding(final PlatformPayActivity target, View source) {
    super(target, source);

    this.target = target;

    // top is kept as a plain View, with no cast check.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // llBack is a LinearLayout, but setting a click listener makes any view clickable, so taps on
    // the whole row reach onViewClicked.
    viewLlBack = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(viewLlBack, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tvLeftMoney, "field 'tvLeftMoney'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tvNeedPay, "field 'tvNeedPay'", TextView.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.etPw, "field 'etPw'", EditText.class);
    target.imgPw = Utils.findRequiredViewAsType(source, R.id.imgPw, "field 'imgPw'", ImageView.class);
    viewTvShow = Utils.findRequiredView(source, R.id.tvShow, "field 'tvShow' and method 'onViewClicked'");
    target.tvShow = Utils.castView(viewTvShow, R.id.tvShow, "field 'tvShow'", TextView.class);
    viewTvShow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id tv_forgetPassword_btn and the field tvForgetPasswordBtn have different names.
    // Renaming one here does not rename the other.
    viewTvForgetPasswordBtn = Utils.findRequiredView(source, R.id.tv_forgetPassword_btn, "field 'tvForgetPasswordBtn' and method 'onViewClicked'");
    target.tvForgetPasswordBtn = Utils.castView(viewTvForgetPasswordBtn, R.id.tv_forgetPassword_btn, "field 'tvForgetPasswordBtn'", TextView.class);
    viewTvForgetPasswordBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvOk = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(viewTvOk, R.id.tvOk, "field 'tvOk'", TextView.class);
    viewTvOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottom is both a field and a click target. A tap anywhere on it that no clickable child
    // consumes reaches onViewClicked.
    viewBottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom' and method 'onViewClicked'");
    target.bottom = Utils.castView(viewBottom, R.id.bottom, "field 'bottom'", LinearLayout.class);
    viewBottom.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlatformPayActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.imgBack = null;
    target.llBack = null;
    target.tvLeftMoney = null;
    target.tvNeedPay = null;
    target.etPw = null;
    target.imgPw = null;
    target.tvShow = null;
    target.tvForgetPasswordBtn = null;
    target.tvOk = null;
    target.bottom = null;

    // The five listeners are removed in the order they were attached, through the views kept here,
    // because the activity's fields are already null.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvShow.setOnClickListener(null);
    viewTvShow = null;
    viewTvForgetPasswordBtn.setOnClickListener(null);
    viewTvForgetPasswordBtn = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewBottom.setOnClickListener(null);
    viewBottom = null;

    super.unbind();
  }
}
