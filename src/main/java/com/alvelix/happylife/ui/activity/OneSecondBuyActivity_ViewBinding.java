/*
 * Binds the buy screen's views to its activity. Two period radio buttons, a view pager and a radio
 * group are looked up in the source view and stored on the activity's fields. Those two buttons
 * and an info button get click listeners that all call the activity's OnCheckedChanged with the
 * clicked view. unbind undoes this by nulling the fields and detaching the listeners, and it can
 * run only once.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.NoScrollViewPager;

public class OneSecondBuyActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private OneSecondBuyActivity target;

  /**
   * Each view that has a listener is kept here so unbind can detach the listener after the
   * activity's own fields have been nulled.
   */
  private View currentPeriodViewBinding;

  private View nextPeriodViewBinding;

  private View btnInfoViewBinding;

  @UiThread
  public OneSecondBuyActivity_ViewBinding(OneSecondBuyActivity target) {
    // The window's decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneSecondBuyActivity_ViewBinding(final OneSecondBuyActivity target, View source) {
    // The parent binds its own views first, and this class then adds this screen's views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_current_period, "field 'tv_current_period' and method 'OnCheckedChanged'");
    target.tv_current_period = Utils.castView(view, R.id.tv_current_period, "field 'tv_current_period'", RadioButton.class);
    currentPeriodViewBinding = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap gives one OnCheckedChanged call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnCheckedChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_period, "field 'tv_next_period' and method 'OnCheckedChanged'");
    target.tv_next_period = Utils.castView(view, R.id.tv_next_period, "field 'tv_next_period'", RadioButton.class);
    nextPeriodViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnCheckedChanged(clicked);
      }
    });
    target.seckill_viewpager = Utils.findRequiredViewAsType(source, R.id.seckill_viewpager, "field 'seckill_viewpager'", NoScrollViewPager.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    // btnInfo is looked up only so it can get the shared handler; the activity keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'OnCheckedChanged'");
    btnInfoViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnCheckedChanged(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OneSecondBuyActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_current_period = null;
    target.tv_next_period = null;
    target.seckill_viewpager = null;
    target.group = null;

    currentPeriodViewBinding.setOnClickListener(null);
    currentPeriodViewBinding = null;
    nextPeriodViewBinding.setOnClickListener(null);
    nextPeriodViewBinding = null;
    btnInfoViewBinding.setOnClickListener(null);
    btnInfoViewBinding = null;

    // The parent's views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
