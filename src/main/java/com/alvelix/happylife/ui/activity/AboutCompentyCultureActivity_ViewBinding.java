/*
 * Looks up the WebView in the activity's layout, assigns it to target.web, and clears it again on
 * unbind. The one-argument constructor uses the window's decor view as the root to search.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

/**
 * Binds the web view of AboutCompentyCultureActivity.
 */
public class AboutCompentyCultureActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private AboutCompentyCultureActivity target;

  @UiThread
  public AboutCompentyCultureActivity_ViewBinding(AboutCompentyCultureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCompentyCultureActivity_ViewBinding(final AboutCompentyCultureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutCompentyCultureActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields twice;
    // super.unbind then releases the base class bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;

    super.unbind();
  }
}
