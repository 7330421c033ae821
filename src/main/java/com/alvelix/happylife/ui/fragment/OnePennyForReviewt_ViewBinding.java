/*
 * Wires the four views that OnePennyForReviewt uses to their ids in the inflated root, after the
 * base class binds its own views, and clears them again on unbind. Each lookup is required, so a
 * layout lacking one of these ids fails at bind time rather than later.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

public class OnePennyForReviewt_ViewBinding extends ModelFragment_ViewBinding {
  private OnePennyForReviewt target;

  @UiThread
  public OnePennyForReviewt_ViewBinding(OnePennyForReviewt target, View source) {
    super(target, source);

    this.target = target;

    // The lookup casts the view to the field's type, so a view of a different class at this id
    // fails here.
    target.ry_view = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ry_view'", RecyclerView.class);
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OnePennyForReviewt target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_view = null;
    target.error = null;
    target.fLayout = null;
    target.progressbar = null;

    // The base bindings are released only after this class's fields are nulled.
    super.unbind();
  }
}
