/*
 * ButterKnife binding for MyAccontActivity: it finds the six TextViews, the ScrollView and the
 * ticket row, assigns them to the activity's fields, and routes clicks on the ticket row to
 * onViewClicked. unbind nulls every field and removes the click listener, so the bound views no
 * longer refer back to the activity.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MyAccontActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MyAccontActivity target;

  /**
   * The ticket row is kept here so unbind can detach its listener after the activity field is
   * cleared.
   */
  private View rlCanUseTicketView;

  @UiThread
  public MyAccontActivity_ViewBinding(MyAccontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccontActivity_ViewBinding(final MyAccontActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvFreezeCash = Utils.findRequiredViewAsType(source, R.id.tv_freeze_cash, "field 'tvFreezeCash'", TextView.class);
    target.tvCanUsePv = Utils.findRequiredViewAsType(source, R.id.tv_can_use_pv, "field 'tvCanUsePv'", TextView.class);
    target.tvCanUseVouchers = Utils.findRequiredViewAsType(source, R.id.tv_can_use_vouchers, "field 'tvCanUseVouchers'", TextView.class);
    target.tvCanVouchers = Utils.findRequiredViewAsType(source, R.id.tv_can_vouchers, "field 'tvCanVouchers'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
    // One lookup serves both the field and the click handler, and the message passed names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.rlCanUseTicket, "field 'rlCanUseTicket' and method 'onViewClicked'");
    target.rlCanUseTicket = Utils.castView(view, R.id.rlCanUseTicket, "field 'rlCanUseTicket'", RelativeLayout.class);
    rlCanUseTicketView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked does not open the coupon
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyAccontActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.tvFreezeCash = null;
    target.tvCanUsePv = null;
    target.tvCanUseVouchers = null;
    target.tvCanVouchers = null;
    target.tvIntegral = null;
    target.svMain = null;
    target.rlCanUseTicket = null;

    // Removing the listener stops a later tap from calling into the unbound activity.
    rlCanUseTicketView.setOnClickListener(null);
    rlCanUseTicketView = null;

    super.unbind();
  }
}
