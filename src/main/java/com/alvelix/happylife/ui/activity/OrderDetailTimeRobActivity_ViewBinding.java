/*
 * Binds the time-rob order detail activity's view fields to the views with matching ids, and
 * routes item clicks on the list to the activity's itemClick method. The base class binds its own
 * fields first; this class then looks up each view under the root. unbind undoes both steps in
 * reverse order: it clears this class's fields and the list listener, then lets the base class
 * clear its own. After unbind, this binder cannot be used again.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.NoScrollListView;

public class OrderDetailTimeRobActivity_ViewBinding extends ModelActiviy_ViewBinding {

  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and that null marks the
   * bindings as already cleared.
   */
  private OrderDetailTimeRobActivity target;

  /**
   * Keeps the list view apart from target.lvMain, so unbind can still remove the click listener
   * after the field has been nulled.
   */
  private View lvMainView;

  @UiThread
  public OrderDetailTimeRobActivity_ViewBinding(OrderDetailTimeRobActivity target) {
    // Searches the activity's window decor view, so every id bound below must be in the activity's
    // own content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailTimeRobActivity_ViewBinding(final OrderDetailTimeRobActivity target,
      View source) {
    // The base binder's views are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or has the wrong view type; the
    // quoted string names the field in that error.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvSendStatus = Utils.findRequiredViewAsType(source, R.id.tvSendStatus, "field 'tvSendStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    // The list view is found once as a plain View and then cast, so the field and the click
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", NoScrollListView.class);
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the parent, the item view and the row id are dropped.
        target.itemClick(position);
      }
    });
    target.paystyle = Utils.findRequiredViewAsType(source, R.id.paystyle, "field 'paystyle'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'tvTotalCost'", TextView.class);
    target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tvBackMoney, "field 'tvBackMoney'", TextView.class);
    target.tvSendFee = Utils.findRequiredViewAsType(source, R.id.tvSendFee, "field 'tvSendFee'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tvRealPay, "field 'tvRealPay'", TextView.class);
    target.rl7 = Utils.findRequiredViewAsType(source, R.id.rl7, "field 'rl7'", RelativeLayout.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tvLeaveMessage, "field 'tvLeaveMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailTimeRobActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderStatus = null;
    target.tvOrderNum = null;
    target.tvSendStatus = null;
    target.tvName = null;
    target.ll = null;
    target.tvTel = null;
    target.tvPlace = null;
    target.lvMain = null;
    target.paystyle = null;
    target.tvTotalCost = null;
    target.tvBackMoney = null;
    target.tvSendFee = null;
    target.tvRealPay = null;
    target.rl7 = null;
    target.tvOrderTime = null;
    target.tvLeaveMessage = null;

    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
