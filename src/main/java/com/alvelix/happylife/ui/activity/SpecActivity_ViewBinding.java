/*
 * Binds SpecActivity's layout views to its fields and routes clicks on six of them to
 * target.onViewClicked, then reverses both in unbind. The constructor first lets
 * ModelActiviy_ViewBinding bind the base fields. It then looks up each id under the source view
 * and throws if a view is missing or of the wrong type. The clickable views are also held in this
 * object's own fields, so unbind can detach their listeners after the activity's fields are
 * nulled; unbind then hands off to the parent's unbind and may run only once per instance.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.tagview.TagView;

public class SpecActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private SpecActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those before removing listeners,
   * and it still needs these six references to remove them.
   */
  private View viewTvMinus;
  private View viewTvPlus;
  private View viewTvAddShopCar;
  private View viewTvOk;
  private View viewLlMain;
  private View viewRlContent;

  @UiThread
  public SpecActivity_ViewBinding(SpecActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecActivity_ViewBinding(final SpecActivity target, View source) {
    // The base binding runs first, so the base fields are ready before this subclass's views are
    // looked up.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tagColorView = Utils.findRequiredViewAsType(source, R.id.tagColorView, "field 'tagColorView'", TagView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.lineColor = Utils.findRequiredView(source, R.id.line_color, "field 'lineColor'");
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.tagSizeView = Utils.findRequiredViewAsType(source, R.id.tagSizeView, "field 'tagSizeView'", TagView.class);
    target.lineSize = Utils.findRequiredView(source, R.id.line_size, "field 'lineSize'");
    // The description names both the field and the handler; ButterKnife puts it in the exception
    // message if the id is not found.
    view = Utils.findRequiredView(source, R.id.tvMinus, "field 'tvMinus' and method 'onViewClicked'");
    target.tvMinus = Utils.castView(view, R.id.tvMinus, "field 'tvMinus'", TextView.class);
    viewTvMinus = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches onViewClicked once. Each of the six listeners
    // calls the same method, and the view passed in is the only thing that tells the calls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPlus, "field 'tvPlus' and method 'onViewClicked'");
    target.tvPlus = Utils.castView(view, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    viewTvPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvAddShopCar, "field 'tvAddShopCar' and method 'onViewClicked'");
    target.tvAddShopCar = Utils.castView(view, R.id.tvAddShopCar, "field 'tvAddShopCar'", TextView.class);
    viewTvAddShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOk = Utils.findRequiredViewAsType(source, R.id.llOk, "field 'llOk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llMain, "field 'llMain' and method 'onViewClicked'");
    target.llMain = Utils.castView(view, R.id.llMain, "field 'llMain'", RelativeLayout.class);
    viewLlMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlContent, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    viewRlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBlank = Utils.findRequiredViewAsType(source, R.id.rlBlank, "field 'rlBlank'", RelativeLayout.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.llColor, "field 'llColor'", LinearLayout.class);
    target.llSize = Utils.findRequiredViewAsType(source, R.id.llSize, "field 'llSize'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecActivity target = this.target;
    // A second unbind fails fast here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the instance counts as unbound from this point on.
    this.target = null;

    target.logo = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvSpec = null;
    target.rlTop = null;
    target.tvColor = null;
    target.tagColorView = null;
    target.lineColor = null;
    target.tvSize = null;
    target.tagSizeView = null;
    target.lineSize = null;
    target.tvMinus = null;
    target.tvCount = null;
    target.tvPlus = null;
    target.svMain = null;
    target.tvAddShopCar = null;
    target.tvOk = null;
    target.llOk = null;
    target.llMain = null;
    target.rlContent = null;
    target.rlBlank = null;
    target.llColor = null;
    target.llSize = null;

    // Listeners are removed through the kept references because target.tvMinus and the others are
    // already null.
    viewTvMinus.setOnClickListener(null);
    viewTvMinus = null;
    viewTvPlus.setOnClickListener(null);
    viewTvPlus = null;
    viewTvAddShopCar.setOnClickListener(null);
    viewTvAddShopCar = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewLlMain.setOnClickListener(null);
    viewLlMain = null;
    viewRlContent.setOnClickListener(null);
    viewRlContent = null;

    // The parent's bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
