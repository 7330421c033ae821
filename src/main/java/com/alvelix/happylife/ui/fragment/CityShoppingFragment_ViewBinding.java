/*
 * Generated view binding for CityShoppingFragment. It fills the fragment's annotated view fields
 * by id and sends btnInfo clicks through a debouncing listener to rightTextOnclick. unbind
 * reverses all of this and then calls the parent binding's unbind.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;
import com.alvelix.happylife.view.BannerView;

public class CityShoppingFragment_ViewBinding extends ModelFragment_ViewBinding {
  private CityShoppingFragment target;

  private View btnInfo;

  @UiThread
  public CityShoppingFragment_ViewBinding(final CityShoppingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id or the
    // view has another type.
    target.et_serach = Utils.findRequiredViewAsType(source, R.id.et_serach, "field 'et_serach'", EditText.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'rightTextOnclick'");
    btnInfo = view;
    // A debouncing listener swallows rapid repeat taps, so the address screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rightTextOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    CityShoppingFragment target = this.target;
    // Clearing target makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_serach = null;
    target.bannerView = null;
    target.viewpager = null;

    // Removing the listener drops its reference to target, so the button no longer calls back into
    // the fragment.
    btnInfo.setOnClickListener(null);
    btnInfo = null;

    super.unbind();
  }
}
