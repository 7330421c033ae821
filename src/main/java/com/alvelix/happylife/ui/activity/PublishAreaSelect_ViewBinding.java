/*
 * Binds the area picker's views and wires the select-all row's click to selAll. Unbind clears the
 * fields and detaches the listener.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class PublishAreaSelect_ViewBinding extends ModelActiviy_ViewBinding {
  private PublishAreaSelect target;

  private View rlAllView;

  @UiThread
  public PublishAreaSelect_ViewBinding(PublishAreaSelect target) {
    // With no root given, the window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAreaSelect_ViewBinding(final PublishAreaSelect target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvNameAll = Utils.findRequiredViewAsType(source, R.id.tv_name_all, "field 'tvNameAll'", TextView.class);
    target.iv_icon_all = Utils.findRequiredViewAsType(source, R.id.iv_icon_all, "field 'iv_icon_all'", ImageView.class);
    // rl_all is first found as a plain View so that it can be cast into rlAll and also kept as the
    // view that carries the click listener.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'selAll'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    rlAllView = view;
    // The debouncing listener ignores rapid repeat clicks before calling selAll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selAll();
      }
    });
    target.mylist = Utils.findRequiredViewAsType(source, R.id.mylist, "field 'mylist'", ListView.class);
  }

  @Override
  public void unbind() {
    PublishAreaSelect target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameAll = null;
    target.iv_icon_all = null;
    target.rlAll = null;
    target.mylist = null;

    // Detaching the listener drops its reference to the activity.
    rlAllView.setOnClickListener(null);
    rlAllView = null;

    super.unbind();
  }
}
