/*
 * Binds PublishTypeSelect's list view and its pb layout on top of the ModelActiviy_ViewBinding
 * base's views. There are no click handlers, so unbind only nulls these two fields and then
 * unbinds the base.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class PublishTypeSelect_ViewBinding extends ModelActiviy_ViewBinding {
  private PublishTypeSelect target;

  @UiThread
  public PublishTypeSelect_ViewBinding(PublishTypeSelect target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTypeSelect_ViewBinding(PublishTypeSelect target, View source) {
    super(target, source);

    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PublishTypeSelect target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.pb = null;

    super.unbind();
  }
}
