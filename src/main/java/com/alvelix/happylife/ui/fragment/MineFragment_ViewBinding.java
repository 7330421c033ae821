/*
 * Binds the views of a MineFragment's layout to the fragment's fields and wires their clicks, then
 * tears that wiring down again. The constructor first lets ModelFragment_ViewBinding bind its
 * share. It then looks up each view in the source hierarchy by resource id, checks its type and
 * stores it into a field of the target. For 24 of the 31 bound views it also attaches a debouncing
 * click listener that forwards to the fragment's single subMit(View) handler, and keeps the view
 * in a field of its own so unbind() can detach the listener later. unbind() is called once after
 * the constructor and clears the fragment fields, then the listeners, then the base bindings.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

/**
 * Holding an instance is what lets unbind() undo the bindings; dropping it without calling
 * unbind() leaves the fragment's fields and the views' listeners in place.
 */
public class MineFragment_ViewBinding extends ModelFragment_ViewBinding {
  /**
   * Set in the constructor and nulled as the first step of unbind(), so a null value marks
   * bindings already cleared and makes a second unbind() throw.
   */
  private MineFragment target;

  /**
   * Each ...ClickView field holds the same View object that was cast into the matching fragment
   * field, kept here so unbind() can remove its listener even after the fragment's own field has
   * been nulled.
   */
  private View logoClickView;
  private View tvWaitPayClickView;
  private View tvWaitGetClickView;
  private View tvOrderClickView;
  private View tvMyWalletClickView;
  private View tvMyShopCarClickView;
  private View tvMyCollectClickView;
  private View tvMySetClickView;
  private View tvHolidyClickView;
  private View tvShakeClickView;
  private View tvVouchersClickView;
  private View tvBandAccountClickView;
  private View tvMyCarClickView;
  private View tvMixOrderClickView;
  private View tvKefuClickView;
  private View tvOrderTimeRobClickView;
  private View llHuojiashangClickView;
  private View llMoneyDetailClickView;
  private View tvWaitSendClickView;
  private View llWaitPayClickView;
  private View llWaitSendClickView;
  private View llWaitGetClickView;
  private View llHomeClickView;
  private View tvShopShelfClickView;

