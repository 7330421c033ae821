/*
 * Binds views from the store page layout into AStoreActivity's fields and attaches click handlers
 * to seven of them. Six clickable views all forward to target.submit(v), so submit has to tell
 * them apart by the view it receives. btnInfo forwards to btnInfoClick instead. The binding holds
 * the activity and every view that has a listener until unbind runs. unbind clears the activity
 * fields, detaches each listener and then calls super.unbind, and a second call throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.BannerView;
import com.alvelix.happylife.view.NoScrollGridView;

public class AStoreActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Held so that unbind can clear the activity's fields. Null marks the binding as already
   * released.
   */
  private AStoreActivity target;

  /**
   * These fields keep only the views that get a click listener, so unbind can detach them later.
   * Views bound without a listener are not kept here.
   */
  private View viewImDial;

  private View viewStoreMap;

  private View viewCheckAllProduct;

  private View viewTalktokefu;

  private View viewFocusStore;

  private View viewCallSeller;

  private View viewBtnInfo;

  @UiThread
  public AStoreActivity_ViewBinding(AStoreActivity target) {
    // Uses the window's decor view as the search root so any id in the window can be found. The
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AStoreActivity_ViewBinding(final AStoreActivity target, View source) {
    // The base binding runs first and binds the views it handles before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and the method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.im_dial, "field 'imDial' and method 'submit'");
    target.imDial = Utils.castView(view, R.id.im_dial, "field 'imDial'", ImageView.class);
    viewImDial = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls submit
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so submit can branch on its id.
        target.submit(v);
      }
    });
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_map, "field 'store_map' and method 'submit'");
    target.store_map = Utils.castView(view, R.id.store_map, "field 'store_map'", ImageView.class);
    viewStoreMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_check_all_product, "field 'rl_check_all_product' and method 'submit'");
    target.rl_check_all_product = Utils.castView(view, R.id.rl_check_all_product, "field 'rl_check_all_product'", LinearLayout.class);
    viewCheckAllProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.ll_aboutstore = Utils.findRequiredViewAsType(source, R.id.ll_aboutstore, "field 'll_aboutstore'", LinearLayout.class);
    target.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    target.gvShopService = Utils.findRequiredViewAsType(source, R.id.gvShopService, "field 'gvShopService'", NoScrollGridView.class);
    target.llShopService = Utils.findRequiredViewAsType(source, R.id.llShopService, "field 'llShopService'", LinearLayout.class);
    target.ll_store_pic = Utils.findRequiredViewAsType(source, R.id.ll_store_pic, "field 'll_store_pic'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.talktokefu, "field 'talktokefu' and method 'submit'");
    target.talktokefu = Utils.castView(view, R.id.talktokefu, "field 'talktokefu'", LinearLayout.class);
    viewTalktokefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_focus_store, "field 'll_focus_store' and method 'submit'");
    target.ll_focus_store = Utils.castView(view, R.id.ll_focus_store, "field 'll_focus_store'", LinearLayout.class);
    viewFocusStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_seller, "field 'llCallSeller' and method 'submit'");
    target.llCallSeller = Utils.castView(view, R.id.ll_call_seller, "field 'llCallSeller'", LinearLayout.class);
    viewCallSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    // btnInfo has a listener but no field on the activity, which is why it is absent from the
    // field-nulling list in unbind.
    view = Utils.findRequiredView(source, R.id.btnInfo, "method 'btnInfoClick'");
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    AStoreActivity target = this.target;
    // Calling unbind twice is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_name = null;
    target.bannerView = null;
    target.telephone = null;
    target.imDial = null;
    target.rl_phone = null;
    target.place = null;
    target.store_map = null;
    target.rl_map = null;
    target.rl_check_all_product = null;
    target.ll_aboutstore = null;
    target.tv_about = null;
    target.gvShopService = null;
    target.llShopService = null;
    target.ll_store_pic = null;
    target.llImage = null;
    target.recycle = null;
    target.talktokefu = null;
    target.ll_focus_store = null;
    target.llCallSeller = null;

    // Each anonymous listener captures the activity, so it is detached to stop the views from
    // keeping the activity reachable.
    viewImDial.setOnClickListener(null);
    viewImDial = null;
    viewStoreMap.setOnClickListener(null);
    viewStoreMap = null;
    viewCheckAllProduct.setOnClickListener(null);
    viewCheckAllProduct = null;
    viewTalktokefu.setOnClickListener(null);
    viewTalktokefu = null;
    viewFocusStore.setOnClickListener(null);
    viewFocusStore = null;
    viewCallSeller.setOnClickListener(null);
    viewCallSeller = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;

    // The base-class bindings are released after this class's own bindings.
    super.unbind();
  }
}
