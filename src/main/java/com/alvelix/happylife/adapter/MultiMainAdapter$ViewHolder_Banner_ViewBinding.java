/*
 * Butter Knife binding for the banner row: the constructor finds the required BannerView with id
 * banner in the row and stores it in the holder, and unbind clears it.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.widget.BannerView;

public class MultiMainAdapter$ViewHolder_Banner_ViewBinding implements Unbinder {
  private MultiMainAdapter.ViewHolder_Banner target;

  @UiThread
  public MultiMainAdapter$ViewHolder_Banner_ViewBinding(MultiMainAdapter.ViewHolder_Banner target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMainAdapter.ViewHolder_Banner target = this.target;
    // A second unbind fails here instead of silently clearing a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
