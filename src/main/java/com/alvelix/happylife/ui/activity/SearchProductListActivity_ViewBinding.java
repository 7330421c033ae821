/*
 * Binds SearchProductListActivity's header bar, indicator, product grid, refresh container and
 * empty-state image into the activity, and wires clicks and grid item taps back to it. Three
 * header views share target.onViewClicked and receive the clicked view, while grid taps go to
 * target.itemClick with the tapped position only. The views that carry listeners are also kept in
 * private fields, because unbind nulls the activity fields before it removes those listeners.
 * unbind may run once; it ends by calling the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.IndicatiorView;

public class SearchProductListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SearchProductListActivity target;

  /**
   * References used only by unbind to detach listeners after the activity fields are nulled.
   */
  private View ivBackClickView;
  private View tvSearchClickView;
  private View ivSearchClickView;
  private View gvMainItemClickView;

  @UiThread
  public SearchProductListActivity_ViewBinding(SearchProductListActivity target) {
    // Searches for the ids under the window's decor view, which covers the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductListActivity_ViewBinding(final SearchProductListActivity target, View source) {
    // The base class binds its views first.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent, with a message naming the field and its click handler.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // Debounced so that a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The keyword label is bound without a listener; it is only referenced from the activity.
    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tvKeyWord, "field 'tvKeyWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The indicator is checked against the custom IndicatiorView class, so the layout must use
    // that widget for this id.
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", IndicatiorView.class);
    view = Utils.findRequiredView(source, R.id.gvMain, "field 'gvMain' and method 'itemClick'");
    target.gvMain = Utils.castView(view, R.id.gvMain, "field 'gvMain'", GridViewWithHeaderAndFooter.class);
    // Kept as a plain View and cast to AdapterView in unbind. The cast holds because the view was
    // just checked to be a GridViewWithHeaderAndFooter.
    gvMainItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes only the position. With header rows in the grid, the position passed here
        // includes them, so the handler has to adjust for them.
        target.itemClick(position);
      }
    });
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchProductListActivity target = this.target;
    // A repeat unbind throws here, before any nulled field is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the layout is not held after unbinding.
    target.ivBack = null;
    target.tvKeyWord = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.llIndicator = null;
    target.gvMain = null;
    target.fLayout = null;
    target.ivNoData = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    ((AdapterView<?>) gvMainItemClickView).setOnItemClickListener(null);
    gvMainItemClickView = null;

    // The base binding is cleaned up last.
    super.unbind();
  }
}
