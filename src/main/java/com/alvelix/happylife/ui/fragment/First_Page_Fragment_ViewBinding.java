/*
 * Binds the views of the home fragment: the constructor looks up each view id in the inflated
 * layout, stores the typed view in the fragment's package-visible fields and routes clicks on four
 * of them to subMit. The four clickable views are also kept here so that unbind can detach their
 * listeners after clearing the fragment's fields. The binding must be created on the UI thread and
 * unbound only once.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;

public class First_Page_Fragment_ViewBinding implements Unbinder {
  private First_Page_Fragment target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View imgBackView;
  private View tvBackView;
  private View btnInfoView;
  private View rlSearchView;

  @UiThread
  public First_Page_Fragment_ViewBinding(final First_Page_Fragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has another type,
    // so a layout change breaks early instead of leaving a null field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    // One lookup serves both the field and the click binding; castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'subMit'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops further clicks that come right after one it has just handled,
    // so a quick double tap reaches subMit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subMit(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'subMit'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subMit(clicked);
      }
    });
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.imgInfo, "field 'imgInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'subMit'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", RelativeLayout.class);
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subMit(clicked);
      }
    });
    target.headlayout = Utils.findRequiredViewAsType(source, R.id.headlayout, "field 'headlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'subMit'");
    target.rlSearch = Utils.castView(view, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.subMit(clicked);
      }
    });
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    First_Page_Fragment target = this.target;
    // A second unbind throws; target is cleared right away to mark the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fLayout = null;
    target.imgBack = null;
    target.tvBack = null;
    target.btnBack = null;
    target.tvPageTitle = null;
    target.imgInfo = null;
    target.btnInfo = null;
    target.headlayout = null;
    target.rlSearch = null;
    target.rl_search = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
