package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Binds the refresh layout, list and content layout of CurrentPeriodFragment.
 */
public class CurrentPeriodFragment_ViewBinding extends ModelFragment_ViewBinding {
  private CurrentPeriodFragment target;

  @UiThread
  public CurrentPeriodFragment_ViewBinding(final CurrentPeriodFragment target, View source) {
    super(target, source);

    this.target = target;

    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CurrentPeriodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fLayout = null;
    target.listview = null;
    target.llLayout = null;

    super.unbind();
  }
}
