/*
 * Finds the grid, recycler view and confirm button in the activity's view tree, stores them in the
 * activity's fields, and routes confirm clicks to subMit. unbind clears these references and
 * removes the click listener.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class PublishImageListActivity_ViewBinding implements Unbinder {
  private PublishImageListActivity target;

  private View confirmView;

  @UiThread
  public PublishImageListActivity_ViewBinding(PublishImageListActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishImageListActivity_ViewBinding(final PublishImageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.rc_pic_gridview = Utils.findRequiredViewAsType(source, R.id.rc_pic_gridview, "field 'rc_pic_gridview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'subMit'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subMit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishImageListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollgridview = null;
    target.rc_pic_gridview = null;
    target.btnConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
