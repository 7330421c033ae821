package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

/**
 * Binds the cart tab, wires ivSelect and tvBuy, and the header btnInfo and btnBack, to onViewClicked.
 */
public class ShopCarFragment2_ViewBinding extends ModelFragment_ViewBinding {
  private ShopCarFragment2 target;

  private View ivSelectView;

  private View tvBuyView;

  private View btnInfoView;

  private View btnBackView;

  @UiThread
  public ShopCarFragment2_ViewBinding(final ShopCarFragment2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSelect, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvManjianPrice = Utils.findRequiredViewAsType(source, R.id.tvManjianPrice, "field 'tvManjianPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'onViewClicked'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCarFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.lvMain = null;
    target.llData = null;
    target.ivSelect = null;
    target.tvTotalCount = null;
    target.tvTotalPrice = null;
    target.tvBuy = null;
    target.bottom = null;
    target.refreshLayout = null;
    target.tvManjianPrice = null;

    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
