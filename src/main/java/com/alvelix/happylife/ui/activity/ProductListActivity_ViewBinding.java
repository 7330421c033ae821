/*
 * Binds the product list screen's views onto fields of the activity once the base binding has
 * bound its own views, and clears them again on unbind. The constructor looks up each view by id
 * under the given root. Unbind sets each field to null before handing over to the base, so the
 * activity holds none of these views afterwards.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.ExpandTabView;

public class ProductListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // When no root is given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    // The base binding runs first and binds whatever views the base activity declares.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.productlist_expandtab = Utils.findRequiredViewAsType(source, R.id.productlist_expandtab, "field 'productlist_expandtab'", ExpandTabView.class);
    target.locationitem_name = Utils.findRequiredViewAsType(source, R.id.locationitem_name, "field 'locationitem_name'", TextView.class);
    target.locationitem_load = Utils.findRequiredViewAsType(source, R.id.locationitem_load, "field 'locationitem_load'", ImageView.class);
    target.productlist_re = Utils.findRequiredViewAsType(source, R.id.productlist_re, "field 'productlist_re'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
    target.publish_btn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publish_btn'", Button.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    ProductListActivity target = this.target;
    // The target is set to null on the first call, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productlist_expandtab = null;
    target.locationitem_name = null;
    target.locationitem_load = null;
    target.productlist_re = null;
    target.pb = null;
    target.publish_btn = null;
    target.error = null;
    target.fLayout = null;

    // The base class's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
