/*
 * Connects MyCouponActivity to its layout: each annotated field is looked up by id under a root
 * view, cast to its declared type and assigned, and the six clickable views get listeners that
 * call the matching activity method. The base class binding runs first for the inherited views.
 * unbind reverses this, clearing every field and listener, and may run only once per binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MyCouponActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Held until unbind, which nulls it to mark the binding cleared.
   */
  private MyCouponActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity's fields
   * have been nulled.
   */
  private View tvShopCouponView;
  private View tvSaleCouponView;
  private View llNotUseView;
  private View llUsedView;
  private View llOverdueView;
  private View tvGoMainView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    // Binds the base activity's views before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, naming the field and method in
    // its message, so a layout missing any of these views fails at bind time rather than with a
    // null later.
    view = Utils.findRequiredView(source, R.id.tvShopCoupon, "field 'tvShopCoupon' and method 'tvShopCoupon'");
    target.tvShopCoupon = Utils.castView(view, R.id.tvShopCoupon, "field 'tvShopCoupon'", TextView.class);
    tvShopCouponView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap on a source button does not send two count requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvShopCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaleCoupon, "field 'tvSaleCoupon' and method 'tvSaleCoupon'");
    target.tvSaleCoupon = Utils.castView(view, R.id.tvSaleCoupon, "field 'tvSaleCoupon'", TextView.class);
    tvSaleCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSaleCoupon();
      }
    });
    // Views without a click method are found and cast in one call.
    target.llNotUseTxt = Utils.findRequiredViewAsType(source, R.id.llNotUseTxt, "field 'llNotUseTxt'", TextView.class);
    target.llNotUseLine = Utils.findRequiredView(source, R.id.llNotUseLine, "field 'llNotUseLine'");
    view = Utils.findRequiredView(source, R.id.llNotUse, "field 'llNotUse' and method 'llNotUse'");
    target.llNotUse = Utils.castView(view, R.id.llNotUse, "field 'llNotUse'", LinearLayout.class);
    llNotUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llNotUse();
      }
    });
    target.llUsedTxt = Utils.findRequiredViewAsType(source, R.id.llUsedTxt, "field 'llUsedTxt'", TextView.class);
    target.llUsedLine = Utils.findRequiredView(source, R.id.llUsedLine, "field 'llUsedLine'");
    view = Utils.findRequiredView(source, R.id.llUsed, "field 'llUsed' and method 'llUsed'");
    target.llUsed = Utils.castView(view, R.id.llUsed, "field 'llUsed'", LinearLayout.class);
    llUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llUsed();
      }
    });
    target.llOverdueTxt = Utils.findRequiredViewAsType(source, R.id.llOverdueTxt, "field 'llOverdueTxt'", TextView.class);
    target.llOverdueLine = Utils.findRequiredView(source, R.id.llOverdueLine, "field 'llOverdueLine'");
    view = Utils.findRequiredView(source, R.id.llOverdue, "field 'llOverdue' and method 'llOverdue'");
    target.llOverdue = Utils.castView(view, R.id.llOverdue, "field 'llOverdue'", LinearLayout.class);
    llOverdueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOverdue();
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGoMain, "field 'tvGoMain' and method 'tvGoMain'");
    target.tvGoMain = Utils.castView(view, R.id.tvGoMain, "field 'tvGoMain'", TextView.class);
    tvGoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGoMain();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later call.
    this.target = null;

    target.tvShopCoupon = null;
    target.tvSaleCoupon = null;
    target.llNotUseTxt = null;
    target.llNotUseLine = null;
    target.llNotUse = null;
    target.llUsedTxt = null;
    target.llUsedLine = null;
    target.llUsed = null;
    target.llOverdueTxt = null;
    target.llOverdueLine = null;
    target.llOverdue = null;
    target.top = null;
    target.tvGoMain = null;
    target.llNoData = null;
    target.lvMain = null;
    target.fLayout = null;

    // Listeners are removed through the saved views, since the activity fields are already null at
    // this point.
    tvShopCouponView.setOnClickListener(null);
    tvShopCouponView = null;
    tvSaleCouponView.setOnClickListener(null);
    tvSaleCouponView = null;
    llNotUseView.setOnClickListener(null);
    llNotUseView = null;
    llUsedView.setOnClickListener(null);
    llUsedView = null;
    llOverdueView.setOnClickListener(null);
    llOverdueView = null;
    tvGoMainView.setOnClickListener(null);
    tvGoMainView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
