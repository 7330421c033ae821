/*
 * Connects LifeGuideActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, so it can find the views
 * only after setContentView has run. LifeGuideActivity.onCreate keeps that order before calling
 * ButterKnife.bind. unbind nulls the same six fields and the stored target.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.widget.NoScrollViewPager;

public class LifeGuideActivity_ViewBinding implements Unbinder {
  private LifeGuideActivity target;

  @UiThread
  public LifeGuideActivity_ViewBinding(LifeGuideActivity target) {
    // Uses the whole window content as the search root, so this must run after the activity's
    // layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeGuideActivity_ViewBinding(LifeGuideActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error message.
    target.viewpager_contentfl = Utils.findRequiredViewAsType(source, R.id.viewpager_contentfl, "field 'viewpager_contentfl'", NoScrollViewPager.class);
    target.gbFirst = Utils.findRequiredViewAsType(source, R.id.gb_first, "field 'gbFirst'", RadioButton.class);
    target.gbSend = Utils.findRequiredViewAsType(source, R.id.gb_send, "field 'gbSend'", RadioButton.class);
    target.gbUpdate = Utils.findRequiredViewAsType(source, R.id.gb_update, "field 'gbUpdate'", RadioButton.class);
    target.gbPersonal = Utils.findRequiredViewAsType(source, R.id.gb_personal, "field 'gbPersonal'", RadioButton.class);
    target.rgLifeGuild = Utils.findRequiredViewAsType(source, R.id.rg_life_guild, "field 'rgLifeGuild'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeGuideActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager_contentfl = null;
    target.gbFirst = null;
    target.gbSend = null;
    target.gbUpdate = null;
    target.gbPersonal = null;
    target.rgLifeGuild = null;
  }
}
