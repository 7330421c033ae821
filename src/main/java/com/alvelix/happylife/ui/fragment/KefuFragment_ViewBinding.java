package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

/**
 * Binds webView and wires head_info_img to shareClick.
 */
public class KefuFragment_ViewBinding extends ModelFragment_ViewBinding {
  private KefuFragment target;

  private View headInfoImgView;

  @UiThread
  public KefuFragment_ViewBinding(final KefuFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.head_info_img, "method 'shareClick'");
    headInfoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    KefuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    headInfoImgView.setOnClickListener(null);
    headInfoImgView = null;

    super.unbind();
  }
}
