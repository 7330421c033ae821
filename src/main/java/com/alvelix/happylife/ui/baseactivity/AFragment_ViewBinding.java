/*
 * Binds AFragment's tvshow field and its click handler tvShow from the given source view, and
 * clears both in unbind. There is no decor-view constructor, so the caller must pass the
 * fragment's root view. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class AFragment_ViewBinding extends ModelFragment_ViewBinding {
  private AFragment target;

  private View tvshowView;

  @UiThread
  public AFragment_ViewBinding(final AFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvshow, "field 'tvshow' and method 'tvShow'");
    target.tvshow = Utils.castView(view, R.id.tvshow, "field 'tvshow'", TextView.class);
    tvshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvShow();
      }
    });
  }

  @Override
  public void unbind() {
    AFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvshow = null;

    tvshowView.setOnClickListener(null);
    tvshowView = null;

    super.unbind();
  }
}
