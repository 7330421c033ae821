/*
 * Links GoodFoodDetailActivity's view fields to the views in its layout, and later undoes that
 * link. The constructor looks up each id under the source view and stores the typed views in the
 * activity's fields. Clicks on the three tabs, back-to-top and home are routed to onViewClicked,
 * and clicks on the info button to shareClick, each through a debouncing listener. Every clickable
 * view is also kept here so unbind can detach its listener, and the target is kept so a second
 * unbind is detected.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jameni.pullview_lib.view.PullToRefreshScrollView;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.view.NoScrollGridView;

public class GoodFoodDetailActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Non-null while bound; unbind nulls it and throws if called again.
   */
  private GoodFoodDetailActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View llRecmandView;

  private View llPriceSortView;

  private View llNewProductView;

  private View imgBackToTopView;

  private View imgHomeView;

  /**
   * The info button has no field on the activity, so this is the only reference to it.
   */
  private View btnInfoView;

  @UiThread
  public GoodFoodDetailActivity_ViewBinding(GoodFoodDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodFoodDetailActivity_ViewBinding(final GoodFoodDetailActivity target, View source) {
    // The base class binds its own views first, before this class fills the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    // The required lookups throw an error naming the field when an id is absent or has another
    // type, instead of leaving a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.gridIndex = Utils.findRequiredViewAsType(source, R.id.gridIndex, "field 'gridIndex'", NoScrollGridView.class);
    target.llRecmandTxt = Utils.findRequiredViewAsType(source, R.id.llRecmandTxt, "field 'llRecmandTxt'", TextView.class);
    target.llRecmandLine = Utils.findRequiredView(source, R.id.llRecmandLine, "field 'llRecmandLine'");
    view = Utils.findRequiredView(source, R.id.llRecmand, "field 'llRecmand' and method 'onViewClicked'");
    target.llRecmand = Utils.castView(view, R.id.llRecmand, "field 'llRecmand'", LinearLayout.class);
    llRecmandView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPriceSortTxt = Utils.findRequiredViewAsType(source, R.id.llPriceSortTxt, "field 'llPriceSortTxt'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.ivPrice, "field 'ivPrice'", ImageView.class);
    target.llPriceSortLine = Utils.findRequiredView(source, R.id.llPriceSortLine, "field 'llPriceSortLine'");
    view = Utils.findRequiredView(source, R.id.llPriceSort, "field 'llPriceSort' and method 'onViewClicked'");
    target.llPriceSort = Utils.castView(view, R.id.llPriceSort, "field 'llPriceSort'", LinearLayout.class);
    llPriceSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNewProductTxt = Utils.findRequiredViewAsType(source, R.id.llNewProductTxt, "field 'llNewProductTxt'", TextView.class);
    target.llNewProductLine = Utils.findRequiredView(source, R.id.llNewProductLine, "field 'llNewProductLine'");
    view = Utils.findRequiredView(source, R.id.llNewProduct, "field 'llNewProduct' and method 'onViewClicked'");
    target.llNewProduct = Utils.castView(view, R.id.llNewProduct, "field 'llNewProduct'", LinearLayout.class);
    llNewProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gvProduct = Utils.findRequiredViewAsType(source, R.id.gvProduct, "field 'gvProduct'", NoScrollGridView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", PullToRefreshScrollView.class);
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
    // Looked up only to attach shareClick; the view is not stored on the activity.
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
    GoodFoodDetailActivity target = this.target;
    // Fails fast if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy, which the
    // activity's null checks on svMain and banner then see.
    target.banner = null;
    target.gridIndex = null;
    target.llRecmandTxt = null;
    target.llRecmandLine = null;
    target.llRecmand = null;
    target.llPriceSortTxt = null;
    target.ivPrice = null;
    target.llPriceSortLine = null;
    target.llPriceSort = null;
    target.llNewProductTxt = null;
    target.llNewProductLine = null;
    target.llNewProduct = null;
    target.gvProduct = null;
    target.svMain = null;
    target.imgBackToTop = null;
    target.imgHome = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    llRecmandView.setOnClickListener(null);
    llRecmandView = null;
    llPriceSortView.setOnClickListener(null);
    llPriceSortView = null;
    llNewProductView.setOnClickListener(null);
    llNewProductView = null;
    imgBackToTopView.setOnClickListener(null);
    imgBackToTopView = null;
    imgHomeView.setOnClickListener(null);
    imgHomeView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    // The base class releases its bindings last, after this class has cleared its own.
    super.unbind();
  }
}
