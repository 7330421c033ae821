/*
 * Butter Knife binding for one collection row: the constructor finds the required photo ImageView
 * and the title, price and tvCancle TextViews, and assigns each to the holder. unbind nulls all
 * four, and only once.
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

public class MyCollocAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCollocAdapter.ViewHolder target;

  @UiThread
  public MyCollocAdapter$ViewHolder_ViewBinding(MyCollocAdapter.ViewHolder target, View source) {
    this.target = target;

    // If any of the four ids is missing from the row layout, the lookup throws when the holder is
    // created.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollocAdapter.ViewHolder target = this.target;
    // Once target is null, any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.title = null;
    target.price = null;
    target.tvCancle = null;
  }
}
