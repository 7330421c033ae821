/*
 * Wires a CheckOrderTimeRobActivity's view fields to views looked up by id and routes taps on four
 * of those views to the activity's one onViewClicked handler. The constructor runs the superclass
 * binding first, then finds each required view, casts it to the field's type and stores it on the
 * target. For each clickable view it also keeps its own reference and attaches a debounced
 * listener. unbind undoes this in reverse order: it nulls the target's fields, detaches the four
 * listeners, then calls the superclass unbind. A binding can be unbound once; a second call
 * throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.NoScrollListView;

public class CheckOrderTimeRobActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private CheckOrderTimeRobActivity target;

  /**
   * This and the next three fields are kept only so unbind can remove the listener from the exact
   * view it was attached to.
   */
  private View tvNoAddressClickView;
  private View rlAddressDetailClickView;
  private View rlSaleCouponClickView;
  private View tvOkClickView;

  @UiThread
  public CheckOrderTimeRobActivity_ViewBinding(CheckOrderTimeRobActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOrderTimeRobActivity_ViewBinding(final CheckOrderTimeRobActivity target,
      View source) {
    // The superclass binds its own fields first; unbind mirrors this by calling super.unbind last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description text names both the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.tvNoAddress, "field 'tvNoAddress' and method 'onViewClicked'");
    target.tvNoAddress = Utils.castView(view, R.id.tvNoAddress, "field 'tvNoAddress'", LinearLayout.class);
    tvNoAddressClickView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four clickable views call the same handler with the tapped view, so onViewClicked
        // has to tell them apart by the view it receives.
        target.onViewClicked(clicked);
      }
    });
    target.imgAddress = Utils.findRequiredViewAsType(source, R.id.imgAddress, "field 'imgAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tvAddressTip, "field 'tvAddressTip'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAddressDetail, "field 'rlAddressDetail' and method 'onViewClicked'");
    target.rlAddressDetail = Utils.castView(view, R.id.rlAddressDetail, "field 'rlAddressDetail'", RelativeLayout.class);
    rlAddressDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", NoScrollListView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
    // line is bound as a plain View with no cast, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSaleCouponInfo = Utils.findRequiredViewAsType(source, R.id.tvSaleCouponInfo, "field 'tvSaleCouponInfo'", TextView.class);
    target.imgSaleCouponRight = Utils.findRequiredViewAsType(source, R.id.imgSaleCouponRight, "field 'imgSaleCouponRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSaleCoupon, "field 'rlSaleCoupon' and method 'onViewClicked'");
    target.rlSaleCoupon = Utils.castView(view, R.id.rlSaleCoupon, "field 'rlSaleCoupon'", RelativeLayout.class);
    rlSaleCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPriceTip = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceTip, "field 'tvTotalPriceTip'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckOrderTimeRobActivity target = this.target;
    // The guard makes a second unbind fail at once instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoAddress = null;
    target.imgAddress = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvAddressTip = null;
    target.imgArrow = null;
    target.tvTel = null;
    target.rlAddressDetail = null;
    target.lvMain = null;
    target.svMain = null;
    target.line = null;
    target.tvSaleCouponInfo = null;
    target.imgSaleCouponRight = null;
    target.rlSaleCoupon = null;
    target.tvTotalCount = null;
    target.tvTotalPriceTip = null;
    target.tvTotalPrice = null;
    target.tvOk = null;
    target.bottom = null;
    target.rlContent = null;

    // Clearing each listener releases the anonymous class that holds a reference to the activity.
    tvNoAddressClickView.setOnClickListener(null);
    tvNoAddressClickView = null;
    rlAddressDetailClickView.setOnClickListener(null);
    rlAddressDetailClickView = null;
    rlSaleCouponClickView.setOnClickListener(null);
    rlSaleCouponClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;

    super.unbind();
  }
}
