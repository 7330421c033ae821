/*
 * Sets the activity's webView from the root view and hooks up two buttons that the activity does
 * not keep as fields. The parent binding is built first. unbind reverses both steps and then runs
 * the parent's cleanup.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

/**
 * Binds webView and wires btn_back to btnBack and btn_remen_button to clickShare.
 */
public class GlobalWebActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private GlobalWebActivity target;

  /**
   * The two buttons are held only here, since the activity has no fields for them, so unbind can
   * still remove their listeners.
   */
  private View btnBackView;

  private View btnRemenButtonView;

  @UiThread
  public GlobalWebActivity_ViewBinding(GlobalWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalWebActivity_ViewBinding(final GlobalWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Because this is a method-only binding, a missing id fails with a message naming btnBack. The
    // clicked view is not passed on because the target methods take no arguments.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remen_button, "method 'clickShare'");
    btnRemenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalWebActivity target = this.target;
    // A repeat call throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only webView is nulled on the activity, because the buttons were never assigned to it.
    target.webView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRemenButtonView.setOnClickListener(null);
    btnRemenButtonView = null;

    super.unbind();
  }
}
