/*
 * Finds the main screen's tab icons, labels, tab containers, bottom bar, divider and pager under a
 * root view and stores them in MainActivity's fields. It also routes clicks on the five tab
 * containers to the activity's onViewClicked. The constructor must run after the activity's layout
 * is in place, because each lookup is required and fails if the id is missing. unbind undoes the
 * work in order: it clears the fields, detaches the listeners and then lets the base binding clear
 * its own views.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.NoScrollViewPager;

public class MainActivity_ViewBinding extends ModelActiviy_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind sets it to null, so a second unbind throws
     * instead of clearing twice.
     */
    private MainActivity target;

    /**
     * Each click-view field keeps its tab container so unbind can remove the listener after the
     * activity's own fields are already null.
     */
    private View llMainClickView;
    private View llKefuClickView;
    private View llNewsClickView;
    private View llShopCarClickView;
    private View llMineClickView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The base binding binds the shared activity views before this class binds the main-screen
        // views.
        super(target, source);

        this.target = target;

        // Reused for each clickable container, because the same view must be both cast into a
        // field and given a listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
        // quoted text names the field in that error.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
        // Looked up once and then cast, so the field and the click listener share one view.
        view = Utils.findRequiredView(source, R.id.llMain, "field 'llMain' and method 'onViewClicked'");
        target.llMain = Utils.castView(view, R.id.llMain, "field 'llMain'", RelativeLayout.class);
        llMainClickView = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a quick double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five tabs call the same handler with the tapped view, so onViewClicked has
                // to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.ivKefu = Utils.findRequiredViewAsType(source, R.id.ivKefu, "field 'ivKefu'", ImageView.class);
        target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llKefu, "field 'llKefu' and method 'onViewClicked'");
        // The cast types differ per tab (LinearLayout here, RelativeLayout for llMain), and each
        // must match the layout or castView throws.
        target.llKefu = Utils.castView(view, R.id.llKefu, "field 'llKefu'", LinearLayout.class);
        llKefuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivNews = Utils.findRequiredViewAsType(source, R.id.ivNews, "field 'ivNews'", ImageView.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tvNews, "field 'tvNews'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llNews, "field 'llNews' and method 'onViewClicked'");
        target.llNews = Utils.castView(view, R.id.llNews, "field 'llNews'", RelativeLayout.class);
        llNewsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.ivShopCar, "field 'ivShopCar'", ImageView.class);
        target.tvShopCar = Utils.findRequiredViewAsType(source, R.id.tvShopCar, "field 'tvShopCar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llShopCar, "field 'llShopCar' and method 'onViewClicked'");
        target.llShopCar = Utils.castView(view, R.id.llShopCar, "field 'llShopCar'", LinearLayout.class);
        llShopCarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMine = Utils.findRequiredViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
        target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llMine, "field 'llMine' and method 'onViewClicked'");
        target.llMine = Utils.castView(view, R.id.llMine, "field 'llMine'", RelativeLayout.class);
        llMineClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bottom bar, divider and pager are bound without listeners, so unbind only nulls
        // them.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        // Bound as a plain View, so no type check is applied to the divider.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the activity reachable while the field is nulled first, which blocks
        // a repeated unbind.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.tvHome = null;
        target.llMain = null;
        target.ivKefu = null;
        target.tvKefu = null;
        target.llKefu = null;
        target.ivNews = null;
        target.tvNews = null;
        target.llNews = null;
        target.ivShopCar = null;
        target.tvShopCar = null;
        target.llShopCar = null;
        target.ivMine = null;
        target.tvMine = null;
        target.llMine = null;
        target.llBottom = null;
        target.line = null;
        target.vpMain = null;

        // Listeners are removed through the saved views, because the activity's fields were nulled
        // just above.
        llMainClickView.setOnClickListener(null);
        llMainClickView = null;
        llKefuClickView.setOnClickListener(null);
        llKefuClickView = null;
        llNewsClickView.setOnClickListener(null);
        llNewsClickView = null;
        llShopCarClickView.setOnClickListener(null);
        llShopCarClickView = null;
        llMineClickView.setOnClickListener(null);
        llMineClickView = null;

        // The base binding is cleared last, after this class has released its own views.
        super.unbind();
    }
}
