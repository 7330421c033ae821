/*
 * Binds ForgetErrorHintActivity to its layout with ButterKnife. The two hint TextViews are looked
 * up and cast. The contact row and back link are also kept here so their debounced clicks can
 * forward to the activity's handlers. unbind reverses this once: it nulls the activity's fields,
 * detaches both listeners and then runs the parent's unbind, and a second call throws
 * IllegalStateException.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class ForgetErrorHintActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ForgetErrorHintActivity target;

  private View llContactView;
  private View tvBackPageView;

  @UiThread
  public ForgetErrorHintActivity_ViewBinding(ForgetErrorHintActivity target) {
    // Searches the window's decor view for all of the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetErrorHintActivity_ViewBinding(final ForgetErrorHintActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvErrowHintPhone = Utils.findRequiredViewAsType(source, R.id.tv_errowHintPhone, "field 'tvErrowHintPhone'", TextView.class);
    target.tvErrowHintEMail = Utils.findRequiredViewAsType(source, R.id.tv_errowHintEMail, "field 'tvErrowHintEMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onLlContactClicked'");
    target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    llContactView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onLlContactClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backPage, "field 'tvBackPage' and method 'onTvBackPageClicked'");
    target.tvBackPage = Utils.castView(view, R.id.tv_backPage, "field 'tvBackPage'", TextView.class);
    tvBackPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBackPageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetErrorHintActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrowHintPhone = null;
    target.tvErrowHintEMail = null;
    target.llContact = null;
    target.tvBackPage = null;

    // Both clickable views drop their listeners so they stop referencing the activity.
    llContactView.setOnClickListener(null);
    llContactView = null;
    tvBackPageView.setOnClickListener(null);
    tvBackPageView = null;

    super.unbind();
  }
}
