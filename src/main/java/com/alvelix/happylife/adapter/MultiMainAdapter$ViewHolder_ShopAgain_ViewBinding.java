/*
 * Butter Knife binding for the rvShopAgain row: the constructor finds the required RecyclerView
 * with that id, typed as RecyclerView, and stores it in the holder. unbind releases it.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class MultiMainAdapter$ViewHolder_ShopAgain_ViewBinding implements Unbinder {
  private MultiMainAdapter.ViewHolder_ShopAgain target;

  @UiThread
  public MultiMainAdapter$ViewHolder_ShopAgain_ViewBinding(
      MultiMainAdapter.ViewHolder_ShopAgain target, View source) {
    this.target = target;

    target.rvShopAgain = Utils.findRequiredViewAsType(source, R.id.rvShopAgain, "field 'rvShopAgain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMainAdapter.ViewHolder_ShopAgain target = this.target;
    // Throws when unbind runs twice, since the first call already dropped the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopAgain = null;
  }
}
