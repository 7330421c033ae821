/*
 * Connects the views of the publish screen's layout to the fields of PublishImmediatelyActivity
 * and attaches its callbacks, and unbind undoes all of it. The two-argument constructor finds each
 * required id under the source view, casts it, and stores it on the target. It also attaches three
 * things: debounced click listeners that call checkIndentity on the three identity check boxes,
 * TextWatchers on eight edit texts that forward only onTextChanged to numbered handlers, and a
 * focus listener on the contact telephone field. For each listener, the view and listener are kept
 * in fields so unbind can detach exactly those instances. unbind works once per binding and throws
 * on a second call.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.widget.HorizontalListView;

public class PublishImmediatelyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is also how a repeated unbind
   * is detected.
   */
  private PublishImmediatelyActivity target;

  /**
   * The three check-box views are kept only so unbind can clear their click listeners without
   * looking the ids up again.
   */
  private View cbPersonalView;

  private View cbStoreView;

  private View cbOtherView;

  /**
   * Each watcher is paired with its view so unbind can pass the very same instance to
   * removeTextChangedListener; an anonymous watcher cannot be found again any other way.
   */
  private TextWatcher titleTextWatcher;

  private View titleView;

  private TextWatcher remarksTextWatcher;

  private View remarksView;

  private TextWatcher basePriceTextWatcher;

  private View basePriceView;

  private TextWatcher priceTextWatcher;

  private View priceView;

  private TextWatcher contactPersonTextWatcher;

  private View contactPersonView;

  private TextWatcher contactTelTextWatcher;

  private View contactTelView;

  /**
   * Declaration order here has no effect; the view and watcher for the QQ field are used together
   * just like the other pairs.
   */
  private View contactQqView;

  private TextWatcher contactQqTextWatcher;

  private TextWatcher myAddressTextWatcher;

  private View myAddressView;

  @UiThread
  public PublishImmediatelyActivity_ViewBinding(PublishImmediatelyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishImmediatelyActivity_ViewBinding(final PublishImmediatelyActivity target,
      View source) {
    // Stored before any lookup, so that unbind has the activity reference even though every later
    // step writes through the final parameter.
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, because the raw
    // View is what the listener and the kept field take.
    View view;
    // findRequiredViewAsType finds and casts in one call, and throws with the quoted description
    // if the id is missing or the view is of another type.
    target.fl_photo_cover_take = Utils.findRequiredViewAsType(source, R.id.fl_photo_cover_take, "field 'fl_photo_cover_take'", FrameLayout.class);
    target.uploadprogress = Utils.findRequiredViewAsType(source, R.id.uploadprogress, "field 'uploadprogress'", ProgressBar.class);
    target.photolistview = Utils.findRequiredViewAsType(source, R.id.photolistview, "field 'photolistview'", HorizontalListView.class);
    target.lyt_hlist = Utils.findRequiredViewAsType(source, R.id.lyt_hlist, "field 'lyt_hlist'", LinearLayout.class);
    target.fl_take_photo = Utils.findRequiredViewAsType(source, R.id.fl_take_photo, "field 'fl_take_photo'", FrameLayout.class);
    // Finding and casting in two steps keeps the uncast View for the listener; the description
    // names both the field and the method so a lookup failure shows which binding broke.
    view = Utils.findRequiredView(source, R.id.cb_personal, "field 'cb_personal' and method 'checkIndentity'");
    target.cb_personal = Utils.castView(view, R.id.cb_personal, "field 'cb_personal'", CheckBox.class);
    cbPersonalView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // checkIndentity once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three boxes call the same handler, which gets the clicked view and must tell
        // personal, store and other apart from it.
        target.checkIndentity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_store, "field 'cb_store' and method 'checkIndentity'");
    target.cb_store = Utils.castView(view, R.id.cb_store, "field 'cb_store'", CheckBox.class);
    cbStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkIndentity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_other, "field 'cb_other' and method 'checkIndentity'");
    target.cb_other = Utils.castView(view, R.id.cb_other, "field 'cb_other'", CheckBox.class);
    cbOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkIndentity(v);
      }
    });
    // Only a field is assigned for views without callbacks, so unbind merely nulls them.
    target.tr_identity = Utils.findRequiredViewAsType(source, R.id.tr_identity, "field 'tr_identity'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.et_lifeguide_pub_title, "field 'et_lifeguide_pub_title' and method 'onTextChanged'");
    target.et_lifeguide_pub_title = Utils.castView(view, R.id.et_lifeguide_pub_title, "field 'et_lifeguide_pub_title'", EditText.class);
    titleView = view;
    // Only onTextChanged is forwarded; beforeTextChanged and afterTextChanged stay empty, so the
    // activity sees each edit once, with start, before and count as Android reports them.
    titleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(titleTextWatcher);
    target.tv_lifeguide_pub_describe = Utils.findRequiredViewAsType(source, R.id.tv_lifeguide_pub_describe, "field 'tv_lifeguide_pub_describe'", TextView.class);
    target.ll_lifeguide_pub_describe = Utils.findRequiredViewAsType(source, R.id.ll_lifeguide_pub_describe, "field 'll_lifeguide_pub_describe'", LinearLayout.class);
    target.tablerow_describe = Utils.findRequiredViewAsType(source, R.id.tablerow_describe, "field 'tablerow_describe'", TableRow.class);
    target.tv_lifeguide_pub_type = Utils.findRequiredViewAsType(source, R.id.tv_lifeguide_pub_type, "field 'tv_lifeguide_pub_type'", TextView.class);
    target.ll_lifeguide_pub_type = Utils.findRequiredViewAsType(source, R.id.ll_lifeguide_pub_type, "field 'll_lifeguide_pub_type'", LinearLayout.class);
    target.tv_lifeguide_pub_service_area = Utils.findRequiredViewAsType(source, R.id.tv_lifeguide_pub_service_area, "field 'tv_lifeguide_pub_service_area'", TextView.class);
    target.llregion = Utils.findRequiredViewAsType(source, R.id.llregion, "field 'llregion'", LinearLayout.class);
    // Each edit text gets its own numbered handler so the activity knows the source field by which
    // method runs: remarks go to onTextChanged1.
    view = Utils.findRequiredView(source, R.id.et_service_remarks, "field 'et_service_remarks' and method 'onTextChanged1'");
    target.et_service_remarks = Utils.castView(view, R.id.et_service_remarks, "field 'et_service_remarks'", EditText.class);
    remarksView = view;
    remarksTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged1(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(remarksTextWatcher);
    target.ll_remarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'll_remarks'", LinearLayout.class);
    // Base price edits go to onTextChanged2.
    view = Utils.findRequiredView(source, R.id.et_service_base_price, "field 'et_service_base_price' and method 'onTextChanged2'");
    target.et_service_base_price = Utils.castView(view, R.id.et_service_base_price, "field 'et_service_base_price'", EditText.class);
    basePriceView = view;
    basePriceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged2(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(basePriceTextWatcher);
    // Price edits go to onTextChanged3.
    view = Utils.findRequiredView(source, R.id.et_lifeguide_pub_price, "field 'et_lifeguide_pub_price' and method 'onTextChanged3'");
    target.et_lifeguide_pub_price = Utils.castView(view, R.id.et_lifeguide_pub_price, "field 'et_lifeguide_pub_price'", EditText.class);
    priceView = view;
    priceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged3(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(priceTextWatcher);
    // The stock field has no listener, so it needs no kept view or watcher.
    target.et_pub_stock = Utils.findRequiredViewAsType(source, R.id.et_pub_stock, "field 'et_pub_stock'", EditText.class);
    // Contact person edits go to onTextChanged4.
    view = Utils.findRequiredView(source, R.id.et_lifeguide_pub_contact_person, "field 'et_lifeguide_pub_contact_person' and method 'onTextChanged4'");
    target.et_lifeguide_pub_contact_person = Utils.castView(view, R.id.et_lifeguide_pub_contact_person, "field 'et_lifeguide_pub_contact_person'", EditText.class);
    contactPersonView = view;
    contactPersonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged4(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contactPersonTextWatcher);
    // This field carries two callbacks, a focus listener calling onPasswordFocusChange and a
    // watcher calling onTextChanged5, and the description names both.
    view = Utils.findRequiredView(source, R.id.et_lifeguide_pub_contact_tel, "field 'et_lifeguide_pub_contact_tel', method 'onPasswordFocusChange', and method 'onTextChanged5'");
    target.et_lifeguide_pub_contact_tel = Utils.castView(view, R.id.et_lifeguide_pub_contact_tel, "field 'et_lifeguide_pub_contact_tel'", EditText.class);
    contactTelView = view;
    // The focus listener is a plain one, not debounced, so every focus gain and loss reaches the
    // activity.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPasswordFocusChange(v, hasFocus);
      }
    });
    contactTelTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged5(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contactTelTextWatcher);
    // bt_call is only assigned; no click handler is attached here.
    target.bt_call = Utils.findRequiredViewAsType(source, R.id.bt_call, "field 'bt_call'", ImageView.class);
    // QQ edits go to onTextChanged6.
    view = Utils.findRequiredView(source, R.id.et_contact_qq, "field 'et_contact_qq' and method 'onTextChanged6'");
    target.et_contact_qq = Utils.castView(view, R.id.et_contact_qq, "field 'et_contact_qq'", EditText.class);
    contactQqView = view;
    contactQqTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged6(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contactQqTextWatcher);
    target.tv_my_area = Utils.findRequiredViewAsType(source, R.id.tv_my_area, "field 'tv_my_area'", TextView.class);
    target.ll_my_area = Utils.findRequiredViewAsType(source, R.id.ll_my_area, "field 'll_my_area'", LinearLayout.class);
    // Address edits go to onTextChanged7.
    view = Utils.findRequiredView(source, R.id.et_lifeguide_pub_my_address, "field 'et_lifeguide_pub_my_address' and method 'onTextChanged7'");
    target.et_lifeguide_pub_my_address = Utils.castView(view, R.id.et_lifeguide_pub_my_address, "field 'et_lifeguide_pub_my_address'", EditText.class);
    myAddressView = view;
    myAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged7(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(myAddressTextWatcher);
    target.iv_gotoselectplace = Utils.findRequiredViewAsType(source, R.id.iv_gotoselectplace, "field 'iv_gotoselectplace'", ImageView.class);
    target.fl_photo_detail_take = Utils.findRequiredViewAsType(source, R.id.fl_photo_detail_take, "field 'fl_photo_detail_take'", FrameLayout.class);
    target.fl_detail_img = Utils.findRequiredViewAsType(source, R.id.fl_detail_img, "field 'fl_detail_img'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", Button.class);
    target.ll_bottom_take_sel_pic = Utils.findRequiredViewAsType(source, R.id.ll_bottom_take_sel_pic, "field 'll_bottom_take_sel_pic'", LinearLayout.class);
    target.rc_top_pic_show = Utils.findRequiredViewAsType(source, R.id.rc_top_pic_show, "field 'rc_top_pic_show'", RecyclerView.class);
    target.rc_bottom_pic_show = Utils.findRequiredViewAsType(source, R.id.rc_bottom_pic_show, "field 'rc_bottom_pic_show'", RecyclerView.class);
    // This is the last lookup; any id that does not exist in the layout throws before the
    // constructor returns, leaving the binding unusable.
    target.ll_top_sel_pic = Utils.findRequiredViewAsType(source, R.id.ll_top_sel_pic, "field 'll_top_sel_pic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishImmediatelyActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of
    // dereferencing the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the work, so even if a later step throws, a retry
    // reports the bindings as cleared.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.fl_photo_cover_take = null;
    target.uploadprogress = null;
    target.photolistview = null;
    target.lyt_hlist = null;
    target.fl_take_photo = null;
    target.cb_personal = null;
    target.cb_store = null;
    target.cb_other = null;
    target.tr_identity = null;
    target.et_lifeguide_pub_title = null;
    target.tv_lifeguide_pub_describe = null;
    target.ll_lifeguide_pub_describe = null;
    target.tablerow_describe = null;
    target.tv_lifeguide_pub_type = null;
    target.ll_lifeguide_pub_type = null;
    target.tv_lifeguide_pub_service_area = null;
    target.llregion = null;
    target.et_service_remarks = null;
    target.ll_remarks = null;
    target.et_service_base_price = null;
    target.et_lifeguide_pub_price = null;
    target.et_pub_stock = null;
    target.et_lifeguide_pub_contact_person = null;
    target.et_lifeguide_pub_contact_tel = null;
    target.bt_call = null;
    target.et_contact_qq = null;
    target.tv_my_area = null;
    target.ll_my_area = null;
    target.et_lifeguide_pub_my_address = null;
    target.iv_gotoselectplace = null;
    target.fl_photo_detail_take = null;
    target.fl_detail_img = null;
    target.scrollView = null;
    target.btn_publish = null;
    target.ll_bottom_take_sel_pic = null;
    target.rc_top_pic_show = null;
    target.rc_bottom_pic_show = null;
    target.ll_top_sel_pic = null;

    // The listeners are anonymous classes that capture the target, so removing them stops the
    // views from keeping the activity reachable.
    cbPersonalView.setOnClickListener(null);
    cbPersonalView = null;
    cbStoreView.setOnClickListener(null);
    cbStoreView = null;
    cbOtherView.setOnClickListener(null);
    cbOtherView = null;
    ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
    // The watcher is removed using the saved instance before the field is nulled; nulling first
    // would leave the watcher attached with no way to remove it.
    titleTextWatcher = null;
    titleView = null;
    ((TextView) remarksView).removeTextChangedListener(remarksTextWatcher);
    remarksTextWatcher = null;
    remarksView = null;
    ((TextView) basePriceView).removeTextChangedListener(basePriceTextWatcher);
    basePriceTextWatcher = null;
    basePriceView = null;
    ((TextView) priceView).removeTextChangedListener(priceTextWatcher);
    priceTextWatcher = null;
    priceView = null;
    ((TextView) contactPersonView).removeTextChangedListener(contactPersonTextWatcher);
    contactPersonTextWatcher = null;
    contactPersonView = null;
    // The telephone view holds both a focus listener and a watcher, so both are detached before
    // its reference is dropped.
    contactTelView.setOnFocusChangeListener(null);
    ((TextView) contactTelView).removeTextChangedListener(contactTelTextWatcher);
    contactTelTextWatcher = null;
    contactTelView = null;
    ((TextView) contactQqView).removeTextChangedListener(contactQqTextWatcher);
    contactQqTextWatcher = null;
    contactQqView = null;
    ((TextView) myAddressView).removeTextChangedListener(myAddressTextWatcher);
    myAddressTextWatcher = null;
    // After this every stored view and listener field is null, matching the cleared target.
    myAddressView = null;
  }
}
