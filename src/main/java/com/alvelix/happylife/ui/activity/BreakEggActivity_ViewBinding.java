/*
 * Connects BreakEggActivity to its layout. Two views are looked up and stored on the activity,
 * clicks on the back button are forwarded to it, and unbind reverses both. Each lookup throws if
 * the id is missing from the layout.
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

/**
 * Binds webView and rlmain and wires btnBack to btnBackClick.
 */
public class BreakEggActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private BreakEggActivity target;

  private View btnBackView;

  @UiThread
  public BreakEggActivity_ViewBinding(BreakEggActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakEggActivity_ViewBinding(final BreakEggActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rlmain = Utils.findRequiredViewAsType(source, R.id.rlmain, "field 'rlmain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackClick'");
    // The button is kept here only so that unbind can remove its listener; the activity holds no
    // field for it.
    btnBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // btnBackClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    BreakEggActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rlmain = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
