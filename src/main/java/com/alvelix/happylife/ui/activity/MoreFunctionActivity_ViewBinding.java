/*
 * ButterKnife binding for MoreFunctionActivity: it looks up the required ListView and assigns it
 * to lvMain when the activity is bound, and clears it again on unbind.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MoreFunctionActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MoreFunctionActivity target;

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
    // With no source view given, the window's decor view is used as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
  }

  @Override
  public void unbind() {
    MoreFunctionActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;

    super.unbind();
  }
}
