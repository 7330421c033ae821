/*
 * Connects a GalleryAdapterPublish.ViewHolder to its layout for ButterKnife: the constructor looks
 * up the required image view and stores it in the holder, and unbind clears that reference again.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class GalleryAdapterPublish$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapterPublish.ViewHolder target;

  @UiThread
  public GalleryAdapterPublish$ViewHolder_ViewBinding(GalleryAdapterPublish.ViewHolder target,
      View source) {
    this.target = target;

    target.guiderimageitem_iv = Utils.findRequiredViewAsType(source, R.id.guiderimageitem_iv, "field 'guiderimageitem_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapterPublish.ViewHolder target = this.target;
    // A second unbind call fails here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guiderimageitem_iv = null;
  }
}
