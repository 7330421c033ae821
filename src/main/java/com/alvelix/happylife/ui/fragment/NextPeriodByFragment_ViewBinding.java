package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Binds the progress, error, list and refresh views of NextPeriodByFragment.
 */
public class NextPeriodByFragment_ViewBinding extends ModelFragment_ViewBinding {
  private NextPeriodByFragment target;

  @UiThread
  public NextPeriodByFragment_ViewBinding(final NextPeriodByFragment target, View source) {
    super(target, source);

    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    NextPeriodByFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.error = null;
    target.recycleView = null;
    target.fLayout = null;

    super.unbind();
  }
}
