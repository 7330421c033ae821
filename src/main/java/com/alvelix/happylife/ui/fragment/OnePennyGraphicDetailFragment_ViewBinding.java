package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

/**
 * Binds the web view of OnePennyGraphicDetailFragment.
 */
public class OnePennyGraphicDetailFragment_ViewBinding extends ModelFragment_ViewBinding {
  private OnePennyGraphicDetailFragment target;

  @UiThread
  public OnePennyGraphicDetailFragment_ViewBinding(final OnePennyGraphicDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  public void unbind() {
    OnePennyGraphicDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;

    super.unbind();
  }
}
