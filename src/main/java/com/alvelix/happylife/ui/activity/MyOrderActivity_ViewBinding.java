/*
 * Binds the order screen's views to fields of MyOrderActivity and routes their clicks. Eight views
 * send clicks to the shared onViewClicked handler, and row taps in the list call lvMain with the
 * row position. The constructor looks each view up by id under one root view, so the layout must
 * already be inflated there. unbind reverses the work: it clears the fields, detaches every
 * listener, then lets the base binding clear its own part.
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

public class MyOrderActivity_ViewBinding extends ModelActiviy_ViewBinding {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how unbind detects a second
     * call.
     */
    private MyOrderActivity target;

    /**
     * Raw references to each view that got a listener, kept so unbind can detach listeners after
     * the activity's fields are already nulled.
     */
    private View llTotalViewRef;
    private View llWaitPayViewRef;
    private View llPayedViewRef;
    private View llWaitReceiveViewRef;
    private View tvSpecifyViewRef;
    private View rlShoppingViewRef;
    private View rlCollectionViewRef;
    private View lvMainViewRef;
    private View tvGoMainViewRef;

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // is reachable; the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        // The base binding resolves its own fields from the same root before this class binds its
        // own.
        super(target, source);

        this.target = target;

        // Reused for every id that needs both a field and a listener, so one lookup serves both.
        View view;
        // Throws IllegalStateException if the id is absent or of another type; the quoted
        // description only feeds that error message.
        target.llTotalTxt = Utils.findRequiredViewAsType(source, R.id.llTotalTxt, "field 'llTotalTxt'", TextView.class);
        // Bound as a plain View, so no type is checked for this field.
        target.llTotalLine = Utils.findRequiredView(source, R.id.llTotalLine, "field 'llTotalLine'");
        // Looked up once as View and then cast, so the field and the listener share the same
        // instance; a missing id fails before any listener is attached.
        view = Utils.findRequiredView(source, R.id.llTotal, "field 'llTotal' and method 'onViewClicked'");
        target.llTotal = Utils.castView(view, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
        llTotalViewRef = view;
        // The debouncing listener suppresses a repeat click that arrives before it re-enables
        // itself, so rapid double taps reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four tabs and the other clickable views share this handler, so the activity
                // must tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        target.llWaitPayTxt = Utils.findRequiredViewAsType(source, R.id.llWaitPayTxt, "field 'llWaitPayTxt'", TextView.class);
        target.llWaitPayLine = Utils.findRequiredView(source, R.id.llWaitPayLine, "field 'llWaitPayLine'");
        view = Utils.findRequiredView(source, R.id.llWaitPay, "field 'llWaitPay' and method 'onViewClicked'");
        target.llWaitPay = Utils.castView(view, R.id.llWaitPay, "field 'llWaitPay'", LinearLayout.class);
        llWaitPayViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llPayedTxt = Utils.findRequiredViewAsType(source, R.id.llPayedTxt, "field 'llPayedTxt'", TextView.class);
        target.llPayedLine = Utils.findRequiredView(source, R.id.llPayedLine, "field 'llPayedLine'");
        view = Utils.findRequiredView(source, R.id.llPayed, "field 'llPayed' and method 'onViewClicked'");
        target.llPayed = Utils.castView(view, R.id.llPayed, "field 'llPayed'", LinearLayout.class);
        llPayedViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llWaitReceiveTxt = Utils.findRequiredViewAsType(source, R.id.llWaitReceiveTxt, "field 'llWaitReceiveTxt'", TextView.class);
        target.llWaitReceiveLine = Utils.findRequiredView(source, R.id.llWaitReceiveLine, "field 'llWaitReceiveLine'");
        view = Utils.findRequiredView(source, R.id.llWaitReceive, "field 'llWaitReceive' and method 'onViewClicked'");
        target.llWaitReceive = Utils.castView(view, R.id.llWaitReceive, "field 'llWaitReceive'", LinearLayout.class);
        llWaitReceiveViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_specify, "field 'tvSpecify' and method 'onViewClicked'");
        target.tvSpecify = Utils.castView(view, R.id.tv_specify, "field 'tvSpecify'", TextView.class);
        tvSpecifyViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlShopping, "field 'rlShopping' and method 'onViewClicked'");
        target.rlShopping = Utils.castView(view, R.id.rlShopping, "field 'rlShopping'", RelativeLayout.class);
        rlShoppingViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCollection, "field 'rlCollection' and method 'onViewClicked'");
        target.rlCollection = Utils.castView(view, R.id.rlCollection, "field 'rlCollection'", RelativeLayout.class);
        rlCollectionViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCenter = Utils.findRequiredViewAsType(source, R.id.llCenter, "field 'llCenter'", LinearLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.rlNoOrder = Utils.findRequiredViewAsType(source, R.id.rlNoOrder, "field 'rlNoOrder'", RelativeLayout.class);
        // Here the field and the item-click method share the name lvMain.
        view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'lvMain'");
        target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
        lvMainViewRef = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded; parent, row view and id are dropped. Tapping the
                // third row, for example, calls lvMain(2).
                target.lvMain(position);
            }
        });
        target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tvGoMain, "field 'tvGoMain' and method 'onViewClicked'");
        target.tvGoMain = Utils.castView(view, R.id.tvGoMain, "field 'tvGoMain'", TextView.class);
        tvGoMainViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is nulled next and the fields below are still
        // cleared through it.
        MyOrderActivity target = this.target;
        // A second unbind, or one on a binding whose target is gone, fails here instead of
        // touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view references lets the view tree be collected even if the
        // activity object lives on.
        target.llTotalTxt = null;
        target.llTotalLine = null;
        target.llTotal = null;
        target.llWaitPayTxt = null;
        target.llWaitPayLine = null;
        target.llWaitPay = null;
        target.llPayedTxt = null;
        target.llPayedLine = null;
        target.llPayed = null;
        target.llWaitReceiveTxt = null;
        target.llWaitReceiveLine = null;
        target.llWaitReceive = null;
        target.top = null;
        target.tvSpecify = null;
        target.tvTip = null;
        target.rlShopping = null;
        target.rlCollection = null;
        target.llCenter = null;
        target.logo = null;
        target.rlNoOrder = null;
        target.lvMain = null;
        target.fLayout = null;
        target.tvGoMain = null;

        // Listeners are removed so views outliving this binding no longer call back into a cleared
        // activity.
        llTotalViewRef.setOnClickListener(null);
        llTotalViewRef = null;
        llWaitPayViewRef.setOnClickListener(null);
        llWaitPayViewRef = null;
        llPayedViewRef.setOnClickListener(null);
        llPayedViewRef = null;
        llWaitReceiveViewRef.setOnClickListener(null);
        llWaitReceiveViewRef = null;
        tvSpecifyViewRef.setOnClickListener(null);
        tvSpecifyViewRef = null;
        rlShoppingViewRef.setOnClickListener(null);
        rlShoppingViewRef = null;
        rlCollectionViewRef.setOnClickListener(null);
        rlCollectionViewRef = null;
        ((AdapterView<?>) lvMainViewRef).setOnItemClickListener(null);
        // The item listener was set through AdapterView, so detaching it needs the same cast.
        lvMainViewRef = null;
        tvGoMainViewRef.setOnClickListener(null);
        tvGoMainViewRef = null;

        // The base binding is cleared last, after this class has released everything it added.
        super.unbind();
    }
}
