/*
 * Connects SelectAreaRangeActivity's annotated fields and handlers to views in its layout,
 * following the ButterKnife binding pattern. The constructor looks up each required view by ID,
 * stores it in the activity, and on the three tab layouts and three lists installs listeners that
 * forward to onLlProvinceClicked, onLlCityClicked, onLlAreaClicked, provinceItem, cityItem and
 * areaItem. It keeps its own references to those six views so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SelectAreaRangeActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * The bound activity; set to null by unbind, which marks the binding as cleared.
   */
  private SelectAreaRangeActivity target;

  /**
   * The six views that received listeners, kept only so unbind can detach them.
   */
  private View llProvinceClickView;
  private View llCityClickView;
  private View llAreaClickView;
  private View lvProvinceClickView;
  private View lvCityClickView;
  private View lvAreaClickView;

  @UiThread
  public SelectAreaRangeActivity_ViewBinding(SelectAreaRangeActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaRangeActivity_ViewBinding(final SelectAreaRangeActivity target, View source) {
    // The base class binds its own views before this class binds the page's.
    super(target, source);

    this.target = target;

    target.llProvinceTxt = Utils.findRequiredViewAsType(source, R.id.llProvinceTxt, "field 'llProvinceTxt'", TextView.class);
    target.llProvinceLine = Utils.findRequiredView(source, R.id.llProvinceLine, "field 'llProvinceLine'");
    View view;
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llProvince, "field 'llProvince' and method 'onLlProvinceClicked'");
    target.llProvince = Utils.castView(view, R.id.llProvince, "field 'llProvince'", LinearLayout.class);
    llProvinceClickView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one call to the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlProvinceClicked();
      }
    });
    target.llCityTxt = Utils.findRequiredViewAsType(source, R.id.llCityTxt, "field 'llCityTxt'", TextView.class);
    target.llCityLine = Utils.findRequiredView(source, R.id.llCityLine, "field 'llCityLine'");
    view = Utils.findRequiredView(source, R.id.llCity, "field 'llCity' and method 'onLlCityClicked'");
    target.llCity = Utils.castView(view, R.id.llCity, "field 'llCity'", LinearLayout.class);
    llCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCityClicked();
      }
    });
    target.llAreaTxt = Utils.findRequiredViewAsType(source, R.id.llAreaTxt, "field 'llAreaTxt'", TextView.class);
    target.llAreaLine = Utils.findRequiredView(source, R.id.llAreaLine, "field 'llAreaLine'");
    view = Utils.findRequiredView(source, R.id.llArea, "field 'llArea' and method 'onLlAreaClicked'");
    target.llArea = Utils.castView(view, R.id.llArea, "field 'llArea'", LinearLayout.class);
    llAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAreaClicked();
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lvProvince, "field 'lvProvince' and method 'provinceItem'");
    target.lvProvince = Utils.castView(view, R.id.lvProvince, "field 'lvProvince'", ListView.class);
    lvProvinceClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // p2 is the clicked row position, passed on as the index into the activity's current
        // province list.
        target.provinceItem(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvCity, "field 'lvCity' and method 'cityItem'");
    target.lvCity = Utils.castView(view, R.id.lvCity, "field 'lvCity'", ListView.class);
    lvCityClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards the row position as the index into the activity's current city list.
        target.cityItem(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvArea, "field 'lvArea' and method 'areaItem'");
    target.lvArea = Utils.castView(view, R.id.lvArea, "field 'lvArea'", ListView.class);
    lvAreaClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Forwards the row position as the index into the area list; this click ends the page.
        target.areaItem(p2);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAreaRangeActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProvinceTxt = null;
    target.llProvinceLine = null;
    target.llProvince = null;
    target.llCityTxt = null;
    target.llCityLine = null;
    target.llCity = null;
    target.llAreaTxt = null;
    target.llAreaLine = null;
    target.llArea = null;
    target.top = null;
    target.lvProvince = null;
    target.lvCity = null;
    target.lvArea = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    llProvinceClickView.setOnClickListener(null);
    llProvinceClickView = null;
    llCityClickView.setOnClickListener(null);
    llCityClickView = null;
    llAreaClickView.setOnClickListener(null);
    llAreaClickView = null;
    ((AdapterView<?>) lvProvinceClickView).setOnItemClickListener(null);
    lvProvinceClickView = null;
    ((AdapterView<?>) lvCityClickView).setOnItemClickListener(null);
    lvCityClickView = null;
    ((AdapterView<?>) lvAreaClickView).setOnItemClickListener(null);
    lvAreaClickView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
