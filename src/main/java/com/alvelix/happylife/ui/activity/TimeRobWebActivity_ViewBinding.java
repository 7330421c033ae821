/*
 * Binds TimeRobWebActivity's webView and rlmain fields, sends taps on the btnBack view to
 * btnBackClick, and releases both in unbind. btnBack is looked up only to attach its listener, so
 * no field of the target holds it. btnBackView keeps the reference that unbind needs to detach
 * that listener.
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

public class TimeRobWebActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private TimeRobWebActivity target;

  private View btnBackView;

  @UiThread
  public TimeRobWebActivity_ViewBinding(TimeRobWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeRobWebActivity_ViewBinding(final TimeRobWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.rlmain = Utils.findRequiredViewAsType(source, R.id.rlmain, "field 'rlmain'", RelativeLayout.class);
    View view;
    // The description string is what the lookup error names if btnBack is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    TimeRobWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rlmain = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
