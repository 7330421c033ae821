/*
 * Connects the location search row holder to its four views: the constructor finds each one by id
 * in the row and assigns it to a holder field, and unbind sets them to null again. unbind may run
 * only once per binding, because it clears the target reference and a later call finds it null and
 * throws.
 */
package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class SearchLocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchLocationAdapter.ViewHolder target;

  @UiThread
  public SearchLocationAdapter$ViewHolder_ViewBinding(SearchLocationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target.ivMLISelected = Utils.findRequiredViewAsType(source, R.id.ivMLISelected, "field 'ivMLISelected'", ImageView.class);
    target.tvMLIPoiName = Utils.findRequiredViewAsType(source, R.id.tvMLIPoiName, "field 'tvMLIPoiName'", TextView.class);
    target.tvMLIPoiAddress = Utils.findRequiredViewAsType(source, R.id.tvMLIPoiAddress, "field 'tvMLIPoiAddress'", TextView.class);
    target.rlMLPIItem = Utils.findRequiredViewAsType(source, R.id.rlMLPIItem, "field 'rlMLPIItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMLISelected = null;
    target.tvMLIPoiName = null;
    target.tvMLIPoiAddress = null;
    target.rlMLPIItem = null;
  }
}
