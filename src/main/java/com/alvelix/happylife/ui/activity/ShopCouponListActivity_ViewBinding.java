/*
 * Binds the shop coupon list screen's views onto a ShopCouponListActivity. Taps on two views go to
 * onViewClicked(View), and taps on list items go to itemClick(int) with only the position. The
 * superclass binds first, and unbind clears the fields and all three listeners once, throwing if
 * it is repeated.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class ShopCouponListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ShopCouponListActivity target;

  /**
   * Kept so unbind can detach listeners after the activity's fields are nulled; boundLvMain holds
   * an item listener rather than a click listener.
   */
  private View boundBlank;
  private View boundTvFinish;
  private View boundLvMain;

  /**
   * Looks up views under the window's decor view, which requires the content view to be set
   * already.
   */
  @UiThread
  public ShopCouponListActivity_ViewBinding(ShopCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view class throws IllegalStateException from Utils, naming the field.
   */
  @UiThread
  public ShopCouponListActivity_ViewBinding(final ShopCouponListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // blank is stored as a plain View with no cast, so any view class with this id is accepted.
    view = Utils.findRequiredView(source, R.id.blank, "field 'blank' and method 'onViewClicked'");
    target.blank = view;
    boundBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", ImageView.class);
    boundTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets an item listener rather than a click listener; the description names itemClick
    // for error reporting.
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemClick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    boundLvMain = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Parent, itemView and id are dropped, so itemClick must map the position to its own data.
        // If lvMain has header views, the position counts them.
        target.itemClick(position);
      }
    });
    // The pull-to-refresh layout is only bound here; no refresh handler is attached by this class.
    target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopCouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blank = null;
    target.tvTitle = null;
    target.tvFinish = null;
    target.lvMain = null;
    target.fLayout = null;
    target.llMain = null;
    target.rlContent = null;

    // The plain views lose their click listeners, while lvMain is cast back to AdapterView so its
    // item listener, the only one it was given, can be cleared.
    boundBlank.setOnClickListener(null);
    boundBlank = null;
    boundTvFinish.setOnClickListener(null);
    boundTvFinish = null;
    ((AdapterView<?>) boundLvMain).setOnItemClickListener(null);
    boundLvMain = null;

    // Superclass cleanup runs last, mirroring the constructor, where the superclass binds first.
    super.unbind();
  }
}
