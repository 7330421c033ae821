/*
 * Binds OutWebActivity's web view field and sends clicks on btnBack to the btnBack method, on top
 * of the views the ModelActiviy_ViewBinding base binds. unbind undoes both, then calls the base's
 * unbind.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class OutWebActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private OutWebActivity target;

  private View viewBtnBack;

  @UiThread
  public OutWebActivity_ViewBinding(OutWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutWebActivity_ViewBinding(final OutWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    viewBtnBack = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread. Rapid double taps therefore call btnBack only once.
    viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    OutWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    super.unbind();
  }
}
