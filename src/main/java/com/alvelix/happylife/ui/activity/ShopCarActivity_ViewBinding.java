/*
 * Binds ShopCarActivity's layoutContainer to its view on top of the base ModelActiviy binding, and
 * clears it on unbind.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class ShopCarActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ShopCarActivity target;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Binds against the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no layoutContainer of type FrameLayout, naming the field in the
    // message.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShopCarActivity target = this.target;
    // A second unbind throws because target is nulled on the first; the field is cleared before
    // the base binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;

    super.unbind();
  }
}
