/*
 * Connects AddNormalAddressActivity's annotated fields and click handler to the views of its
 * layout, and undoes that on unbind. The constructor looks up each required view by id and casts
 * it to the field's type. Clickable views get a debouncing listener that forwards to
 * onViewClicked. unbind clears the same fields and listeners, then defers to the parent binding
 * for the base class's views.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class AddNormalAddressActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private AddNormalAddressActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View tvAreaView;
  private View llAreaView;
  private View rlDefaultView;
  private View tvOkView;
  private View btnInfoView;

  @UiThread
  public AddNormalAddressActivity_ViewBinding(AddNormalAddressActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNormalAddressActivity_ViewBinding(final AddNormalAddressActivity target, View source) {
    // The parent binding runs first to bind the base class's views before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.etMailCode = Utils.findRequiredViewAsType(source, R.id.etMailCode, "field 'etMailCode'", EditText.class);
    // Views that are both a field and a click target are looked up once, cast, stored and given a
    // listener; the description names both uses so a missing view reports which one failed.
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // processed, so a quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logoRight = Utils.findRequiredViewAsType(source, R.id.logoRight, "field 'logoRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llArea, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.llArea, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.etDetailAddress, "field 'etDetailAddress'", EditText.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cbDefault, "field 'cbDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlDefault, "field 'rlDefault' and method 'onViewClicked'");
    target.rlDefault = Utils.castView(view, R.id.rlDefault, "field 'rlDefault'", RelativeLayout.class);
    rlDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnInfo has no field in this class; only its click is bound, and the reference is kept so
    // unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'onViewClicked'");
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNormalAddressActivity target = this.target;
    // Calling unbind twice fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etTel = null;
    target.etMailCode = null;
    target.tvArea = null;
    target.logoRight = null;
    target.llArea = null;
    target.etDetailAddress = null;
    target.cbDefault = null;
    target.rlDefault = null;
    target.tvOk = null;

    // Listeners are removed so the views no longer hold the activity after unbind.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    rlDefaultView.setOnClickListener(null);
    rlDefaultView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;

    // The parent is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
