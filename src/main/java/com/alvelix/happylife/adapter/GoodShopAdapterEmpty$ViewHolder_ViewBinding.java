/*
 * Connects a GoodShopAdapterEmpty.ViewHolder to its layout for ButterKnife, storing the required
 * error image view in the holder and clearing it again on unbind.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class GoodShopAdapterEmpty$ViewHolder_ViewBinding implements Unbinder {
  private GoodShopAdapterEmpty.ViewHolder target;

  @UiThread
  public GoodShopAdapterEmpty$ViewHolder_ViewBinding(GoodShopAdapterEmpty.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so binding fails if the layout has no img_error view.
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodShopAdapterEmpty.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_error = null;
  }
}
