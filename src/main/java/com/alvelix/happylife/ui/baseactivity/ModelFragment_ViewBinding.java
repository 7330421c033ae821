package com.alvelix.happylife.ui.baseactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

/**
 * Binds the page_model header and child container of ModelFragment, plus the tvInfo click
 * (titleOnclick) and the imgBack click (back, the raw id 2131296642 in ModelFragment).
 */
public class ModelFragment_ViewBinding implements Unbinder {
  private ModelFragment target;

  private View tvInfoClickView;

  private View imgBackClickView;

  @UiThread
  public ModelFragment_ViewBinding(final ModelFragment target, View source) {
    this.target = target;

    View view;
    target.childContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'childContainer'", FrameLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btnInfo, "field 'btnInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvInfo, "field 'tvInfo' and method 'titleOnclick'");
    target.tvInfo = Utils.castView(view, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    tvInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleOnclick();
      }
    });
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.imgInfo, "field 'imgInfo'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.headlayout = Utils.findRequiredViewAsType(source, R.id.headlayout, "field 'headlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childContainer = null;
    target.tvPageTitle = null;
    target.btnInfo = null;
    target.tvInfo = null;
    target.btnBack = null;
    target.imgBack = null;
    target.imgInfo = null;
    target.tvBack = null;
    target.headlayout = null;

    tvInfoClickView.setOnClickListener(null);
    tvInfoClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
  }
}
