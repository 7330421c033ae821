package com.alvelix.happylife.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

/**
 * Binds and releases the views of one ProductDetailAdapter row holder by resource id. The
 * constructor finds each required view in the row, checks its type and assigns it to the matching
 * holder field. unbind clears the same fields and may run only once per binding.
 */
public class ProductDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private ProductDetailAdapter.ViewHolder target;

  @UiThread
  public ProductDetailAdapter$ViewHolder_ViewBinding(ProductDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_picurl = Utils.findRequiredViewAsType(source, R.id.iv_picurl, "field 'iv_picurl'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The field tv_type is bound to the view with id tv_people, which matches the BindView
    // annotation on the holder.
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_type'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", TextView.class);
    target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.tv_dist = Utils.findRequiredViewAsType(source, R.id.tv_dist, "field 'tv_dist'", TextView.class);
    target.tv_distUnit = Utils.findRequiredViewAsType(source, R.id.tv_distUnit, "field 'tv_distUnit'", TextView.class);
    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
    this.target = null;

    // Nulling every field releases the holder's references to the row's views.
    target.iv_picurl = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_type = null;
    target.iv_pic = null;
    target.tv_read = null;
    target.ll = null;
    target.tv_adress = null;
    target.iv_line = null;
    target.iv_call = null;
    target.tv_dist = null;
    target.tv_distUnit = null;
    target.ll_product = null;
  }
}
