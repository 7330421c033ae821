/*
 * Binds the views of RegistActivity's layout into that activity's fields and wires their clicks to
 * its handler methods, then undoes both in unbind. The constructor looks up each id under a root
 * view, checks its type, and keeps each clickable view twice: in the activity field and in a
 * private field here that unbind later uses to detach the listener. Seven clickable views share
 * target.onViewClicked, which gets the clicked view so it can tell them apart. Three others call
 * their own methods with no arguments. unbind may run only once, after construction, and hands off
 * to the base binding last.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class RegistActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null here means the bindings
   * are already gone.
   */
  private RegistActivity target;

  /**
   * Private copies of the clickable views, kept so unbind can still reach them after the
   * activity's own fields are nulled. btnInfo has no activity field at all, so its entry here is
   * the only reference.
   */
  private View tvCodeClickView;
  private View etRecommendClickView;
  private View cbReadClickView;
  private View tvRegistClickView;
  private View tvWXLoginClickView;
  private View tvAgreementClickView;
  private View tvRecmanderClickView;
  private View tvTipClickView;
  private View llWxClickView;
  private View btnInfoClickView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    // The base binding runs first, so its views are bound before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Looks up the id and checks the type in one step. A missing id or a wrong widget class
    // throws, and the quoted description names the field in the message; fields bound before the
    // failure stay set.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    // The description names both the field and the handler, because this view is stored and also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeClickView = view;
    // The debouncing listener filters out rapid repeat clicks, so onViewClicked is not re-entered
    // by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.etPw, "field 'etPw'", EditText.class);
    target.etPwAgain = Utils.findRequiredViewAsType(source, R.id.etPwAgain, "field 'etPwAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etRecommend, "field 'etRecommend' and method 'onViewClicked'");
    target.etRecommend = Utils.castView(view, R.id.etRecommend, "field 'etRecommend'", TextView.class);
    etRecommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cbRead, "field 'cbRead' and method 'onViewClicked'");
    // A CheckBox toggles itself before its click listener runs, so onViewClicked sees the new
    // checked state. The toggle still happens even when the debounce drops a click.
    target.cbRead = Utils.castView(view, R.id.cbRead, "field 'cbRead'", CheckBox.class);
    cbReadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tvRegist, "field 'tvRegist'", TextView.class);
    tvRegistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWXLogin, "field 'tvWXLogin' and method 'onViewClicked'");
    target.tvWXLogin = Utils.castView(view, R.id.tvWXLogin, "field 'tvWXLogin'", TextView.class);
    tvWXLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecmander, "field 'tvRecmander' and method 'onViewClicked'");
    target.tvRecmander = Utils.castView(view, R.id.tvRecmander, "field 'tvRecmander'", TextView.class);
    tvRecmanderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike the views above, tvTip calls its own handler, and the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onTvTipClicked'");
    target.tvTip = Utils.castView(view, R.id.tvTip, "field 'tvTip'", TextView.class);
    tvTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvTipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llWx, "field 'llWx' and method 'onLlWxClicked'");
    target.llWx = Utils.castView(view, R.id.llWx, "field 'llWx'", LinearLayout.class);
    llWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLlWxClicked();
      }
    });
    // Only a listener is bound here and no activity field is set, so the activity cannot reach
    // this button through a field.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'clickinfo'");
    btnInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickinfo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still has the
    // activity to work on.
    RegistActivity target = this.target;
    // A second call fails here, before the click-view fields are used, instead of failing on the
    // already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so the layout is not kept alive through those
    // fields.
    target.etAccount = null;
    target.etCode = null;
    target.tvCode = null;
    target.llCode = null;
    target.etPw = null;
    target.etPwAgain = null;
    target.etRecommend = null;
    target.linearLayout1 = null;
    target.cbRead = null;
    target.tvRegist = null;
    target.tvWXLogin = null;
    target.tvAgreement = null;
    target.tvRecmander = null;
    target.tvTip = null;
    target.llWx = null;

    // Removes each listener so the views no longer call back into the activity, then drops the
    // reference held here.
    tvCodeClickView.setOnClickListener(null);
    tvCodeClickView = null;
    etRecommendClickView.setOnClickListener(null);
    etRecommendClickView = null;
    cbReadClickView.setOnClickListener(null);
    cbReadClickView = null;
    tvRegistClickView.setOnClickListener(null);
    tvRegistClickView = null;
    tvWXLoginClickView.setOnClickListener(null);
    tvWXLoginClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    tvRecmanderClickView.setOnClickListener(null);
    tvRecmanderClickView = null;
    tvTipClickView.setOnClickListener(null);
    tvTipClickView = null;
    llWxClickView.setOnClickListener(null);
    llWxClickView = null;
    btnInfoClickView.setOnClickListener(null);
    btnInfoClickView = null;

    // Called last, so the base binding clears its own state only after this class is done.
    super.unbind();
  }
}
