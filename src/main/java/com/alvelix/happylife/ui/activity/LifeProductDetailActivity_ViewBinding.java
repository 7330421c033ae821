/*
 * Binds the views of a product detail layout onto fields of LifeProductDetailActivity and routes
 * clicks on six of them to the activity's submit(View). The constructor runs the superclass
 * binding first. It then looks up each required view by id in the source tree and assigns it to
 * the matching activity field. unbind reverses this: it nulls each field assigned here, detaches
 * the six click listeners, then lets the superclass clean up. The intended order is one
 * construction followed by one unbind, and a second unbind throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.MyGridView;
import com.alvelix.happylife.widget.ShowImageViewPager;

/**
 * Extends the base activity binding, so a binding built here also covers whatever views the
 * superclass binds for the shared base layout.
 */
public class LifeProductDetailActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Non-null from construction until unbind, and null afterwards; unbind reads it to detect that
   * bindings were already cleared.
   */
  private LifeProductDetailActivity target;

  /**
   * Keeps the view that carries a click listener so unbind can remove it; these names follow the
   * layout ids, not the activity fields (this one backs ll_Company_Certification).
   */
  private View storelnView;

  private View imgDetailPhoneView;

  private View addresslnView;

  private View bottomPhoneView;

  private View talkCusView;

  private View payView;

  /**
   * Uses the window's decor view as the search root. Every required id must already be in the
   * window, so this only works once the activity's layout is set; otherwise the first lookup
   * throws.
   */
  @UiThread
  public LifeProductDetailActivity_ViewBinding(LifeProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeProductDetailActivity_ViewBinding(final LifeProductDetailActivity target,
      View source) {
    // Superclass bindings are made before this class's own, and unbind undoes them in the reverse
    // order.
    super(target, source);

    this.target = target;

    // Reused temporary for each view that needs both a typed field and a click listener.
    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class; the quoted
    // description only appears in the exception raised when the id is absent or the type does not
    // match.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", LinearLayout.class);
    target.scl_guider = Utils.findRequiredViewAsType(source, R.id.scl_guider, "field 'scl_guider'", ScrollView.class);
    target.showBannerPic = Utils.findRequiredViewAsType(source, R.id.productdetail_mview, "field 'showBannerPic'", ShowImageViewPager.class);
    target.productdetail_name = Utils.findRequiredViewAsType(source, R.id.productdetail_name, "field 'productdetail_name'", TextView.class);
    target.pubtime_hint = Utils.findRequiredViewAsType(source, R.id.pubtime_hint, "field 'pubtime_hint'", TextView.class);
    target.productdetail_pubtime = Utils.findRequiredViewAsType(source, R.id.productdetail_pubtime, "field 'productdetail_pubtime'", TextView.class);
    target.productdetail_browsenum = Utils.findRequiredViewAsType(source, R.id.productdetail_browsenum, "field 'productdetail_browsenum'", TextView.class);
    target.updatetime_hint = Utils.findRequiredViewAsType(source, R.id.updatetime_hint, "field 'updatetime_hint'", TextView.class);
    target.productdetail_uodatetime = Utils.findRequiredViewAsType(source, R.id.productdetail_uodatetime, "field 'productdetail_uodatetime'", TextView.class);
    target.updatetime_ln = Utils.findRequiredViewAsType(source, R.id.updatetime_ln, "field 'updatetime_ln'", RelativeLayout.class);
    target.productdetail_storename = Utils.findRequiredViewAsType(source, R.id.productdetail_storename, "field 'productdetail_storename'", TextView.class);
    target.productdetail_storename1 = Utils.findRequiredViewAsType(source, R.id.productdetail_storename1, "field 'productdetail_storename1'", TextView.class);
    target.lyt_store = Utils.findRequiredViewAsType(source, R.id.lyt_store, "field 'lyt_store'", LinearLayout.class);
    // The lookup and the cast are split here because the same View object must also receive a
    // listener; the description names both the field and the submit method for error reporting.
    view = Utils.findRequiredView(source, R.id.productdetail_storeln, "field 'll_Company_Certification' and method 'submit'");
    target.ll_Company_Certification = Utils.castView(view, R.id.productdetail_storeln, "field 'll_Company_Certification'", LinearLayout.class);
    storelnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a double tap
    // reaches submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same submit(v), so the activity must tell them apart by
        // the view passed in, for example by its id.
        target.submit(v);
      }
    });
    target.productdetail_phone = Utils.findRequiredViewAsType(source, R.id.productdetail_phone, "field 'productdetail_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_detail_phone, "field 'img_detail_phone' and method 'submit'");
    target.img_detail_phone = Utils.castView(view, R.id.img_detail_phone, "field 'img_detail_phone'", ImageView.class);
    imgDetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.productdetail_phoneln = Utils.findRequiredViewAsType(source, R.id.productdetail_phoneln, "field 'productdetail_phoneln'", LinearLayout.class);
    target.productdetail_class = Utils.findRequiredViewAsType(source, R.id.productdetail_class, "field 'productdetail_class'", TextView.class);
    target.cate_ln = Utils.findRequiredViewAsType(source, R.id.cate_ln, "field 'cate_ln'", LinearLayout.class);
    target.productdetail_prise = Utils.findRequiredViewAsType(source, R.id.productdetail_prise, "field 'productdetail_prise'", TextView.class);
    target.productdetail_priseln = Utils.findRequiredViewAsType(source, R.id.productdetail_priseln, "field 'productdetail_priseln'", LinearLayout.class);
    target.productdetail_sendprise = Utils.findRequiredViewAsType(source, R.id.productdetail_sendprise, "field 'productdetail_sendprise'", TextView.class);
    target.productdetail_sendpriseln = Utils.findRequiredViewAsType(source, R.id.productdetail_sendpriseln, "field 'productdetail_sendpriseln'", LinearLayout.class);
    target.productdetail_address = Utils.findRequiredViewAsType(source, R.id.productdetail_address, "field 'productdetail_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.productdetail_addressln, "field 'productdetail_addressln' and method 'submit'");
    target.productdetail_addressln = Utils.castView(view, R.id.productdetail_addressln, "field 'productdetail_addressln'", LinearLayout.class);
    addresslnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    // The layout id (productdetail_servicearea) and the field name (mServiceArea) differ; renaming
    // either side needs the matching change here.
    target.mServiceArea = Utils.findRequiredViewAsType(source, R.id.productdetail_servicearea, "field 'mServiceArea'", MyGridView.class);
    target.mServiceHint = Utils.findRequiredViewAsType(source, R.id.productdetail_fwbz, "field 'mServiceHint'", TextView.class);
    target.pp = Utils.findRequiredViewAsType(source, R.id.pp, "field 'pp'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.detail_gotodown = Utils.findRequiredViewAsType(source, R.id.detail_gotodown, "field 'detail_gotodown'", ImageView.class);
    // devide2 is bound as a plain View with no cast, so any view type under that id is accepted.
    target.devide2 = Utils.findRequiredView(source, R.id.devide2, "field 'devide2'");
    target.productdetail_aboutstore = Utils.findRequiredViewAsType(source, R.id.productdetail_aboutstore, "field 'productdetail_aboutstore'", TextView.class);
    target.detail_click_rn = Utils.findRequiredViewAsType(source, R.id.detail_click_rn, "field 'detail_click_rn'", RelativeLayout.class);
    target.productdetail_cusname = Utils.findRequiredViewAsType(source, R.id.productdetail_cusname, "field 'productdetail_cusname'", TextView.class);
    target.productdetail__phone = Utils.findRequiredViewAsType(source, R.id.productdetail__phone, "field 'productdetail__phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.productdetail_bottomphoneiv, "field 'productdetail_bottomphoneiv' and method 'submit'");
    target.productdetail_bottomphoneiv = Utils.castView(view, R.id.productdetail_bottomphoneiv, "field 'productdetail_bottomphoneiv'", LinearLayout.class);
    bottomPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productdetail_talkcus, "field 'productdetail_talkcus' and method 'submit'");
    target.productdetail_talkcus = Utils.castView(view, R.id.productdetail_talkcus, "field 'productdetail_talkcus'", LinearLayout.class);
    talkCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productdetail_pay, "field 'productdetail_pay' and method 'submit'");
    target.productdetail_pay = Utils.castView(view, R.id.productdetail_pay, "field 'productdetail_pay'", LinearLayout.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    // Last lookup. If any earlier lookup throws, construction stops with some fields assigned and
    // some listeners attached, and there is no binding object to unbind them.
    target.rc_show_bottom_pic = Utils.findRequiredViewAsType(source, R.id.rc_show_bottom_pic, "field 'rc_show_bottom_pic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    LifeProductDetailActivity target = this.target;
    // A second unbind, or an unbind after the first clearing, fails here rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding counts as unbound from this point on.
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the view tree after unbind;
    // reading them later yields null.
    target.pb = null;
    target.scl_guider = null;
    target.showBannerPic = null;
    target.productdetail_name = null;
    target.pubtime_hint = null;
    target.productdetail_pubtime = null;
    target.productdetail_browsenum = null;
    target.updatetime_hint = null;
    target.productdetail_uodatetime = null;
    target.updatetime_ln = null;
    target.productdetail_storename = null;
    target.productdetail_storename1 = null;
    target.lyt_store = null;
    target.ll_Company_Certification = null;
    target.productdetail_phone = null;
    target.img_detail_phone = null;
    target.productdetail_phoneln = null;
    target.productdetail_class = null;
    target.cate_ln = null;
    target.productdetail_prise = null;
    target.productdetail_priseln = null;
    target.productdetail_sendprise = null;
    target.productdetail_sendpriseln = null;
    target.productdetail_address = null;
    target.productdetail_addressln = null;
    target.mServiceArea = null;
    target.mServiceHint = null;
    target.pp = null;
    target.title = null;
    target.detail_gotodown = null;
    target.devide2 = null;
    target.productdetail_aboutstore = null;
    target.detail_click_rn = null;
    target.productdetail_cusname = null;
    target.productdetail__phone = null;
    target.productdetail_bottomphoneiv = null;
    target.productdetail_talkcus = null;
    target.productdetail_pay = null;
    target.rc_show_bottom_pic = null;

    // Each anonymous listener captures target, so removing it breaks the view to listener to
    // activity chain. A view that outlives the activity would otherwise keep the activity
    // reachable.
    storelnView.setOnClickListener(null);
    storelnView = null;
    imgDetailPhoneView.setOnClickListener(null);
    imgDetailPhoneView = null;
    addresslnView.setOnClickListener(null);
    addresslnView = null;
    bottomPhoneView.setOnClickListener(null);
    bottomPhoneView = null;
    talkCusView.setOnClickListener(null);
    talkCusView = null;
    payView.setOnClickListener(null);
    payView = null;

    // The superclass cleanup runs last, the reverse of the constructor, where the superclass
    // binding ran first.
    super.unbind();
  }
}
