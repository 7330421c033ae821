/*
 * Binds IdentityActivity's views from a source view. Each field is looked up by id and cast to its
 * type, failing when a view is missing, and the three clickable views get listeners that call
 * onIvTopClicked, onIvbottomClicked and onTvOkClicked. The binding keeps its own references to
 * those three views so unbind can detach their listeners. unbind then clears every field on the
 * activity and hands the rest to the parent binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class IdentityActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private IdentityActivity target;

  private View ivTopView;
  private View ivBottomView;
  private View tvOkView;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Uses the window's decor view as the source, so lookups cover the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    // The parent binding runs first to set up the inherited fields.
    super(target, source);

    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivTop, "field 'ivTop' and method 'onIvTopClicked'");
    target.ivTop = Utils.castView(view, R.id.ivTop, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivbottom, "field 'ivbottom' and method 'onIvbottomClicked'");
    target.ivbottom = Utils.castView(view, R.id.ivbottom, "field 'ivbottom'", ImageView.class);
    ivBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvbottomClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onTvOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvOkClicked();
      }
    });
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.etName = null;
    target.etIDCard = null;
    target.ivTop = null;
    target.ivbottom = null;
    target.tvOk = null;
    target.scrollView1 = null;

    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivBottomView.setOnClickListener(null);
    ivBottomView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;

    // Parent fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
