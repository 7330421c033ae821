/*
 * ButterKnife binding for ModelActiviy. The constructor looks up six required views in the source
 * view and stores them in the activity's fields. It attaches click listeners to tvReload,
 * rlGoSetNet and btnBack that call the matching activity methods. The three clickable views are
 * kept in fields so unbind can detach their listeners. unbind then clears the activity's fields
 * and can run only once.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;

public class ModelActiviy_ViewBinding implements Unbinder {
    private ModelActiviy target;

    private View view2131297572;
    private View view2131297191;
    private View view2131296337;

    @UiThread
    public ModelActiviy_ViewBinding(ModelActiviy target) {
        // Uses the window's decor view as the search root, so views are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModelActiviy_ViewBinding(final ModelActiviy target, View source) {
        this.target = target;

        target.childContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'childContainer'", FrameLayout.class);
        View view;
        // findRequiredView fails with an error that names the field and the method when the id is
        // missing, rather than returning null.
        view = Utils.findRequiredView(source, R.id.tvReload, "field 'tvReload' and method 'onTvReloadClicked'");
        target.tvReload = Utils.castView(view, R.id.tvReload, "field 'tvReload'", TextView.class);
        view2131297572 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a
        // fast double tap calls onTvReloadClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvReloadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlGoSetNet, "field 'rlGoSetNet' and method 'onRlGoSetNetClicked'");
        target.rlGoSetNet = Utils.castView(view, R.id.rlGoSetNet, "field 'rlGoSetNet'", RelativeLayout.class);
        view2131297191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlGoSetNetClicked();
            }
        });
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBack'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RelativeLayout.class);
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnBack();
            }
        });
        target.rlNoNetwork = Utils.findRequiredViewAsType(source, R.id.rlNoNetwork, "field 'rlNoNetwork'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelActiviy target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.childContainer = null;
        target.tvReload = null;
        target.rlGoSetNet = null;
        target.tvPageTitle = null;
        target.btnBack = null;
        target.rlNoNetwork = null;

        // Listeners are detached from the kept views so those views no longer reference the
        // activity.
        view2131297572.setOnClickListener(null);
        view2131297572 = null;
        view2131297191.setOnClickListener(null);
        view2131297191 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;
    }
}
