/*
 * Connects LifeUpdateFragment's RecyclerView and pull-to-refresh layout to their views by id,
 * after the superclass binds its own views. The id lookups are required, so a missing view fails
 * at bind time. unbind clears both fields and then hands off to the superclass.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

public class LifeUpdateFragment_ViewBinding extends ModelFragment_ViewBinding {
  private LifeUpdateFragment target;

  @UiThread
  public LifeUpdateFragment_ViewBinding(LifeUpdateFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recycle_update = Utils.findRequiredViewAsType(source, R.id.recycle_update, "field 'recycle_update'", RecyclerView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    LifeUpdateFragment target = this.target;
    // The target is cleared first, so a second unbind call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_update = null;
    target.fLayout = null;

    super.unbind();
  }
}
