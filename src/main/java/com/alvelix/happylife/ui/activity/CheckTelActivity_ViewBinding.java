/*
 * Binds CheckTelActivity's seven view fields from the layout and attaches debounced listeners so
 * that taps on tvGetCode and tvOk call onTvGetCodeClicked and onTvOkClicked. The constructor binds
 * the superclass first. unbind nulls the fields and detaches both listeners before the superclass
 * unbind, and it throws if called a second time.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class CheckTelActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private CheckTelActivity target;

  private View tvGetCodeClickView;
  private View tvOkClickView;

  @UiThread
  public CheckTelActivity_ViewBinding(CheckTelActivity target) {
    // Uses the whole window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTelActivity_ViewBinding(final CheckTelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.llTel = Utils.findRequiredViewAsType(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.etGetMsgCode = Utils.findRequiredViewAsType(source, R.id.etGetMsgCode, "field 'etGetMsgCode'", EditText.class);
    // tvGetCode is both a field and a click target, so one lookup serves both; a missing id fails
    // with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onTvGetCodeClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // A tap runs the same method initView calls on open, so each tap sends another code
        // request.
        target.onTvGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onTvOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTvOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckTelActivity target = this.target;
    // A second unbind throws here instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.etTel = null;
    target.llTel = null;
    target.line = null;
    target.etGetMsgCode = null;
    target.tvGetCode = null;
    target.tvOk = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvOkClickView.setOnClickListener(null);
    tvOkClickView = null;

    super.unbind();
  }
}
