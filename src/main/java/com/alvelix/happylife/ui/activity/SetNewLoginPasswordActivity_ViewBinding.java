/*
 * Binds SetNewLoginPasswordActivity's seven views from a root view after the superclass has bound
 * its own. It wires the two eye icons and the confirm view to their separate no-argument click
 * handlers through debouncing listeners. unbind nulls all seven fields, removes the three
 * listeners, then unbinds the superclass; a second call throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class SetNewLoginPasswordActivity_ViewBinding extends ModelActiviy_ViewBinding {
    private SetNewLoginPasswordActivity target;

    /**
     * Untyped references to the three clickable views, kept so unbind can clear their listeners
     * after the typed fields are gone.
     */
    private View imgShowPW1View;
    private View imgShowPW2View;
    private View tvOkView;

    @UiThread
    public SetNewLoginPasswordActivity_ViewBinding(SetNewLoginPasswordActivity target) {
        // Looks views up under the window's decor view, which needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetNewLoginPasswordActivity_ViewBinding(final SetNewLoginPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The layout id tv_setPw_flag differs from the field name; the description string uses the
        // field name so a lookup error points at the Java field.
        target.tvSetPwFlag = Utils.findRequiredViewAsType(source, R.id.tv_setPw_flag, "field 'tvSetPwFlag'", TextView.class);
        target.etPW1 = Utils.findRequiredViewAsType(source, R.id.etPW1, "field 'etPW1'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgShowPW1, "field 'imgShowPW1' and method 'onImgShowPW1Clicked'");
        target.imgShowPW1 = Utils.castView(view, R.id.imgShowPW1, "field 'imgShowPW1'", ImageView.class);
        imgShowPW1View = view;
        // The debouncing listener drops extra clicks posted in the same frame, so a quick double
        // tap toggles visibility only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgShowPW1Clicked();
            }
        });
        target.tvSetPw2Flag = Utils.findRequiredViewAsType(source, R.id.tv_setPw2_flag, "field 'tvSetPw2Flag'", TextView.class);
        target.etPW2 = Utils.findRequiredViewAsType(source, R.id.etPW2, "field 'etPW2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgShowPW2, "field 'imgShowPW2' and method 'onImgShowPW2Clicked'");
        target.imgShowPW2 = Utils.castView(view, R.id.imgShowPW2, "field 'imgShowPW2'", ImageView.class);
        imgShowPW2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgShowPW2Clicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onTvOkClicked'");
        target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // A quick double tap on confirm therefore sends one request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvOkClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetNewLoginPasswordActivity target = this.target;
        // Guards against a repeat unbind; target is nulled before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSetPwFlag = null;
        target.etPW1 = null;
        target.imgShowPW1 = null;
        target.tvSetPw2Flag = null;
        target.etPW2 = null;
        target.imgShowPW2 = null;
        target.tvOk = null;

        imgShowPW1View.setOnClickListener(null);
        imgShowPW1View = null;
        imgShowPW2View.setOnClickListener(null);
        imgShowPW2View = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;

        // The superclass binding is released only after this class's fields and listeners are
        // cleared.
        super.unbind();
    }
}
