/*
 * Binds SendMsgActivity's four views from a root view after the superclass binding. Both clickable
 * views point at the same onViewClicked(View) handler, which tells them apart by id. unbind nulls
 * the fields, detaches both listeners and then unbinds the superclass; calling it twice throws.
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

public class SendMsgActivity_ViewBinding extends ModelActiviy_ViewBinding {
    private SendMsgActivity target;

    private View ivContactView;
    private View tvOkView;

    @UiThread
    public SendMsgActivity_ViewBinding(SendMsgActivity target) {
        // The decor view is the lookup root, so the content view must have been set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendMsgActivity_ViewBinding(final SendMsgActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivContact, "field 'ivContact' and method 'onViewClicked'");
        target.ivContact = Utils.castView(view, R.id.ivContact, "field 'ivContact'", ImageView.class);
        ivContactView = view;
        // The clicked view is forwarded as v, letting the shared handler switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvOk reaches the same handler; a missing id or a view that is not a TextView throws
        // during construction.
        view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SendMsgActivity target = this.target;
        // A null target means unbind already ran; failing fast here avoids a NullPointerException
        // on the cleared listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContact = null;
        target.etContact = null;
        target.ivContact = null;
        target.tvOk = null;

        // Listener views are held separately so their handlers can be removed even after the typed
        // fields are nulled.
        ivContactView.setOnClickListener(null);
        ivContactView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;

        super.unbind();
    }
}
