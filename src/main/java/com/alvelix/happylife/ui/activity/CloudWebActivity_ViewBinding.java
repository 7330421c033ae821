/*
 * Binds CloudWebActivity's webView and rlmain fields and routes taps on btnBack to btnBackClick
 * through a debounced listener. unbind nulls both fields, detaches that listener and then calls
 * the superclass unbind, and it throws if called twice.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class CloudWebActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private CloudWebActivity target;

  private View btnBackClickView;

  @UiThread
  public CloudWebActivity_ViewBinding(CloudWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudWebActivity_ViewBinding(final CloudWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rlmain = Utils.findRequiredViewAsType(source, R.id.rlmain, "field 'rlmain'", RelativeLayout.class);
    // btnBack is looked up only to attach the listener, so no field receives it and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackClick'");
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rlmain = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;

    super.unbind();
  }
}
