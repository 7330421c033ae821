/*
 * ButterKnife binding for MyCardActivity: it assigns the progress bar, its container and the
 * WebView to the activity's fields, and routes btnInfo clicks to shareClick and btnBack clicks to
 * btnBack. unbind nulls the three fields and removes both click listeners.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MyCardActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MyCardActivity target;

  /**
   * The two buttons are held only here, because the activity has no fields for them, and unbind
   * needs them to detach the listeners.
   */
  private View btnInfoView;

  private View btnBackView;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progress'", LinearLayout.class);
    // The view with id jiuyiweb is assigned to the web field.
    target.web = Utils.findRequiredViewAsType(source, R.id.jiuyiweb, "field 'web'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'shareClick'");
    btnInfoView = view;
    // Debouncing drops quick repeat taps, so shareClick runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBack'");
    btnBackView = view;
    // The back button calls the activity's own btnBack method through the same debounced listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.ll_progress = null;
    target.web = null;

    // Listeners are removed before the references are dropped, so later taps do not call into the
    // activity.
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
