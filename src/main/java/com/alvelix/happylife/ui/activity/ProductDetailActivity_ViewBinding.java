/*
 * Binds a ProductDetailActivity to its layout. It fills the top and bottom FrameLayouts, the
 * DragLayout and the shared product-detail controls, and gives seven controls a debounced click
 * listener that calls target.onViewClicked, while btnInfo triggers target.shareClick. Each view
 * that carries a listener is also stored here, so unbind can clear the listener after nulling the
 * activity's fields. Construction throws if the layout lacks any required id or holds a view of
 * another type, and unbind may run only once before delegating to the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.verticalslide.DragLayout;

public class ProductDetailActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * The bound activity; it is set to null by unbind and tested there to reject a second call.
   */
  private ProductDetailActivity target;

  /**
   * These fields hold the views that got click listeners; btnInfoView is kept only here because
   * the activity has no field for it.
   */
  private View rlShopCarView;

  private View llCollectView;

  private View llAddToCarView;

  private View llBuyView;

  private View llKefuView;

  private View imgBackToTopView;

  private View imgHomeView;

  private View btnInfoView;

  /**
   * Searches the entire window through its decor view, which only works after the activity has set
   * its content view.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the caller choose the root view; target is final so the listener classes below can
   * capture it.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    // The base binding runs first, so its views are in place before this class binds its own, and
    // a failure there leaves this activity's fields untouched.
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with IllegalStateException, rather than assigning null, when flTop is
    // missing or is not a FrameLayout.
    target.flTop = Utils.findRequiredViewAsType(source, R.id.flTop, "field 'flTop'", FrameLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.flBottom, "field 'flBottom'", FrameLayout.class);
    // DragLayout is cast from its own view package, so the layout must contain that exact custom
    // view type under draglayout.
    target.draglayout = Utils.findRequiredViewAsType(source, R.id.draglayout, "field 'draglayout'", DragLayout.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
    // Clickable views are looked up once and cast separately, so the same View instance can be
    // kept in rlShopCarView and cleared later.
    view = Utils.findRequiredView(source, R.id.rlShopCar, "field 'rlShopCar' and method 'onViewClicked'");
    target.rlShopCar = Utils.castView(view, R.id.rlShopCar, "field 'rlShopCar'", RelativeLayout.class);
    rlShopCarView = view;
    // Rapid repeat taps are swallowed until the listener re-enables itself after the previous
    // click, avoiding duplicate handling of one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked is shared by seven views and has to branch on the clicked view.
        target.onViewClicked(v);
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCollect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddToCar, "field 'llAddToCar' and method 'onViewClicked'");
    target.llAddToCar = Utils.castView(view, R.id.llAddToCar, "field 'llAddToCar'", LinearLayout.class);
    llAddToCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgAddToCar = Utils.findRequiredViewAsType(source, R.id.imgAddToCar, "field 'imgAddToCar'", ImageView.class);
    target.tvAddToCar = Utils.findRequiredViewAsType(source, R.id.tvAddToCar, "field 'tvAddToCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llBuy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = Utils.castView(view, R.id.llBuy, "field 'llBuy'", LinearLayout.class);
    llBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.ivKefu = Utils.findRequiredViewAsType(source, R.id.ivKefu, "field 'ivKefu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llKefu, "field 'llKefu' and method 'onViewClicked'");
    target.llKefu = Utils.castView(view, R.id.llKefu, "field 'llKefu'", LinearLayout.class);
    llKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackToTop, "field 'imgBackToTop' and method 'onViewClicked'");
    target.imgBackToTop = Utils.castView(view, R.id.imgBackToTop, "field 'imgBackToTop'", ImageView.class);
    imgBackToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHome, "field 'imgHome' and method 'onViewClicked'");
    target.imgHome = Utils.castView(view, R.id.imgHome, "field 'imgHome'", ImageView.class);
    imgHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is bound for btnInfo; the description names the method alone, so no activity
    // field is written.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'shareClick'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Calling unbind twice throws here, since the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the activity from holding the layout's views after unbinding.
    target.flTop = null;
    target.flBottom = null;
    target.draglayout = null;
    target.tvCarNum = null;
    target.rlShopCar = null;
    target.ivCollect = null;
    target.llCollect = null;
    target.llAddToCar = null;
    target.imgAddToCar = null;
    target.tvAddToCar = null;
    target.llBuy = null;
    target.bottom = null;
    target.ivKefu = null;
    target.llKefu = null;
    target.imgBackToTop = null;
    target.imgHome = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing at
    // listeners that capture the activity.
    rlShopCarView.setOnClickListener(null);
    rlShopCarView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llAddToCarView.setOnClickListener(null);
    llAddToCarView = null;
    llBuyView.setOnClickListener(null);
    llBuyView = null;
    llKefuView.setOnClickListener(null);
    llKefuView = null;
    imgBackToTopView.setOnClickListener(null);
    imgBackToTopView = null;
    imgHomeView.setOnClickListener(null);
    imgHomeView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    // The base class unbinds last, mirroring its first-place binding in the constructor.
    super.unbind();
  }
}
