/*
 * Sets the activity's sliding tab strip and ViewPager from the root view, with the parent binding
 * built first. No listeners are attached, so unbind only clears the reference and the two fields
 * before the parent cleanup.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the tab strip and pager of CurrentPeriodBottomActivity.
 */
public class CurrentPeriodBottomActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private CurrentPeriodBottomActivity target;

  @UiThread
  public CurrentPeriodBottomActivity_ViewBinding(CurrentPeriodBottomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentPeriodBottomActivity_ViewBinding(final CurrentPeriodBottomActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout id tl_2 maps to the field tl2; the view must be a SlidingTabLayout, or binding
    // throws.
    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CurrentPeriodBottomActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;

    super.unbind();
  }
}
