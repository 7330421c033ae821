/*
 * Connects MyCollectActivity's two tab labels, its pull-to-refresh list and its empty-state layout
 * to the views with matching ids. Lookups start from the activity's decor view unless another root
 * is given. Both tabs pass the clicked view itself to the same onViewClicked, so the activity
 * tells them apart by the view. unbind clears the four fields and both click listeners, then lets
 * the parent binding release its own views.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.jameni.pullview_lib.view.PullToRefreshListView;

/**
 * Binds the collection page and wires the two tabs to onViewClicked.
 */
public class MyCollectActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MyCollectActivity target;

  private View tvShopView;

  private View tvProductView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then checks the view is a TextView
    // before it is stored.
    view = Utils.findRequiredView(source, R.id.tvShop, "field 'tvShop' and method 'onViewClicked'");
    target.tvShop = Utils.castView(view, R.id.tvShop, "field 'tvShop'", TextView.class);
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProduct, "field 'tvProduct' and method 'onViewClicked'");
    target.tvProduct = Utils.castView(view, R.id.tvProduct, "field 'tvProduct'", TextView.class);
    tvProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the empty-state layout are only stored, with no listeners attached here.
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", PullToRefreshListView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShop = null;
    target.tvProduct = null;
    target.lvMain = null;
    target.llNoData = null;

    // Listeners are detached from the kept views so they stop calling into the released activity.
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    tvProductView.setOnClickListener(null);
    tvProductView = null;

    super.unbind();
  }
}
