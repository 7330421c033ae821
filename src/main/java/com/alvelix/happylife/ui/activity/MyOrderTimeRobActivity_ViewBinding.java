/*
 * Binds the order-list screen's views to fields of a MyOrderTimeRobActivity and wires its click
 * handlers, then undoes both on unbind. The constructor looks up each view by id under one root
 * view and stores it on the activity; for clickable views it also keeps the view in a private
 * field so the listener can be removed later. Eight clickable views send every click to the
 * activity's single onViewClicked, which must tell them apart by the view passed in, while list
 * item clicks go to lvMain with only the position. unbind may run once, after the constructor; the
 * base binding is set up first and released last.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MyOrderTimeRobActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Set by the constructor and cleared by the first unbind; a null here is how unbind detects a
   * repeated call.
   */
  private MyOrderTimeRobActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners, whose anonymous classes
   * hold the final target.
   */
  private View llTotalView;
  private View llWaitPayView;
  private View llPayedView;
  private View llWaitReceiveView;
  private View tvSpecifyView;
  private View rlShoppingView;
  private View rlCollectionView;
  private View lvMainView;
  private View tvGoMainView;

  @UiThread
  public MyOrderTimeRobActivity_ViewBinding(MyOrderTimeRobActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderTimeRobActivity_ViewBinding(final MyOrderTimeRobActivity target, View source) {
    // Base bindings are made before this class's own, mirroring unbind, where super.unbind runs
    // last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.llTotalTxt = Utils.findRequiredViewAsType(source, R.id.llTotalTxt, "field 'llTotalTxt'", TextView.class);
    // The line views are stored as plain View, with no cast.
    target.llTotalLine = Utils.findRequiredView(source, R.id.llTotalLine, "field 'llTotalLine'");
    // findRequiredView then castView: the uncast view keeps the listener while the field receives
    // it as a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llTotal, "field 'llTotal' and method 'onViewClicked'");
    target.llTotal = Utils.castView(view, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
    llTotalView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // its posted re-enable runs on the main thread, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWaitPayTxt = Utils.findRequiredViewAsType(source, R.id.llWaitPayTxt, "field 'llWaitPayTxt'", TextView.class);
    target.llWaitPayLine = Utils.findRequiredView(source, R.id.llWaitPayLine, "field 'llWaitPayLine'");
    view = Utils.findRequiredView(source, R.id.llWaitPay, "field 'llWaitPay' and method 'onViewClicked'");
    target.llWaitPay = Utils.castView(view, R.id.llWaitPay, "field 'llWaitPay'", LinearLayout.class);
    llWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPayedTxt = Utils.findRequiredViewAsType(source, R.id.llPayedTxt, "field 'llPayedTxt'", TextView.class);
    target.llPayedLine = Utils.findRequiredView(source, R.id.llPayedLine, "field 'llPayedLine'");
    view = Utils.findRequiredView(source, R.id.llPayed, "field 'llPayed' and method 'onViewClicked'");
    target.llPayed = Utils.castView(view, R.id.llPayed, "field 'llPayed'", LinearLayout.class);
    llPayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llWaitReceiveTxt = Utils.findRequiredViewAsType(source, R.id.llWaitReceiveTxt, "field 'llWaitReceiveTxt'", TextView.class);
    target.llWaitReceiveLine = Utils.findRequiredView(source, R.id.llWaitReceiveLine, "field 'llWaitReceiveLine'");
    view = Utils.findRequiredView(source, R.id.llWaitReceive, "field 'llWaitReceive' and method 'onViewClicked'");
    target.llWaitReceive = Utils.castView(view, R.id.llWaitReceive, "field 'llWaitReceive'", LinearLayout.class);
    llWaitReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    // The layout id is tv_specify while the field is tvSpecify, so renaming either side means
    // changing this lookup.
    view = Utils.findRequiredView(source, R.id.tv_specify, "field 'tvSpecify' and method 'onViewClicked'");
    target.tvSpecify = Utils.castView(view, R.id.tv_specify, "field 'tvSpecify'", TextView.class);
    tvSpecifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlShopping, "field 'rlShopping' and method 'onViewClicked'");
    target.rlShopping = Utils.castView(view, R.id.rlShopping, "field 'rlShopping'", RelativeLayout.class);
    rlShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCollection, "field 'rlCollection' and method 'onViewClicked'");
    target.rlCollection = Utils.castView(view, R.id.rlCollection, "field 'rlCollection'", RelativeLayout.class);
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.llCenter, "field 'llCenter'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.rlNoOrder = Utils.findRequiredViewAsType(source, R.id.rlNoOrder, "field 'rlNoOrder'", RelativeLayout.class);
    // The list's handler is also named lvMain; an item click passes on only the position p2,
    // dropping the row view and row id.
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'lvMain'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.lvMain(p2);
      }
    });
    // fLayout is bound only as a field, with no listener attached here.
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGoMain, "field 'tvGoMain' and method 'onViewClicked'");
    target.tvGoMain = Utils.castView(view, R.id.tvGoMain, "field 'tvGoMain'", TextView.class);
    tvGoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderTimeRobActivity target = this.target;
    // Guards against a second unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity keeps no references to these views
    // after unbinding.
    target.llTotalTxt = null;
    target.llTotalLine = null;
    target.llTotal = null;
    target.llWaitPayTxt = null;
    target.llWaitPayLine = null;
    target.llWaitPay = null;
    target.llPayedTxt = null;
    target.llPayedLine = null;
    target.llPayed = null;
    target.llWaitReceiveTxt = null;
    target.llWaitReceiveLine = null;
    target.llWaitReceive = null;
    target.top = null;
    target.tvSpecify = null;
    target.tvTip = null;
    target.rlShopping = null;
    target.rlCollection = null;
    target.llCenter = null;
    target.logo = null;
    target.rlNoOrder = null;
    target.lvMain = null;
    target.fLayout = null;
    target.tvGoMain = null;

    // Each listener is removed before its stored view is dropped, releasing the listener's
    // reference to the activity.
    llTotalView.setOnClickListener(null);
    llTotalView = null;
    llWaitPayView.setOnClickListener(null);
    llWaitPayView = null;
    llPayedView.setOnClickListener(null);
    llPayedView = null;
    llWaitReceiveView.setOnClickListener(null);
    llWaitReceiveView = null;
    tvSpecifyView.setOnClickListener(null);
    tvSpecifyView = null;
    rlShoppingView.setOnClickListener(null);
    rlShoppingView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;
    tvGoMainView.setOnClickListener(null);
    tvGoMainView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
