/*
 * Binds PaySuccessActivity's six display text views and three clickable text views, after the
 * ModelActiviy_ViewBinding base binds its own. Each clickable view keeps both its field and its
 * listener. All three send the tapped view to the same onViewClicked, which must tell them apart
 * by the view it receives. unbind nulls the fields, removes the listeners in binding order and
 * then unbinds the base.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class PaySuccessActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private PaySuccessActivity target;

  private View viewTvCheckDetail;

  private View viewTvOk;

  private View viewTvGoOn;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tvPeople, "field 'tvPeople'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    // One lookup serves both the field and the click handler. The view is found once and kept for
    // unbind, then castView type-checks it into the field and throws if it is not a TextView.
    viewTvGoOn = Utils.findRequiredView(source, R.id.tvGoOn, "field 'tvGoOn' and method 'onViewClicked'");
    target.tvGoOn = Utils.castView(viewTvGoOn, R.id.tvGoOn, "field 'tvGoOn'", TextView.class);
    viewTvGoOn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v rather than a fixed id is what lets one handler serve tvGoOn, tvCheckDetail
        // and tvOk.
        target.onViewClicked(v);
      }
    });
    viewTvCheckDetail = Utils.findRequiredView(source, R.id.tvCheckDetail, "field 'tvCheckDetail' and method 'onViewClicked'");
    target.tvCheckDetail = Utils.castView(viewTvCheckDetail, R.id.tvCheckDetail, "field 'tvCheckDetail'", TextView.class);
    viewTvCheckDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewTvOk = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(viewTvOk, R.id.tvOk, "field 'tvOk'", TextView.class);
    viewTvOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvTotalPrice = null;
    target.tvPayType = null;
    target.tvAddress = null;
    target.tvPeople = null;
    target.tvTel = null;
    target.tvGoOn = null;
    target.tvCheckDetail = null;
    target.tvOk = null;

    // Listeners are removed through the views kept here, not through the activity's fields, which
    // were just nulled.
    viewTvGoOn.setOnClickListener(null);
    viewTvGoOn = null;
    viewTvCheckDetail.setOnClickListener(null);
    viewTvCheckDetail = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;

    super.unbind();
  }
}
