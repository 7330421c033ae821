/*
 * Butter Knife binding for the navigation row: the constructor finds the required RecyclerView
 * with id rvNavigation and stores it in the holder. unbind forgets the holder first, then nulls
 * the field.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class MultiMainAdapter$ViewHolder_Navigation_ViewBinding implements Unbinder {
  private MultiMainAdapter.ViewHolder_Navigation target;

  @UiThread
  public MultiMainAdapter$ViewHolder_Navigation_ViewBinding(
      MultiMainAdapter.ViewHolder_Navigation target, View source) {
    this.target = target;

    target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rvNavigation, "field 'rvNavigation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMainAdapter.ViewHolder_Navigation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means any later unbind call hits the exception above.
    this.target = null;

    target.rvNavigation = null;
  }
}
