/*
 * Binds the share screen's views onto a ShareActivity and sends taps from eight of them (a cancel
 * label, the content area and six image views) to its onViewClicked(View) handler. The superclass
 * binds first, then each view is found, cast and stored. Each clickable view is also kept in a
 * private field so unbind can detach its listener. unbind reverses the work once and throws if it
 * is called again.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class ShareActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Null after unbind; that null is what the repeat check tests.
   */
  private ShareActivity target;

  /**
   * References used only to remove click listeners in unbind, after the activity's own fields have
   * been cleared.
   */
  private View boundTvCancle;
  private View boundIvQQ;
  private View boundIvZone;
  private View boundIvWXcircle;
  private View boundIvWXfriend;
  private View boundIvWeibo;
  private View boundRlContent;
  private View boundIvCopy;

  /**
   * Searches the window's decor view, so setContentView must already have run for the lookups to
   * succeed.
   */
  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view class makes Utils throw IllegalStateException naming the field,
   * leaving the earlier bindings in place.
   */
  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every clickable view here shares onViewClicked, which receives the tapped View and must tell
    // the eight apart by id.
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    boundTvCancle = view;
    // Debouncing drops a tap that follows another too closely, which guards against
    // double-triggering a share action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "field 'ivQQ' and method 'onViewClicked'");
    target.ivQQ = Utils.castView(view, R.id.ivQQ, "field 'ivQQ'", ImageView.class);
    boundIvQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivZone, "field 'ivZone' and method 'onViewClicked'");
    target.ivZone = Utils.castView(view, R.id.ivZone, "field 'ivZone'", ImageView.class);
    boundIvZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWXcircle, "field 'ivWXcircle' and method 'onViewClicked'");
    target.ivWXcircle = Utils.castView(view, R.id.ivWXcircle, "field 'ivWXcircle'", ImageView.class);
    boundIvWXcircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWXfriend, "field 'ivWXfriend' and method 'onViewClicked'");
    target.ivWXfriend = Utils.castView(view, R.id.ivWXfriend, "field 'ivWXfriend'", ImageView.class);
    boundIvWXfriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWeibo, "field 'ivWeibo' and method 'onViewClicked'");
    target.ivWeibo = Utils.castView(view, R.id.ivWeibo, "field 'ivWeibo'", ImageView.class);
    boundIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llShare gets no listener, so taps on it reach onViewClicked only through rlContent, if that
    // is its parent.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // The content area is itself clickable and shares the same handler as the icons, so
    // onViewClicked sees its id too.
    view = Utils.findRequiredView(source, R.id.rlContent, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    boundRlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCopy, "field 'ivCopy' and method 'onViewClicked'");
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    boundIvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before cleanup so that a second unbind throws at the check instead of
    // failing on null views.
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields; activity code running after unbind must expect null here.
    target.tvCancle = null;
    target.ivQQ = null;
    target.ivZone = null;
    target.ivWXcircle = null;
    target.ivWXfriend = null;
    target.ivWeibo = null;
    target.llShare = null;
    target.rlContent = null;
    target.ivCopy = null;

    // Detaching the listeners stops later taps from calling into the activity captured in the
    // constructor.
    boundTvCancle.setOnClickListener(null);
    boundTvCancle = null;
    boundIvQQ.setOnClickListener(null);
    boundIvQQ = null;
    boundIvZone.setOnClickListener(null);
    boundIvZone = null;
    boundIvWXcircle.setOnClickListener(null);
    boundIvWXcircle = null;
    boundIvWXfriend.setOnClickListener(null);
    boundIvWXfriend = null;
    boundIvWeibo.setOnClickListener(null);
    boundIvWeibo = null;
    boundRlContent.setOnClickListener(null);
    boundRlContent = null;
    boundIvCopy.setOnClickListener(null);
    boundIvCopy = null;

    // Base cleanup runs last, the reverse of the constructor's super-first order.
    super.unbind();
  }
}
