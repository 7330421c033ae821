/*
 * Connects a SelectShopCouponListActivity to its layout. The constructor runs after the superclass
 * has bound its own views, then finds eight views under a root view, stores them in the activity's
 * fields and hooks five of them to the activity's click handlers. unbind undoes this: it clears
 * the activity's fields and the five listeners, then hands off to the superclass. One binding
 * serves one bind and unbind cycle, and a second unbind call throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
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

public class SelectShopCouponListActivity_ViewBinding extends ModelActiviy_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; its null state is what marks the binding as
     * already cleared.
     */
    private SelectShopCouponListActivity target;

    /**
     * The raw clickable views are kept apart from the typed activity fields so unbind can still
     * remove their listeners after those fields are nulled.
     */
    private View blankView;
    private View tvFinishView;
    private View llMainView;
    private View tvOkView;
    private View rlContentView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs or the required lookups throw.
     */
    @UiThread
    public SelectShopCouponListActivity_ViewBinding(SelectShopCouponListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectShopCouponListActivity_ViewBinding(final SelectShopCouponListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this description when the id is
        // absent from the layout; blank is stored as a plain View, so no cast is done.
        view = Utils.findRequiredView(source, R.id.blank, "field 'blank' and method 'onBlankClicked'");
        target.blank = view;
        blankView = view;
        // Butter Knife's debouncing listener drops further clicks posted in the same frame, so a
        // quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBlankClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onTvFinishClicked'");
        // castView checks the found view against ImageView and throws if the layout holds another
        // type under this id.
        target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", ImageView.class);
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvFinishClicked();
            }
        });
        target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
        target.fLayout = Utils.findRequiredViewAsType(source, R.id.fLayout, "field 'fLayout'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.llMain, "field 'llMain' and method 'onViewClicked'");
        target.llMain = Utils.castView(view, R.id.llMain, "field 'llMain'", LinearLayout.class);
        llMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onTvOkClicked'");
        target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlContent, "field 'rlContent' and method 'onRlContentClicked'");
        target.rlContent = Utils.castView(view, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        rlContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlContentClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectShopCouponListActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the listener views that were
        // already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blank = null;
        target.tvTitle = null;
        target.tvFinish = null;
        target.lvMain = null;
        target.fLayout = null;
        target.llMain = null;
        target.tvOk = null;
        target.rlContent = null;

        // Listeners are removed so the views no longer hold anonymous classes that reference the
        // activity.
        blankView.setOnClickListener(null);
        blankView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        llMainView.setOnClickListener(null);
        llMainView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
        rlContentView.setOnClickListener(null);
        rlContentView = null;

        // The superclass is unbound last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
