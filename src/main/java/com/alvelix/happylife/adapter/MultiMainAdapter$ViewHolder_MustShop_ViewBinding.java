/*
 * Butter Knife binding for the four-image row: the constructor looks up the ImageViews with ids
 * img1 to img4 inside the row and assigns them to the holder. unbind sets all four back to null,
 * and only once.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class MultiMainAdapter$ViewHolder_MustShop_ViewBinding implements Unbinder {
  private MultiMainAdapter.ViewHolder_MustShop target;

  @UiThread
  public MultiMainAdapter$ViewHolder_MustShop_ViewBinding(MultiMainAdapter.ViewHolder_MustShop target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of the four ids fails at bind time rather
    // than later on use.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMainAdapter.ViewHolder_MustShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
  }
}
