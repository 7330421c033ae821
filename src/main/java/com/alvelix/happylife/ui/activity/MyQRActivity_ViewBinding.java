/*
 * Connects MyQRActivity's QR image, labels and share button to its fields and handlers, and
 * removes them on unbind. A long press on ivQR returns whatever target.ivQR returns, so the
 * activity decides whether the press is consumed; btnInfo is looked up only for its debounced
 * click to clickShare and is not stored on the activity. unbind may run once: it nulls the fields,
 * detaches both listeners, then releases the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MyQRActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MyQRActivity target;

  private View ivQRView;
  private View btnInfoView;

  @UiThread
  public MyQRActivity_ViewBinding(MyQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRActivity_ViewBinding(final MyQRActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivQR, "field 'ivQR' and method 'ivQR'");
    target.ivQR = Utils.castView(view, R.id.ivQR, "field 'ivQR'", ImageView.class);
    ivQRView = view;
    // The long-click listener is a plain one with no debouncing, unlike the click listener below.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.ivQR();
      }
    });
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'clickShare'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    MyQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQR = null;
    target.tvPerson = null;
    target.tvTip = null;

    ivQRView.setOnLongClickListener(null);
    ivQRView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    super.unbind();
  }
}
