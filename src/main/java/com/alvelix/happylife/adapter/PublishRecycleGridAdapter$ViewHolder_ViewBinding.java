/*
 * Wires the publish grid's row holder to its views: the constructor looks up each required view by
 * id in the inflated row and stores it in the holder's public fields, and unbind clears those same
 * fields. Each binding can be unbound only once, because unbind drops its reference to the target.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class PublishRecycleGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublishRecycleGridAdapter.ViewHolder target;

  @UiThread
  public PublishRecycleGridAdapter$ViewHolder_ViewBinding(PublishRecycleGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, so a layout change surfaces as soon as the holder is created.
    target.item_grida_image = Utils.findRequiredViewAsType(source, R.id.item_grida_image, "field 'item_grida_image'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.image_del = Utils.findRequiredViewAsType(source, R.id.image_del, "field 'image_del'", ImageView.class);
    target.item_cover = Utils.findRequiredViewAsType(source, R.id.item_cover, "field 'item_cover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRecycleGridAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_grida_image = null;
    target.pb = null;
    target.image_del = null;
    target.item_cover = null;
  }
}
