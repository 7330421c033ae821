/*
 * Hooks ShopProductListActivity up to its layout, looking views up under the decor view unless
 * another root is given. Ten views are stored on the activity; the back icon, the all-products
 * label, the search icon and the search text all call the same onViewClicked with the clicked
 * view, and grid item taps call itemClick with only the position. The five views carrying
 * listeners are kept here so unbind can detach them once every activity field is cleared.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.IndicatiorView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;

/**
 * Binds the shop product list, wires tvAllProduct, ivBack, tvSearch and ivSearch to onViewClicked and grid item clicks to itemClick.
 */
public class ShopProductListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Set for the life of the binding; unbind nulls it, and a later unbind that finds it null
   * throws.
   */
  private ShopProductListActivity target;

  private View ivBackView;

  private View tvAllProductView;

  private View gvMainView;

  private View ivSearchView;

  private View tvSearchView;

  @UiThread
  public ShopProductListActivity_ViewBinding(ShopProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopProductListActivity_ViewBinding(final ShopProductListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent, and castView
    // checks the view type before it is stored.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvKeyWord is only stored; it has no listener.
    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tvKeyWord, "field 'tvKeyWord'", TextView.class);
    // tvAllProduct shares the handler with the back and search views, so onViewClicked must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tvAllProduct, "field 'tvAllProduct' and method 'onViewClicked'");
    target.tvAllProduct = Utils.castView(view, R.id.tvAllProduct, "field 'tvAllProduct'", TextView.class);
    tvAllProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    // The grid takes an item-click listener rather than a click listener, hence the cast to
    // AdapterView.
    view = Utils.findRequiredView(source, R.id.gvMain, "field 'gvMain' and method 'itemClick'");
    target.gvMain = Utils.castView(view, R.id.gvMain, "field 'gvMain'", GridViewWithHeaderAndFooter.class);
    gvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // itemClick receives the position exactly as the grid reports it; the row view and id are
        // not forwarded.
        target.itemClick(p2);
      }
    });
    // The indicator, free-shipping text and its layout are stored without listeners.
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", IndicatiorView.class);
    target.tvManBaoyouTxt = Utils.findRequiredViewAsType(source, R.id.tvManBaoyouTxt, "field 'tvManBaoyouTxt'", TextView.class);
    target.llBaoyou = Utils.findRequiredViewAsType(source, R.id.llBaoyou, "field 'llBaoyou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here instead of repeating the cleanup.
    this.target = null;

    target.ivBack = null;
    target.tvKeyWord = null;
    target.tvAllProduct = null;
    target.fLayout = null;
    target.gvMain = null;
    target.llIndicator = null;
    target.tvManBaoyouTxt = null;
    target.llBaoyou = null;
    target.ivSearch = null;
    target.tvSearch = null;

    // Each listener comes off its kept view so nothing calls back into the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAllProductView.setOnClickListener(null);
    tvAllProductView = null;
    ((AdapterView<?>) gvMainView).setOnItemClickListener(null);
    gvMainView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    // The parent binding releases its own views after this class's cleanup.
    super.unbind();
  }
}
