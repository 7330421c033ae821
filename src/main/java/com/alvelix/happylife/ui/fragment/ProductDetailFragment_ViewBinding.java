/*
 * Binds the product-detail fragment's views from its inflated layout and wires their touch events
 * to the fragment, then releases all of it in unbind(). The constructor first lets the parent
 * binding run, then looks up each view by id, stores it into the fragment's field, and keeps a
 * second reference to each view that receives a listener. Fourteen views send clicks to one shared
 * onViewClicked(View) handler, and two grids send item taps to their own no-argument methods.
 * unbind() must run once, after which the fragment's bound fields are null and no bound view still
 * calls back into it.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;
import com.alvelix.happylife.view.NoScrollGridView;
import com.alvelix.happylife.widget.BannerView;
import com.alvelix.happylife.widget.CustomImage;

public class ProductDetailFragment_ViewBinding extends ModelFragment_ViewBinding {
  /**
   * Set in the constructor and set to null at the start of unbind(), so a null here means the
   * bindings have already been released.
   */
  private ProductDetailFragment target;

  /**
   * Each listener-bearing view is kept here only so unbind() can remove its listener, even after
   * the fragment's own field for it has been cleared.
   */
  private View imgSaleView;
  private View gvCouponView;
  private View llCouponView;
  private View llSaleCouponView;
  private View rlSendLocationView;
  private View rlSpecView;
  private View tvImageTextDetailView;
  private View tvProductParmasView;
  private View ivCallView;
  private View llConnectView;
  private View llGoShopView;
  private View gvShopServiceView;
  private View llShopServiceView;
  private View tvStockView;
  private View logoBackView;
  private View logoShareView;

  /**
   * Calls super first so the parent binding handles its own views before this class does. Every
   * lookup is required: a missing id, or a view whose type doesn't match, throws at bind time, and
   * the message includes the quoted field or method description. Removing or retyping any of these
   * ids in the layout therefore fails as soon as the fragment binds, not later when the view is
   * first used.
   */
  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    // The view is found and cast in two steps because the raw View is also stored in imgSaleView
    // for unbind().
    view = Utils.findRequiredView(source, R.id.imgSale, "field 'imgSale' and method 'onViewClicked'");
    target.imgSale = Utils.castView(view, R.id.imgSale, "field 'imgSale'", ImageView.class);
    imgSaleView = view;
    // DebouncingOnClickListener drops quick repeat clicks. Every click binding in this constructor
    // calls the same onViewClicked, so the fragment must tell the sources apart from the clicked
    // view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrignalPrice, "field 'tvOrignalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gvCoupon, "field 'gvCoupon' and method 'gvCoupon'");
    target.gvCoupon = Utils.castView(view, R.id.gvCoupon, "field 'gvCoupon'", NoScrollGridView.class);
    gvCouponView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.gvCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCoupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.llCoupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // gvSaleCoupon gets no listener, so unlike gvCoupon it has no stored view to detach later.
    target.gvSaleCoupon = Utils.findRequiredViewAsType(source, R.id.gvSaleCoupon, "field 'gvSaleCoupon'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.llSaleCoupon, "field 'llSaleCoupon' and method 'onViewClicked'");
    target.llSaleCoupon = Utils.castView(view, R.id.llSaleCoupon, "field 'llSaleCoupon'", LinearLayout.class);
    llSaleCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSendLocation = Utils.findRequiredViewAsType(source, R.id.tvSendLocation, "field 'tvSendLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSendLocation, "field 'rlSendLocation' and method 'onViewClicked'");
    target.rlSendLocation = Utils.castView(view, R.id.rlSendLocation, "field 'rlSendLocation'", RelativeLayout.class);
    rlSendLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSendFee = Utils.findRequiredViewAsType(source, R.id.tvSendFee, "field 'tvSendFee'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'tvSpec'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tvSelectCount, "field 'tvSelectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSpec, "field 'rlSpec' and method 'onViewClicked'");
    target.rlSpec = Utils.castView(view, R.id.rlSpec, "field 'rlSpec'", RelativeLayout.class);
    rlSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvImageTextDetail, "field 'tvImageTextDetail' and method 'onViewClicked'");
    target.tvImageTextDetail = Utils.castView(view, R.id.tvImageTextDetail, "field 'tvImageTextDetail'", TextView.class);
    tvImageTextDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProductParmas, "field 'tvProductParmas' and method 'onViewClicked'");
    target.tvProductParmas = Utils.castView(view, R.id.tvProductParmas, "field 'tvProductParmas'", TextView.class);
    tvProductParmasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvParmas = Utils.findRequiredViewAsType(source, R.id.tvParmas, "field 'tvParmas'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tvShopType, "field 'tvShopType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llConnect, "field 'llConnect' and method 'onViewClicked'");
    target.llConnect = Utils.castView(view, R.id.llConnect, "field 'llConnect'", LinearLayout.class);
    llConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoShop, "field 'llGoShop' and method 'onViewClicked'");
    target.llGoShop = Utils.castView(view, R.id.llGoShop, "field 'llGoShop'", LinearLayout.class);
    llGoShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llContinue is bound as a field only; it has no handler here.
    target.llContinue = Utils.findRequiredViewAsType(source, R.id.llContinue, "field 'llContinue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gvShopService, "field 'gvShopService' and method 'gvShopService'");
    target.gvShopService = Utils.castView(view, R.id.gvShopService, "field 'gvShopService'", NoScrollGridView.class);
    gvShopServiceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.gvShopService();
      }
    });
    view = Utils.findRequiredView(source, R.id.llShopService, "field 'llShopService' and method 'onViewClicked'");
    // Despite the field name, this view is cast to RelativeLayout, so the layout element with this
    // id has to be that type or binding throws.
    target.llShopService = Utils.castView(view, R.id.llShopService, "field 'llShopService'", RelativeLayout.class);
    llShopServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is bound as a plain View. Only its presence is checked, not its type.
    target.viewShopService = Utils.findRequiredView(source, R.id.viewShopService, "field 'viewShopService'");
    target.tvHasProduct = Utils.findRequiredViewAsType(source, R.id.tvHasProduct, "field 'tvHasProduct'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", CustomImage.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.llStar, "field 'llStar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvStock, "field 'tvStock' and method 'onViewClicked'");
    target.tvStock = Utils.castView(view, R.id.tvStock, "field 'tvStock'", TextView.class);
    tvStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgShop = Utils.findRequiredViewAsType(source, R.id.imgShop, "field 'imgShop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.logoBack, "field 'logoBack' and method 'onViewClicked'");
    target.logoBack = Utils.castView(view, R.id.logoBack, "field 'logoBack'", ImageView.class);
    logoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoShare, "field 'logoShare' and method 'onViewClicked'");
    target.logoShare = Utils.castView(view, R.id.logoShare, "field 'logoShare'", ImageView.class);
    logoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvShopTel = Utils.findRequiredViewAsType(source, R.id.tvShopTel, "field 'tvShopTel'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.llManJian = Utils.findRequiredViewAsType(source, R.id.llManJian, "field 'llManJian'", LinearLayout.class);
    target.llBaoyou = Utils.findRequiredViewAsType(source, R.id.llBaoyou, "field 'llBaoyou'", LinearLayout.class);
    target.tvManJianInfo = Utils.findRequiredViewAsType(source, R.id.tvManJianInfo, "field 'tvManJianInfo'", TextView.class);
    target.tvBaoyouInfo = Utils.findRequiredViewAsType(source, R.id.tvBaoyouInfo, "field 'tvBaoyouInfo'", TextView.class);
  }

  /**
   * Calling this a second time throws IllegalStateException, because target is cleared before any
   * other work is done.
   */
  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is reset here, so the fragment holds no
    // view references once its view has been destroyed.
    target.banner = null;
    target.imgSale = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOrignalPrice = null;
    target.gvCoupon = null;
    target.llCoupon = null;
    target.gvSaleCoupon = null;
    target.llSaleCoupon = null;
    target.tvSendLocation = null;
    target.rlSendLocation = null;
    target.tvSendFee = null;
    target.tvSpec = null;
    target.iv = null;
    target.tvSelectCount = null;
    target.rlSpec = null;
    target.tvImageTextDetail = null;
    target.tvProductParmas = null;
    target.tvParmas = null;
    target.tvShopName = null;
    target.tvShopType = null;
    target.ivCall = null;
    target.llConnect = null;
    target.llGoShop = null;
    target.llContinue = null;
    target.gvShopService = null;
    target.llShopService = null;
    target.viewShopService = null;
    target.tvHasProduct = null;
    target.starView = null;
    target.llStar = null;
    target.tvStock = null;
    target.imgShop = null;
    target.logoBack = null;
    target.logoShare = null;
    target.tvShopTel = null;
    target.llDiscount = null;
    target.llManJian = null;
    target.llBaoyou = null;
    target.tvManJianInfo = null;
    target.tvBaoyouInfo = null;

    // The anonymous listeners capture target, so each one is removed to cut the link from the view
    // tree back to the fragment. Each stored view reference is then dropped.
    imgSaleView.setOnClickListener(null);
    imgSaleView = null;
    ((AdapterView<?>) gvCouponView).setOnItemClickListener(null);
    gvCouponView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llSaleCouponView.setOnClickListener(null);
    llSaleCouponView = null;
    rlSendLocationView.setOnClickListener(null);
    rlSendLocationView = null;
    rlSpecView.setOnClickListener(null);
    rlSpecView = null;
    tvImageTextDetailView.setOnClickListener(null);
    tvImageTextDetailView = null;
    tvProductParmasView.setOnClickListener(null);
    tvProductParmasView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    llConnectView.setOnClickListener(null);
    llConnectView = null;
    llGoShopView.setOnClickListener(null);
    llGoShopView = null;
    ((AdapterView<?>) gvShopServiceView).setOnItemClickListener(null);
    gvShopServiceView = null;
    llShopServiceView.setOnClickListener(null);
    llShopServiceView = null;
    tvStockView.setOnClickListener(null);
    tvStockView = null;
    logoBackView.setOnClickListener(null);
    logoBackView = null;
    logoShareView.setOnClickListener(null);
    logoShareView = null;

    // The parent's unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
