/*
 * Butter Knife view binding for PayTypeActivity. The constructor looks up each bound id in the
 * source view and assigns it into the activity's fields. Six of those views also get a debouncing
 * click listener that forwards to onViewClicked. unbind reverses the work: it nulls the fields,
 * detaches the listeners, then lets the base binding clear its own.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

/**
 * Extends ModelActiviy_ViewBinding, so super(target, source) binds the base class's views and
 * super.unbind() clears them.
 */
public class PayTypeActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Set to null by unbind and checked there, so a second unbind throws instead of running twice.
   */
  private PayTypeActivity target;

  /**
   * The six clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are already nulled.
   */
  private View backClickView;
  private View imgPlatfromClickView;
  private View imgBankClickView;
  private View imgWXClickView;
  private View imgAliClickView;
  private View tvOkClickView;

  @UiThread
  public PayTypeActivity_ViewBinding(PayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // shield is declared as a plain View, so no cast is needed.
    target.shield = Utils.findRequiredView(source, R.id.shield, "field 'shield'");
    View view;
    // Each clickable view is looked up once, cast for its field, and the same instance is stored
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.t5 = Utils.findRequiredViewAsType(source, R.id.t5, "field 't5'", ImageView.class);
    target.t6 = Utils.findRequiredViewAsType(source, R.id.t6, "field 't6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPlatfrom, "field 'imgPlatfrom' and method 'onViewClicked'");
    target.imgPlatfrom = Utils.castView(view, R.id.imgPlatfrom, "field 'imgPlatfrom'", ImageView.class);
    imgPlatfromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.t8 = Utils.findRequiredViewAsType(source, R.id.t8, "field 't8'", ImageView.class);
    target.t10 = Utils.findRequiredViewAsType(source, R.id.t10, "field 't10'", ImageView.class);
    target.t11 = Utils.findRequiredViewAsType(source, R.id.t11, "field 't11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBank, "field 'imgBank' and method 'onViewClicked'");
    target.imgBank = Utils.castView(view, R.id.imgBank, "field 'imgBank'", ImageView.class);
    imgBankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    target.t13 = Utils.findRequiredViewAsType(source, R.id.t13, "field 't13'", ImageView.class);
    target.t100 = Utils.findRequiredViewAsType(source, R.id.t100, "field 't100'", ImageView.class);
    target.t111 = Utils.findRequiredViewAsType(source, R.id.t111, "field 't111'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgWX, "field 'imgWX' and method 'onViewClicked'");
    target.imgWX = Utils.castView(view, R.id.imgWX, "field 'imgWX'", ImageView.class);
    imgWXClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", RelativeLayout.class);
    target.t15 = Utils.findRequiredViewAsType(source, R.id.t15, "field 't15'", ImageView.class);
    target.t200 = Utils.findRequiredViewAsType(source, R.id.t200, "field 't200'", ImageView.class);
    target.t222 = Utils.findRequiredViewAsType(source, R.id.t222, "field 't222'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAli, "field 'imgAli' and method 'onViewClicked'");
    target.imgAli = Utils.castView(view, R.id.imgAli, "field 'imgAli'", ImageView.class);
    imgAliClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.r4 = Utils.findRequiredViewAsType(source, R.id.r4, "field 'r4'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", Button.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PayTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field reference keeps the activity from holding views after unbind.
    target.shield = null;
    target.back = null;
    target.relative = null;
    target.t5 = null;
    target.t6 = null;
    target.imgPlatfrom = null;
    target.r1 = null;
    target.t8 = null;
    target.t10 = null;
    target.t11 = null;
    target.imgBank = null;
    target.r2 = null;
    target.t13 = null;
    target.t100 = null;
    target.t111 = null;
    target.imgWX = null;
    target.r3 = null;
    target.t15 = null;
    target.t200 = null;
    target.t222 = null;
    target.imgAli = null;
    target.r4 = null;
    target.tvPrice = null;
    target.tvTip = null;
    target.tvOk = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    imgPlatfromClickView.setOnClickListener(null);
    imgPlatfromClickView = null;
    imgBankClickView.setOnClickListener(null);
    imgBankClickView = null;
    imgWXClickView.setOnClickListener(null);
    imgWXClickView = null;
    imgAliClickView.setOnClickListener(null);
    imgAliClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;

    // Runs last, so the base bindings are cleared after this class's own.
    super.unbind();
  }
}
