/*
 * Connects BaiduMapLocationActivity's annotated fields to views under a root view and wires its
 * click and item-click handlers, then undoes all of it in unbind. The one-argument constructor
 * uses the window's decor view as that root. Every id is looked up with findRequiredView or
 * findRequiredViewAsType, so a missing or mistyped view fails during construction. The clickable
 * views are kept in fields so that unbind can detach their listeners.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class BaiduMapLocationActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private BaiduMapLocationActivity target;

  /**
   * References to the views that received listeners, held only so unbind can remove those
   * listeners.
   */
  private View etSearchView;
  private View tvSearchView;
  private View tvLocationBtnView;
  private View lvMainView;

  @UiThread
  public BaiduMapLocationActivity_ViewBinding(BaiduMapLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduMapLocationActivity_ViewBinding(final BaiduMapLocationActivity target, View source) {
    // The base class binds its own fields before this class binds the activity's.
    super(target, source);

    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'etSearch'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", TextView.class);
    etSearchView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive in quick succession, so a
    // double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'tvSearch'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvSearch on the activity simply calls etSearch, so both views lead to the same screen.
        target.tvSearch();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationName, "field 'tvLocationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location_btn, "field 'tvLocationBtn' and method 'tv_location_btn'");
    target.tvLocationBtn = Utils.castView(view, R.id.tv_location_btn, "field 'tvLocationBtn'", TextView.class);
    tvLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_location_btn();
      }
    });
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'lvMain'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the activity resolves the item from its adapter.
        target.lvMain(p2);
      }
    });
  }

  @Override
  public void unbind() {
    BaiduMapLocationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.mapView = null;
    target.ivLocation = null;
    target.tvLocationName = null;
    target.tvLocationBtn = null;
    target.lvMain = null;

    // Listeners are detached so the views no longer hold references to the activity.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvLocationBtnView.setOnClickListener(null);
    tvLocationBtnView = null;
    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;

    // The base class unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
