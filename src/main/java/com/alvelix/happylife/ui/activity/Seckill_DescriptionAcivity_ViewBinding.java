/*
 * Binds Seckill_DescriptionAcivity's banner, price, timing, like and focus views and its two
 * buttons into the activity's fields, with no listeners attached. The constructor checks each
 * required id under a root view against its expected class. unbind nulls those fields once and
 * then calls the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.BannerView;

public class Seckill_DescriptionAcivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Cleared by unbind, which uses the null to reject a second call.
   */
  private Seckill_DescriptionAcivity target;

  @UiThread
  public Seckill_DescriptionAcivity_ViewBinding(Seckill_DescriptionAcivity target) {
    // Uses the window's decor view, so ids anywhere in the activity are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Seckill_DescriptionAcivity_ViewBinding(Seckill_DescriptionAcivity target, View source) {
    // The base binding runs first.
    super(target, source);

    this.target = target;

    // The layout id is banner, but the field and the error text use bannerView. Renaming either
    // side needs this line kept in step.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.tv_seckillitem_title = Utils.findRequiredViewAsType(source, R.id.tv_seckillitem_title, "field 'tv_seckillitem_title'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    // Both buttons are bound as fields only, so the activity has to attach any click handling
    // itself.
    target.click = Utils.findRequiredViewAsType(source, R.id.click, "field 'click'", Button.class);
    target.oldprice = Utils.findRequiredViewAsType(source, R.id.oldprice, "field 'oldprice'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.likeimg = Utils.findRequiredViewAsType(source, R.id.likeimg, "field 'likeimg'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.focusimg = Utils.findRequiredViewAsType(source, R.id.focusimg, "field 'focusimg'", ImageView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
    target.waitbutton = Utils.findRequiredViewAsType(source, R.id.waitbutton, "field 'waitbutton'", Button.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
  }

  @Override
  public void unbind() {
    Seckill_DescriptionAcivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity stops holding the views.
    target.bannerView = null;
    target.tv_seckillitem_title = null;
    target.cash = null;
    target.click = null;
    target.oldprice = null;
    target.time = null;
    target.likeimg = null;
    target.like = null;
    target.focusimg = null;
    target.focus = null;
    target.waitbutton = null;
    target.t1 = null;

    // The base binding is released after this class's fields are cleared.
    super.unbind();
  }
}
