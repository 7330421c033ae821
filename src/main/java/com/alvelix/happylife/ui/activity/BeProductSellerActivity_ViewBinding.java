/*
 * Connects BeProductSellerActivity's annotated fields to the views in its layout and forwards taps
 * on the shop image, the licence image, their delete buttons and OK to its handler methods. The
 * constructor does the lookups after the base class has bound its own views, and unbind reverses
 * every step so the views no longer reference the activity.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class BeProductSellerActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private BeProductSellerActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131296752;

  private View view2131296656;

  private View view2131296757;

  private View view2131296657;

  private View view2131297543;

  @UiThread
  public BeProductSellerActivity_ViewBinding(BeProductSellerActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeProductSellerActivity_ViewBinding(final BeProductSellerActivity target, View source) {
    // The base class binds its shared views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView fails when
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivShopImage, "field 'ivShopImage' and method 'onShopImageClicked'");
    target.ivShopImage = Utils.castView(view, R.id.ivShopImage, "field 'ivShopImage'", ImageView.class);
    view2131296752 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete_ShopHead, "field 'imgDelete_ShopHead' and method 'onimgDelete_ShopHeadClicked'");
    target.imgDelete_ShopHead = Utils.castView(view, R.id.imgDelete_ShopHead, "field 'imgDelete_ShopHead'", ImageView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onimgDelete_ShopHeadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivZhiZhao, "field 'ivZhiZhao' and method 'onzhizhaoClicked'");
    target.ivZhiZhao = Utils.castView(view, R.id.ivZhiZhao, "field 'ivZhiZhao'", ImageView.class);
    view2131296757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onzhizhaoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDelete_ZhiZhao, "field 'imgDelete_ZhiZhao' and method 'onimgDelete_ZhiZhaoClicked'");
    target.imgDelete_ZhiZhao = Utils.castView(view, R.id.imgDelete_ZhiZhao, "field 'imgDelete_ZhiZhao'", ImageView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onimgDelete_ZhiZhaoClicked();
      }
    });
    // Views without click handlers are found and type-checked in one step.
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.etShopAddress, "field 'etShopAddress'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.etTel, "field 'etTel'", EditText.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvIDCard = Utils.findRequiredViewAsType(source, R.id.tvIDCard, "field 'tvIDCard'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.ivbottom = Utils.findRequiredViewAsType(source, R.id.ivbottom, "field 'ivbottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onTvOkClicked'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    view2131297543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvOkClicked();
      }
    });
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BeProductSellerActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopImage = null;
    target.imgDelete_ShopHead = null;
    target.ivZhiZhao = null;
    target.imgDelete_ZhiZhao = null;
    target.etShopName = null;
    target.etShopAddress = null;
    target.etTel = null;
    target.tvRealName = null;
    target.tvIDCard = null;
    target.ivTop = null;
    target.ivbottom = null;
    target.tvOk = null;
    target.scrollView1 = null;

    // Each anonymous listener captures the activity, so it is removed before the view reference is
    // dropped.
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131297543.setOnClickListener(null);
    view2131297543 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
