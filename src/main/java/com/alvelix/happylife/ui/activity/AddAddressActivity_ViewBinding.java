/*
 * Binds AddAddressActivity's form views and attaches its listeners. Both checkboxes get
 * checked-change listeners that forward to onChecked and onCheckedTwo. The phone field gets a text
 * watcher, and the address text gets a debounced click that calls subMit. The listeners stay
 * attached until unbind, which clears the fields, removes each listener and then calls
 * super.unbind. A second unbind throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class AddAddressActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private AddAddressActivity target;

  private View viewCkSir;

  private View viewCkLady;

  private View viewEtPhone;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object. Unlike a
   * click listener, it cannot be cleared by passing null.
   */
  private TextWatcher viewEtPhoneTextWatcher;

  private View viewTvCity2;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ck_sir, "field 'ck_sir' and method 'onChecked'");
    target.ck_sir = Utils.castView(view, R.id.ck_sir, "field 'ck_sir'", CheckBox.class);
    viewCkSir = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_lady, "field 'ck_lady' and method 'onCheckedTwo'");
    target.ck_lady = Utils.castView(view, R.id.ck_lady, "field 'ck_lady'", CheckBox.class);
    viewCkLady = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedTwo(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    viewEtPhone = view;
    viewEtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded; the before and after callbacks are left empty.
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPhoneTextWatcher);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_city2, "field 'tv_city2' and method 'subMit'");
    target.tv_city2 = Utils.castView(view, R.id.tv_city2, "field 'tv_city2'", TextView.class);
    viewTvCity2 = view;
    // The debounced click stops a rapid double tap from opening the map screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit();
      }
    });
    target.ll_selectAddress = Utils.findRequiredViewAsType(source, R.id.ll_selectAddress, "field 'll_selectAddress'", LinearLayout.class);
    target.et_city2 = Utils.findRequiredViewAsType(source, R.id.et_city2, "field 'et_city2'", EditText.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // Calling unbind twice is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.ck_sir = null;
    target.ck_lady = null;
    target.et_phone = null;
    target.tv_city = null;
    target.tv_city2 = null;
    target.ll_selectAddress = null;
    target.et_city2 = null;

    ((CompoundButton) viewCkSir).setOnCheckedChangeListener(null);
    viewCkSir = null;
    ((CompoundButton) viewCkLady).setOnCheckedChangeListener(null);
    viewCkLady = null;
    ((TextView) viewEtPhone).removeTextChangedListener(viewEtPhoneTextWatcher);
    viewEtPhoneTextWatcher = null;
    viewEtPhone = null;
    viewTvCity2.setOnClickListener(null);
    viewTvCity2 = null;

    // The base-class bindings are released last.
    super.unbind();
  }
}