  /**
   * Touches views and installs listeners, hence the main-thread annotation; source is the root
   * searched by id, and every id looked up here must exist in it, or construction fails partway
   * with the fragment only partly bound.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // The base binding runs first, so fields it owns are set before any of this class's lookups;
    // unbind() reverses this by calling super last.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result so the same object can be
    // both cast into the fragment field and given a listener.
    View view;
    // findRequiredView throws an IllegalStateException when the id is absent instead of returning
    // null; the description string only feeds that message, naming the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'subMit'");
    // castView checks the view against ImageView and throws, again quoting the description, when
    // the layout supplies a different class, so the layout and the field type must change
    // together.
    target.logo = Utils.castView(view, R.id.logo, "field 'logo'", ImageView.class);
    logoClickView = view;
    // The listener calls doClick only while debounced clicks are enabled, then disables them until
    // the main thread runs a posted re-enable; the flag is shared, so two quick taps, even on two
    // different views here, yield one subMit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this same handler with the clicked view as argument, so
        // subMit has to tell the cases apart itself, for example by v.getId(); target here is the
        // final constructor parameter captured by the listener, not the field.
        target.subMit(v);
      }
    });
    // Display-only views are bound in one step with findRequiredViewAsType, which combines the
    // lookup and the type check; no listener is attached, so these have no ...ClickView field and
    // unbind() only nulls the fragment field.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWaitPay, "field 'tvWaitPay' and method 'subMit'");
    target.tvWaitPay = Utils.castView(view, R.id.tvWaitPay, "field 'tvWaitPay'", TextView.class);
    tvWaitPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWaitGet, "field 'tvWaitGet' and method 'subMit'");
    target.tvWaitGet = Utils.castView(view, R.id.tvWaitGet, "field 'tvWaitGet'", TextView.class);
    tvWaitGetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'subMit'");
    // Despite the tv prefix, tvOrder is cast to LinearLayout; the cast follows the field's
    // declared type, not the name, so a layout that makes this id a TextView would fail here.
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", LinearLayout.class);
    tvOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyWallet, "field 'tvMyWallet' and method 'subMit'");
    target.tvMyWallet = Utils.castView(view, R.id.tvMyWallet, "field 'tvMyWallet'", LinearLayout.class);
    tvMyWalletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyShopCar, "field 'tvMyShopCar' and method 'subMit'");
    target.tvMyShopCar = Utils.castView(view, R.id.tvMyShopCar, "field 'tvMyShopCar'", LinearLayout.class);
    tvMyShopCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyCollect, "field 'tvMyCollect' and method 'subMit'");
    target.tvMyCollect = Utils.castView(view, R.id.tvMyCollect, "field 'tvMyCollect'", LinearLayout.class);
    tvMyCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    // Another display-only view, looked up between clickable ones; the order of lookups decides
    // only which missing id is reported first when several are absent.
    target.tvMyData = Utils.findRequiredViewAsType(source, R.id.tvMyData, "field 'tvMyData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMySet, "field 'tvMySet' and method 'subMit'");
    target.tvMySet = Utils.castView(view, R.id.tvMySet, "field 'tvMySet'", LinearLayout.class);
    tvMySetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHolidy, "field 'tvHolidy' and method 'subMit'");
    target.tvHolidy = Utils.castView(view, R.id.tvHolidy, "field 'tvHolidy'", LinearLayout.class);
    tvHolidyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShake, "field 'tvShake' and method 'subMit'");
    target.tvShake = Utils.castView(view, R.id.tvShake, "field 'tvShake'", TextView.class);
    tvShakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    // svMine, rl_top and tvConvinece are bound as a ScrollView, a RelativeLayout and a TextView
    // with no listener; changing the view class of any of them in the layout makes the matching
    // cast throw.
    target.svMine = Utils.findRequiredViewAsType(source, R.id.svMine, "field 'svMine'", ScrollView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.tvConvinece = Utils.findRequiredViewAsType(source, R.id.tvConvinece, "field 'tvConvinece'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvVouchers, "field 'tvVouchers' and method 'subMit'");
    target.tvVouchers = Utils.castView(view, R.id.tvVouchers, "field 'tvVouchers'", LinearLayout.class);
    tvVouchersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    // The resource id tvAddress_Convince is spelled differently from the field tvAddressConvince;
    // the field is filled by id, so renaming either side must keep this pairing.
    target.tvAddressConvince = Utils.findRequiredViewAsType(source, R.id.tvAddress_Convince, "field 'tvAddressConvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBandAccount, "field 'tvBandAccount' and method 'subMit'");
    target.tvBandAccount = Utils.castView(view, R.id.tvBandAccount, "field 'tvBandAccount'", LinearLayout.class);
    tvBandAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyCar, "field 'tvMyCar' and method 'subMit'");
    target.tvMyCar = Utils.castView(view, R.id.tvMyCar, "field 'tvMyCar'", LinearLayout.class);
    tvMyCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    target.tvLifeGuide = Utils.findRequiredViewAsType(source, R.id.tvLifeGuide, "field 'tvLifeGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMixOrder, "field 'tvMixOrder' and method 'subMit'");
    target.tvMixOrder = Utils.castView(view, R.id.tvMixOrder, "field 'tvMixOrder'", LinearLayout.class);
    tvMixOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvKefu, "field 'tvKefu' and method 'subMit'");
    target.tvKefu = Utils.castView(view, R.id.tvKefu, "field 'tvKefu'", LinearLayout.class);
    tvKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrderTimeRob, "field 'tvOrderTimeRob' and method 'subMit'");
    target.tvOrderTimeRob = Utils.castView(view, R.id.tvOrderTimeRob, "field 'tvOrderTimeRob'", LinearLayout.class);
    tvOrderTimeRobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    // Like the other ll... views, llHuojiashang is a LinearLayout made clickable as a whole, so a
    // tap inside it that no child consumes reaches subMit with this container as v.
    view = Utils.findRequiredView(source, R.id.llHuojiashang, "field 'llHuojiashang' and method 'subMit'");
    target.llHuojiashang = Utils.castView(view, R.id.llHuojiashang, "field 'llHuojiashang'", LinearLayout.class);
    llHuojiashangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMoneyDetail, "field 'llMoneyDetail' and method 'subMit'");
    target.llMoneyDetail = Utils.castView(view, R.id.llMoneyDetail, "field 'llMoneyDetail'", LinearLayout.class);
    llMoneyDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWaitSend, "field 'tvWaitSend' and method 'subMit'");
    target.tvWaitSend = Utils.castView(view, R.id.tvWaitSend, "field 'tvWaitSend'", TextView.class);
    tvWaitSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWaitPay, "field 'llWaitPay' and method 'subMit'");
    target.llWaitPay = Utils.castView(view, R.id.llWaitPay, "field 'llWaitPay'", LinearLayout.class);
    llWaitPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWaitSend, "field 'llWaitSend' and method 'subMit'");
    target.llWaitSend = Utils.castView(view, R.id.llWaitSend, "field 'llWaitSend'", LinearLayout.class);
    llWaitSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWaitGet, "field 'llWaitGet' and method 'subMit'");
    target.llWaitGet = Utils.castView(view, R.id.llWaitGet, "field 'llWaitGet'", LinearLayout.class);
    llWaitGetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHome, "field 'llHome' and method 'subMit'");
    target.llHome = Utils.castView(view, R.id.llHome, "field 'llHome'", LinearLayout.class);
    llHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
    // The last clickable binding; a clickable view added to this constructor also needs a
    // ...ClickView field and a matching pair of lines in unbind(), or its listener survives
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tvShopShelf, "field 'tvShopShelf' and method 'subMit'");
    target.tvShopShelf = Utils.castView(view, R.id.tvShopShelf, "field 'tvShopShelf'", LinearLayout.class);
    tvShopShelfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subMit(v);
      }
    });
  }

  /**
   * Clears the bindings in a fixed order, fragment fields first, then listeners, then the base
   * class; calling it a second time throws rather than doing nothing.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind() already ran; failing here with a clear message comes before the
    // now-null ...ClickView fields below would otherwise raise a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest of the work, so this binding drops its reference to the fragment even
    // if a later step throws.
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without keeping those
    // views reachable through its own fields.
    target.logo = null;
    target.tvUser = null;
    target.tvWaitPay = null;
    target.tvWaitGet = null;
    target.tvOrder = null;
    target.tvMyWallet = null;
    target.tvMyShopCar = null;
    target.tvMyCollect = null;
    target.tvMyData = null;
    target.tvMySet = null;
    target.tvHolidy = null;
    target.tvShake = null;
    target.svMine = null;
    target.rl_top = null;
    target.tvConvinece = null;
    target.tvVouchers = null;
    target.tvAddressConvince = null;
    target.tvBandAccount = null;
    target.tvMyCar = null;
    target.tvLifeGuide = null;
    target.tvMixOrder = null;
    target.tvKefu = null;
    target.tvOrderTimeRob = null;
    target.llHuojiashang = null;
    target.llMoneyDetail = null;
    target.tvWaitSend = null;
    target.llWaitPay = null;
    target.llWaitSend = null;
    target.llWaitGet = null;
    target.llHome = null;
    target.tvShopShelf = null;

    // Setting the listener to null detaches the anonymous listener, which captured target, so the
    // view no longer reaches the fragment through it; nulling the field afterwards drops this
    // binding's own reference to the view.
    logoClickView.setOnClickListener(null);
    logoClickView = null;
    tvWaitPayClickView.setOnClickListener(null);
    tvWaitPayClickView = null;
    tvWaitGetClickView.setOnClickListener(null);
    tvWaitGetClickView = null;
    tvOrderClickView.setOnClickListener(null);
    tvOrderClickView = null;
    tvMyWalletClickView.setOnClickListener(null);
    tvMyWalletClickView = null;
    tvMyShopCarClickView.setOnClickListener(null);
    tvMyShopCarClickView = null;
    tvMyCollectClickView.setOnClickListener(null);
    tvMyCollectClickView = null;
    tvMySetClickView.setOnClickListener(null);
    tvMySetClickView = null;
    tvHolidyClickView.setOnClickListener(null);
    tvHolidyClickView = null;
    tvShakeClickView.setOnClickListener(null);
    tvShakeClickView = null;
    tvVouchersClickView.setOnClickListener(null);
    tvVouchersClickView = null;
    tvBandAccountClickView.setOnClickListener(null);
    tvBandAccountClickView = null;
    tvMyCarClickView.setOnClickListener(null);
    tvMyCarClickView = null;
    tvMixOrderClickView.setOnClickListener(null);
    tvMixOrderClickView = null;
    tvKefuClickView.setOnClickListener(null);
    tvKefuClickView = null;
    tvOrderTimeRobClickView.setOnClickListener(null);
    tvOrderTimeRobClickView = null;
    llHuojiashangClickView.setOnClickListener(null);
    llHuojiashangClickView = null;
    llMoneyDetailClickView.setOnClickListener(null);
    llMoneyDetailClickView = null;
    tvWaitSendClickView.setOnClickListener(null);
    tvWaitSendClickView = null;
    llWaitPayClickView.setOnClickListener(null);
    llWaitPayClickView = null;
    llWaitSendClickView.setOnClickListener(null);
    llWaitSendClickView = null;
    llWaitGetClickView.setOnClickListener(null);
    llWaitGetClickView = null;
    llHomeClickView.setOnClickListener(null);
    llHomeClickView = null;
    tvShopShelfClickView.setOnClickListener(null);
    tvShopShelfClickView = null;

    // The base class is unbound last, mirroring the constructor where it bound first, so its own
    // cleanup runs only after every field and listener of this class is cleared.
    super.unbind();
  }
}
