/*
 * Looks up every view the checkout activity uses under a root view, stores each into the
 * activity's fields, and attaches click handlers to four of them. All lookups happen in one pass
 * in the constructor, so the activity's fields are ready as soon as it returns. unbind reverses
 * the work by nulling each field and detaching each listener. The parent binding's constructor
 * runs before any lookup here, and its unbind runs after all of this class's cleanup.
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

/**
 * Binds the checkout page and wires tvNoAddress, tvOk, rlAddressDetail and rlSaleCoupon to onViewClicked.
 */
public class CheckOrderActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Held so unbind can reach the activity; it is set to null on the first unbind, which is how a
   * second call is detected.
   */
  private CheckOrderActivity target;

  /**
   * This field and the three View fields below keep the clickable views themselves, so unbind can
   * still remove their listeners after the activity's own fields have been cleared.
   */
  private View tvOkView;

  private View tvNoAddressView;

  private View rlSaleCouponView;

  private View rlAddressDetailView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's inflated window.
   */
  @UiThread
  public CheckOrderActivity_ViewBinding(CheckOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOrderActivity_ViewBinding(final CheckOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws at once, with a message naming the field, if the id is
    // missing or the view has a different class. A layout change therefore fails here rather than
    // as a null later.
    target.imgAddress = Utils.findRequiredViewAsType(source, R.id.imgAddress, "field 'imgAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tvAddressTip, "field 'tvAddressTip'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", NoScrollListView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    // A view that also carries a handler is found untyped first and cast separately. It is kept in
    // the local view so the same object gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind detaches it. The clicked view is passed on so onViewClicked can tell the four sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNoAddress, "field 'tvNoAddress' and method 'onViewClicked'");
    // The cast requires the layout to declare this id as a LinearLayout or one of its subclasses.
    target.tvNoAddress = Utils.castView(view, R.id.tvNoAddress, "field 'tvNoAddress'", LinearLayout.class);
    tvNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.tvTotalPriceTip = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceTip, "field 'tvTotalPriceTip'", TextView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.rlSaleCoupon, "field 'rlSaleCoupon' and method 'onViewClicked'");
    target.rlSaleCoupon = Utils.castView(view, R.id.rlSaleCoupon, "field 'rlSaleCoupon'", RelativeLayout.class);
    rlSaleCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSaleCouponRight = Utils.findRequiredViewAsType(source, R.id.imgSaleCouponRight, "field 'imgSaleCouponRight'", ImageView.class);
    target.tvSaleCouponInfo = Utils.findRequiredViewAsType(source, R.id.tvSaleCouponInfo, "field 'tvSaleCouponInfo'", TextView.class);
    // line is stored as a plain View, so any view class is accepted for that id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.rlAddressDetail, "field 'rlAddressDetail' and method 'onViewClicked'");
    target.rlAddressDetail = Utils.castView(view, R.id.rlAddressDetail, "field 'rlAddressDetail'", RelativeLayout.class);
    rlAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every reference the constructor set, going through the fields in the same order they
   * were bound.
   */
  @Override
  public void unbind() {
    CheckOrderActivity target = this.target;
    // The guard and the nulling of this.target come before any other step, so a second call fails
    // fast instead of dereferencing the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddressTip = null;
    target.tvAddress = null;
    target.imgArrow = null;
    target.lvMain = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvOk = null;
    target.rlContent = null;
    target.tvNoAddress = null;
    target.bottom = null;
    target.tvTotalPriceTip = null;
    target.svMain = null;
    target.rlSaleCoupon = null;
    target.imgSaleCouponRight = null;
    target.tvSaleCouponInfo = null;
    target.line = null;
    target.rlAddressDetail = null;

    // Removing each listener drops the activity reference that its captured target keeps alive
    // through the view. The saved view field is nulled afterwards.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvNoAddressView.setOnClickListener(null);
    tvNoAddressView = null;
    rlSaleCouponView.setOnClickListener(null);
    rlSaleCouponView = null;
    rlAddressDetailView.setOnClickListener(null);
    rlAddressDetailView = null;

    super.unbind();
  }
}
