/*
 * Binds the shop-car fragment's layout views to its fields and routes their taps to its handlers,
 * using ButterKnife's Utils lookups. The constructor runs on the UI thread after the parent
 * binding. It looks up each required view in source and casts it to the field's type. For the
 * grid, the select icon, the two buy texts and the info and back buttons, it also keeps the raw
 * view so unbind can later detach the listener. unbind must run once, after the constructor: it
 * clears the fragment fields, removes the six listeners, then lets the parent clear its own
 * bindings.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jameni.pullview_lib.view.PullToRefreshScrollView;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;
import com.alvelix.happylife.view.NoScrollGridView;
import com.alvelix.happylife.view.NoScrollListView;

public class ShopCarFragment_ViewBinding extends ModelFragment_ViewBinding {
  /**
   * Held so unbind can reach the fragment; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ShopCarFragment target;

  /**
   * These keep the views that got listeners, including btnInfo and btnBack, which have no fragment
   * field; without them unbind could not remove those listeners.
   */
  private View gvMainView;
  private View ivSelectView;
  private View tvBuyView;
  private View tvGotoBuyView;
  private View btnInfoView;
  private View btnBackView;

  @UiThread
  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    // The parent binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", NoScrollListView.class);
    // findRequiredView throws if the id is missing from source; the description names both the
    // field and the method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.gvMain, "field 'gvMain' and method 'gvMain'");
    target.gvMain = Utils.castView(view, R.id.gvMain, "field 'gvMain'", NoScrollGridView.class);
    gvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.gvMain(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelect, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable step posted by an earlier click, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five click listeners share onViewClicked; the fragment tells them apart by the
        // clicked view passed in.
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGotoBuy, "field 'tvGotoBuy' and method 'onViewClicked'");
    target.tvGotoBuy = Utils.castView(view, R.id.tvGotoBuy, "field 'tvGotoBuy'", TextView.class);
    tvGotoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", RelativeLayout.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", PullToRefreshScrollView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.tvManjianPrice = Utils.findRequiredViewAsType(source, R.id.tvManjianPrice, "field 'tvManjianPrice'", TextView.class);
    // btnInfo and btnBack are only wired to the handler and not stored in fragment fields, so
    // their lookup message names the method alone.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'onViewClicked'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCarFragment target = this.target;
    // A second unbind finds target null and throws rather than touching listener fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no references to the destroyed view tree.
    target.lvMain = null;
    target.gvMain = null;
    target.ivSelect = null;
    target.tvTotalPrice = null;
    target.tvTotalCount = null;
    target.tvBuy = null;
    target.bottom = null;
    target.tvGotoBuy = null;
    target.llNoData = null;
    target.svMain = null;
    target.pbLoading = null;
    target.llData = null;
    target.tvManjianPrice = null;

    ((AdapterView<?>) gvMainView).setOnItemClickListener(null);
    gvMainView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvGotoBuyView.setOnClickListener(null);
    tvGotoBuyView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The parent is cleared last, reversing the constructor's order.
    super.unbind();
  }
}
