/*
 * Looks up views under the activity's decor view unless another root is given, stores webView on
 * MainWebActivity and routes btn_head_left taps through a debouncing listener. The button is kept
 * so unbind can detach its listener, clear webView and then let the parent binding release its own
 * views.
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
 * Binds webView and wires btn_head_left to clickShare.
 */
public class MainWebActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MainWebActivity target;

  private View btnHeadLeftView;

  @UiThread
  public MainWebActivity_ViewBinding(MainWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainWebActivity_ViewBinding(final MainWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // findRequiredView throws if the layout lacks btn_head_left, so a layout change fails at bind
    // time; the debouncing listener drops rapid repeat taps before calling clickShare.
    view = Utils.findRequiredView(source, R.id.btn_head_left, "method 'clickShare'");
    btnHeadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    MainWebActivity target = this.target;
    // target doubles as the bound flag, so unbind may run only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    btnHeadLeftView.setOnClickListener(null);
    btnHeadLeftView = null;

    super.unbind();
  }
}
