/*
 * Connects SetNewPayPasswordActivity's annotated fields to views found under a root view, and
 * wires three click listeners to its handlers; unbind reverses this. The one-argument constructor
 * uses the activity's window decor view as the root. The superclass binding runs first so
 * base-class fields are set before these. unbind works once: a second call throws because target
 * is already null.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SetNewPayPasswordActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SetNewPayPasswordActivity target;

  /**
   * These three fields keep the clicked views so unbind can detach their listeners: 2131296685
   * holds imgShowPW1, 2131296686 holds imgShowPW2 and 2131297543 holds tvOk.
   */
  private View view2131296685;

  private View view2131296686;

  private View view2131297543;

  @UiThread
  public SetNewPayPasswordActivity_ViewBinding(SetNewPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPayPasswordActivity_ViewBinding(final SetNewPayPasswordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing or the view
    // has the wrong type. A layout that lacks any of these ids therefore fails at bind time
    // instead of later.
    target.tvSetPwFlag = Utils.findRequiredViewAsType(source, R.id.tv_setPw_flag, "field 'tvSetPwFlag'", TextView.class);
    target.etPW1 = Utils.findRequiredViewAsType(source, R.id.etPW1, "field 'etPW1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgShowPW1, "field 'imgShowPW1' and method 'onImgShowPW1Clicked'");
    target.imgShowPW1 = Utils.castView(view, R.id.imgShowPW1, "field 'imgShowPW1'", ImageView.class);
    view2131296685 = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgShowPW1Clicked();
      }
    });
    target.tvSetPw2Flag = Utils.findRequiredViewAsType(source, R.id.tv_setPw2_flag, "field 'tvSetPw2Flag'", TextView.class);
    target.etPW2 = Utils.findRequiredViewAsType(source, R.id.etPW2, "field 'etPW2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgShowPW2, "field 'imgShowPW2' and method 'onImgShowPW2Clicked'");
    target.imgShowPW2 = Utils.castView(view, R.id.imgShowPW2, "field 'imgShowPW2'", ImageView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgShowPW2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onTvOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPayPasswordActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetPwFlag = null;
    target.etPW1 = null;
    target.imgShowPW1 = null;
    target.tvSetPw2Flag = null;
    target.etPW2 = null;
    target.imgShowPW2 = null;
    target.tvOk = null;

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;

    // The superclass is unbound last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
