/*
 * Connects the food page's layout to the activity. It finds each required view in the source
 * hierarchy, checks its type and stores it in the matching field. Clickable views get debouncing
 * listeners that forward to onViewClicked or shareClick. unbind later clears the fields and
 * detaches those listeners, and it may run only once.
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

public class GoodFoodActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private GoodFoodActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131296338;

  private View view2131296875;

  private View view2131296868;

  private View view2131296852;

  private View view2131296663;

  private View view2131296643;

  @UiThread
  public GoodFoodActivity_ViewBinding(GoodFoodActivity target) {
    // Uses the window's decor view as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodFoodActivity_ViewBinding(final GoodFoodActivity target, View source) {
    // The parent class binds its own views first, including the title bar this page sets up.
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with an exception if the id is missing from the layout or the view has
    // another type, and the description string names the field in that message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.gridIndex = Utils.findRequiredViewAsType(source, R.id.gridIndex, "field 'gridIndex'", NoScrollGridView.class);
    target.llRecmandTxt = Utils.findRequiredViewAsType(source, R.id.llRecmandTxt, "field 'llRecmandTxt'", TextView.class);
    target.llRecmandLine = Utils.findRequiredView(source, R.id.llRecmandLine, "field 'llRecmandLine'");
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind, and given a listener. The debouncing listener suppresses rapid repeated taps, so a
    // double tap sends one onViewClicked.
    view = Utils.findRequiredView(source, R.id.llRecmand, "field 'llRecmand' and method 'onViewClicked'");
    target.llRecmand = Utils.castView(view, R.id.llRecmand, "field 'llRecmand'", LinearLayout.class);
    view2131296875 = view;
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
    view2131296868 = view;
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
    view2131296852 = view;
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
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHome, "field 'imgHome' and method 'onViewClicked'");
    target.imgHome = Utils.castView(view, R.id.imgHome, "field 'imgHome'", ImageView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share button has only a method binding, so it is stored just here and not on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'shareClick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoodFoodActivity target = this.target;
    // Calling unbind twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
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

    // Listeners are detached so the views no longer call back into the activity.
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
