/*
 * Binds SearchShopActivity's views to its fields and handlers. The constructor looks up the list,
 * the pull-to-refresh frame and the no-data image in the given root view. It routes list row taps
 * to itemclick with the row position and btnInfo taps to shareClick, and keeps both clickable
 * views so their listeners can be detached. unbind clears all of this, then the base class's
 * bindings, and may run only once.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SearchShopActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SearchShopActivity target;

  /**
   * Kept only so unbind can remove the item listener set on it.
   */
  private View lvMainView;

  private View btnInfoView;

  @UiThread
  public SearchShopActivity_ViewBinding(SearchShopActivity target) {
    // The window's decor view is the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
    // The base class binds its own views first, before the ones in this class.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemclick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.itemclick(position);
      }
    });
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'shareClick'");
    btnInfoView = view;
    // A DebouncingOnClickListener drops rapid repeat taps, so shareClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchShopActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
    target.fLayout = null;
    target.ivNoData = null;

    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    super.unbind();
  }
}
