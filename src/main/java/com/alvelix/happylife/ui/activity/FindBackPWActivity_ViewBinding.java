/*
 * Connects FindBackPWActivity to its layout through ButterKnife: the constructor looks up each
 * required view by id, casts it to the field's type, stores it on the activity and wires the
 * clickable ones to the activity's handler methods. Clickable views are also kept in this object
 * so that unbind can detach their listeners later. unbind works once: it clears the activity's
 * fields and listeners and then lets the parent binding clear its own.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class FindBackPWActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FindBackPWActivity target;

  private View imgPhoneView;
  private View tvFirstNextView;
  private View tvGetMsgCodeView;
  private View tvSecondNextView;
  private View btnBackView;

  @UiThread
  public FindBackPWActivity_ViewBinding(FindBackPWActivity target) {
    // Uses the window's decor view as the root to search, so every id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackPWActivity_ViewBinding(final FindBackPWActivity target, View source) {
    // The parent binding runs first, so its views are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.tvHintTel = Utils.findRequiredViewAsType(source, R.id.tvHint_tel, "field 'tvHintTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPhone, "field 'imgPhone' and method 'onImgPhoneClicked'");
    target.imgPhone = Utils.castView(view, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    imgPhoneView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, and then forwards to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPhoneClicked();
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvFirst_Next, "field 'tvFirstNext' and method 'onTvFirstNextClicked'");
    target.tvFirstNext = Utils.castView(view, R.id.tvFirst_Next, "field 'tvFirstNext'", TextView.class);
    tvFirstNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvFirstNextClicked();
      }
    });
    target.llFirstInputTel = Utils.findRequiredViewAsType(source, R.id.ll_first_input_tel, "field 'llFirstInputTel'", LinearLayout.class);
    target.tvTelReceiveMsgCode = Utils.findRequiredViewAsType(source, R.id.tvTel_receiveMsgCode, "field 'tvTelReceiveMsgCode'", TextView.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'etMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvGetMsgCode, "field 'tvGetMsgCode' and method 'onTvGetMsgCodeClicked'");
    target.tvGetMsgCode = Utils.castView(view, R.id.tvGetMsgCode, "field 'tvGetMsgCode'", TextView.class);
    tvGetMsgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGetMsgCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSecond_Next, "field 'tvSecondNext' and method 'onTvSecondNextClicked'");
    target.tvSecondNext = Utils.castView(view, R.id.tvSecond_Next, "field 'tvSecondNext'", TextView.class);
    tvSecondNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSecondNextClicked();
      }
    });
    target.llSecondInputMsgcode = Utils.findRequiredViewAsType(source, R.id.ll_second_input_msgcode, "field 'llSecondInputMsgcode'", LinearLayout.class);
    // btnBack has no field, so the view is kept only so its listener can be detached.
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
    FindBackPWActivity target = this.target;
    // Clearing target first makes a repeat call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHintTel = null;
    target.imgPhone = null;
    target.etAccount = null;
    target.tvFirstNext = null;
    target.llFirstInputTel = null;
    target.tvTelReceiveMsgCode = null;
    target.etMsgCode = null;
    target.tvGetMsgCode = null;
    target.tvSecondNext = null;
    target.llSecondInputMsgcode = null;

    // Listeners are removed so these views no longer reference the activity.
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
    tvFirstNextView.setOnClickListener(null);
    tvFirstNextView = null;
    tvGetMsgCodeView.setOnClickListener(null);
    tvGetMsgCodeView = null;
    tvSecondNextView.setOnClickListener(null);
    tvSecondNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The parent's bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
