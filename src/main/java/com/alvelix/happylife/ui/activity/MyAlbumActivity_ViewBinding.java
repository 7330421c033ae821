/*
 * ButterKnife binding for MyAlbumActivity: it assigns the grid and OK text view, sends grid item
 * clicks to gvMain with the position, and sends OK and info button clicks to onViewClicked and
 * backclick. Each view with a listener is kept in its own field, so unbind can detach the listener
 * after the activity fields are nulled.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MyAlbumActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MyAlbumActivity target;

  /**
   * These view references exist only so unbind can remove the listeners it set.
   */
  private View gvMainView;

  private View tvOkView;

  private View btnInfoView;

  @UiThread
  public MyAlbumActivity_ViewBinding(MyAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAlbumActivity_ViewBinding(final MyAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gvMain, "field 'gvMain' and method 'gvMain'");
    target.gvMain = Utils.castView(view, R.id.gvMain, "field 'gvMain'", GridView.class);
    gvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the view, parent and row id are ignored.
        target.gvMain(p2);
      }
    });
    // The lookup message names both the field and the handler because one view serves both.
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debounced listener ignores rapid repeat taps, so the result is not returned twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // btnInfo has no field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'backclick'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backclick();
      }
    });
  }

  @Override
  public void unbind() {
    MyAlbumActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvMain = null;
    target.tvOk = null;

    ((AdapterView<?>) gvMainView).setOnItemClickListener(null);
    gvMainView = null;
    // Clearing the listeners stops taps after unbind from reaching the released activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    super.unbind();
  }
}
