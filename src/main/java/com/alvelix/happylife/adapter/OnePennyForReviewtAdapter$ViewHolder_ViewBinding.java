/*
 * Fills each view field of an OnePennyForReviewtAdapter.ViewHolder from a row view by resource id,
 * and clears them again on unbind. Every lookup goes through Butter Knife's
 * findRequiredViewAsType, which throws, naming the field, if the id is absent or the view has
 * another type. The row layout must therefore contain all twelve views.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class OnePennyForReviewtAdapter$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * The holder being bound. unbind sets it to null to mark the binding as released.
   */
  private OnePennyForReviewtAdapter.ViewHolder target;

  @UiThread
  public OnePennyForReviewtAdapter$ViewHolder_ViewBinding(OnePennyForReviewtAdapter.ViewHolder target, View view)
  {
    this.target = target;

    // The quoted field name appears only in the exception message when a lookup fails.
    target.photo = Utils.findRequiredViewAsType(view, R.id.photo, "field 'photo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(view, R.id.cash, "field 'cash'", TextView.class);
    target.oldprice = Utils.findRequiredViewAsType(view, R.id.oldprice, "field 'oldprice'", TextView.class);
    target.zz = Utils.findRequiredViewAsType(view, R.id.zz, "field 'zz'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(view, R.id.focus, "field 'focus'", ImageView.class);
    target.focustext = Utils.findRequiredViewAsType(view, R.id.focustext, "field 'focustext'", TextView.class);
    target.person = Utils.findRequiredViewAsType(view, R.id.person, "field 'person'", ImageView.class);
    target.tw = Utils.findRequiredViewAsType(view, R.id.tw, "field 'tw'", TextView.class);
    target.heroname = Utils.findRequiredViewAsType(view, R.id.heroname, "field 'heroname'", TextView.class);
    target.rl_totla = Utils.findRequiredViewAsType(view, R.id.rl_totla, "field 'rl_totla'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    OnePennyForReviewtAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.photo = null;
    target.title = null;
    target.cash = null;
    target.oldprice = null;
    target.zz = null;
    target.time = null;
    target.focus = null;
    target.focustext = null;
    target.person = null;
    target.tw = null;
    target.heroname = null;
    target.rl_totla = null;
  }
}
