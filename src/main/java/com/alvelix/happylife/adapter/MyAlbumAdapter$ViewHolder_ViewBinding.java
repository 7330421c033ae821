/*
 * Butter Knife binding for an album cell: the constructor finds the required ImageView logo and
 * TextView tvDes in the cell and stores them in the holder. unbind clears both after dropping the
 * holder.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class MyAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAlbumAdapter.ViewHolder target;

  @UiThread
  public MyAlbumAdapter$ViewHolder_ViewBinding(MyAlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAlbumAdapter.ViewHolder target = this.target;
    // Dropping target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tvDes = null;
  }
}
