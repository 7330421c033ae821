/*
 * Binds MixOrderActivity's web view and root layout and routes taps on the back button to
 * btnBackClick. unbind clears both fields, detaches the back listener and then clears the base
 * binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MixOrderActivity_ViewBinding extends ModelActiviy_ViewBinding {
    private MixOrderActivity target;

    private View btnBackClickView;

    @UiThread
    public MixOrderActivity_ViewBinding(MixOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MixOrderActivity_ViewBinding(final MixOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the layout lacks a WebView with this id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rlmain = Utils.findRequiredViewAsType(source, R.id.rlmain, "field 'rlmain'", RelativeLayout.class);
        // The back button is bound only for its click, not stored on the activity.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'btnBackClick'");
        btnBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        MixOrderActivity target = this.target;
        // Prevents a second unbind from running on cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.rlmain = null;

        // Detached through the saved reference, since the activity holds no field for the button.
        btnBackClickView.setOnClickListener(null);
        btnBackClickView = null;

        super.unbind();
    }
}
