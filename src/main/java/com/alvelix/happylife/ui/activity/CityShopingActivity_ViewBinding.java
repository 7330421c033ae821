/*
 * Binds CityShopingActivity's seven view fields, five radio buttons, a radio group and the pager,
 * to views looked up by id, after the superclass binding. No click listeners are attached, so
 * unbind only nulls the fields and then calls the superclass unbind. Each lookup fails if its id
 * is missing or the view has the wrong type.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.NoScrollViewPager;

public class CityShopingActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private CityShopingActivity target;

  @UiThread
  public CityShopingActivity_ViewBinding(CityShopingActivity target) {
    // The lookup root is the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityShopingActivity_ViewBinding(CityShopingActivity target, View source) {
    super(target, source);

    // The activity is stored so unbind can clear its fields later; unbind sets it back to null.
    this.target = target;

    target.gb_shoping_word = Utils.findRequiredViewAsType(source, R.id.gb_shoping_word, "field 'gb_shoping_word'", RadioButton.class);
    target.gb_city_shopping = Utils.findRequiredViewAsType(source, R.id.gb_city_shopping, "field 'gb_city_shopping'", RadioButton.class);
    target.gb_publish_convenience = Utils.findRequiredViewAsType(source, R.id.gb_publish_convenience, "field 'gb_publish_convenience'", RadioButton.class);
    target.gb_authentication = Utils.findRequiredViewAsType(source, R.id.gb_authentication, "field 'gb_authentication'", RadioButton.class);
    target.gb_personal = Utils.findRequiredViewAsType(source, R.id.gb_personal, "field 'gb_personal'", RadioButton.class);
    target.rg_life_guild = Utils.findRequiredViewAsType(source, R.id.rg_life_guild, "field 'rg_life_guild'", RadioGroup.class);
    target.viewpager_contentfl = Utils.findRequiredViewAsType(source, R.id.viewpager_contentfl, "field 'viewpager_contentfl'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CityShopingActivity target = this.target;
    // A repeated unbind throws here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gb_shoping_word = null;
    target.gb_city_shopping = null;
    target.gb_publish_convenience = null;
    target.gb_authentication = null;
    target.gb_personal = null;
    target.rg_life_guild = null;
    target.viewpager_contentfl = null;

    // The superclass is unbound last, the reverse of the order used when binding.
    super.unbind();
  }
}
