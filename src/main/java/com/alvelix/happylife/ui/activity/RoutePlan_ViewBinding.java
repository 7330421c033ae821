/*
 * Binds RoutePlan's annotated view fields in ButterKnife style. The constructor looks up each id
 * in the source view, casts it to the field's type and stores it on the target. unbind() clears
 * those fields and then the base class's fields.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class RoutePlan_ViewBinding extends ModelActiviy_ViewBinding {
  private RoutePlan target;

  @UiThread
  public RoutePlan_ViewBinding(RoutePlan target) {
    // Without an explicit root, the window's decor view is used as the source for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePlan_ViewBinding(RoutePlan target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field description appears in the exception message if the id is missing or has a
    // different view type.
    target.drive = Utils.findRequiredViewAsType(source, R.id.drive, "field 'drive'", Button.class);
    target.transit = Utils.findRequiredViewAsType(source, R.id.transit, "field 'transit'", Button.class);
    target.walk = Utils.findRequiredViewAsType(source, R.id.walk, "field 'walk'", Button.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.bt_detail = Utils.findRequiredViewAsType(source, R.id.bt_detail, "field 'bt_detail'", Button.class);
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rl_detail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoutePlan target = this.target;
    // Calling unbind a second time throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drive = null;
    target.transit = null;
    target.walk = null;
    target.map = null;
    target.tv_distance = null;
    target.tv_duration = null;
    target.bt_detail = null;
    target.rl_detail = null;

    // Base-class bindings are released after this class's own fields.
    super.unbind();
  }
}
