/*
 * Hooks ShopCouponProductListActivity up to its layout, looking views up under the decor view
 * unless another root is given. Eleven views are stored on the activity; the back icon, search
 * icon and search text all feed one onViewClicked handler that receives the clicked view, and grid
 * item taps go to itemClick with only the position. The four views carrying listeners are also
 * kept here so unbind can detach them after clearing every activity field.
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
 * Binds the coupon product list, wires ivBack, ivSearch and tvSearch to onViewClicked and grid item clicks to itemClick.
 */
public class ShopCouponProductListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Non-null while bound; unbind nulls it and uses that to reject a second call.
   */
  private ShopCouponProductListActivity target;

  private View ivBackView;

  private View ivSearchView;

  private View tvSearchView;

  private View gvMainView;

  @UiThread
  public ShopCouponProductListActivity_ViewBinding(ShopCouponProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCouponProductListActivity_ViewBinding(final ShopCouponProductListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout lacks the id,
    // so a mismatch shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvKeyWord gets no listener and is only stored.
    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tvKeyWord, "field 'tvKeyWord'", TextView.class);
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
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", IndicatiorView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    // gvMain gets an item-click listener instead of a click listener, so the view is cast to
    // AdapterView to register it.
    view = Utils.findRequiredView(source, R.id.gvMain, "field 'gvMain' and method 'itemClick'");
    target.gvMain = Utils.castView(view, R.id.gvMain, "field 'gvMain'", GridViewWithHeaderAndFooter.class);
    gvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches itemClick, exactly as the grid reports it; the row view and
        // row id are dropped.
        target.itemClick(p2);
      }
    });
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.imgShop, "field 'imgShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvManJianTxt = Utils.findRequiredViewAsType(source, R.id.tvManJianTxt, "field 'tvManJianTxt'", TextView.class);
    // The shop header views are stored without listeners.
    target.llManJian = Utils.findRequiredViewAsType(source, R.id.llManJian, "field 'llManJian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopCouponProductListActivity target = this.target;
    // Second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvKeyWord = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.llIndicator = null;
    target.fLayout = null;
    target.gvMain = null;
    target.imgShop = null;
    target.tvShopName = null;
    target.tvManJianTxt = null;
    target.llManJian = null;

    // Listeners come off the kept views so views that outlive the binding cannot call back into
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ((AdapterView<?>) gvMainView).setOnItemClickListener(null);
    gvMainView = null;

    // Parent cleanup runs last, after this class's own fields and listeners.
    super.unbind();
  }
}
