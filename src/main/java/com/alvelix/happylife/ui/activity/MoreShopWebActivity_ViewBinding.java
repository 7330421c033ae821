/*
 * Looks up views under the activity's decor view unless another root is given, stores webView on
 * MoreShopWebActivity and sends rl_info taps through a debouncing listener. rl_info is kept here
 * so unbind can detach it after clearing webView, before the parent binding releases its views.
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
 * Binds webView and wires rl_info to clickShare.
 */
public class MoreShopWebActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MoreShopWebActivity target;

  private View rlInfoView;

  @UiThread
  public MoreShopWebActivity_ViewBinding(MoreShopWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreShopWebActivity_ViewBinding(final MoreShopWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // findRequiredView throws if the layout lacks rl_info; the debouncing listener ignores rapid
    // repeat taps before calling clickShare.
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'clickShare'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    MoreShopWebActivity target = this.target;
    // A null target marks the binding as already released, so a second unbind throws instead of
    // repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    rlInfoView.setOnClickListener(null);
    rlInfoView = null;

    super.unbind();
  }
}
