/*
 * Binds SelectAddressActivity's search field, search container and list view into the activity,
 * checking each view's type, and nulls them once in unbind before calling the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SelectAddressActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private SelectAddressActivity target;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    // Looks the ids up across the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not an EditText.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Rejects a second unbind, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.ll_search = null;
    target.listView = null;

    // The base binding is cleaned up last.
    super.unbind();
  }
}
