/*
 * Connects TimeRobActivity's annotated fields to views in its layout, routes taps on llTimeItem to
 * onViewClicked, and undoes all of this in unbind. The one-argument constructor searches the
 * window's decor view, so it works only after the activity's content view has been set; the
 * two-argument form accepts any root view. Each required lookup throws if the id is absent or the
 * view has the wrong type. unbind may run only once, since a second call throws
 * IllegalStateException.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.view.NoScrollListView;

public class TimeRobActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private TimeRobActivity target;

  /**
   * Kept separately from target.llTimeItem so unbind can still detach the click listener after the
   * target's field has been cleared.
   */
  private View llTimeItemView;

  @UiThread
  public TimeRobActivity_ViewBinding(TimeRobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeRobActivity_ViewBinding(final TimeRobActivity target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llTimeItem, "field 'llTimeItem' and method 'onViewClicked'");
    target.llTimeItem = Utils.castView(view, R.id.llTimeItem, "field 'llTimeItem'", LinearLayout.class);
    llTimeItemView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
    target.llTimeCountDown = Utils.findRequiredViewAsType(source, R.id.llTimeCountDown, "field 'llTimeCountDown'", LinearLayout.class);
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    TimeRobActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.llTimeItem = null;
    target.tvTips = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.llTimeCountDown = null;
    target.lvMain = null;

    // Removing the listener drops the anonymous class's reference to target, which would otherwise
    // keep the activity reachable from the view.
    llTimeItemView.setOnClickListener(null);
    llTimeItemView = null;

    // The parent bindings from ModelActiviy_ViewBinding are released last, after this subclass's
    // own fields.
    super.unbind();
  }
}
