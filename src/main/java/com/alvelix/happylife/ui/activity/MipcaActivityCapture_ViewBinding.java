/*
 * Binds the scan screen's camera preview surface, viewfinder overlay and two images into
 * MipcaActivityCapture, and sends taps on the info image to rightImg. unbind clears those fields,
 * removes the listener and then clears the base binding.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.scan.ViewfinderView;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class MipcaActivityCapture_ViewBinding extends ModelActiviy_ViewBinding {
    private MipcaActivityCapture target;

    private View imgInfoClickView;

    @UiThread
    public MipcaActivityCapture_ViewBinding(MipcaActivityCapture target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MipcaActivityCapture_ViewBinding(final MipcaActivityCapture target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The preview must be a SurfaceView and the viewfinder a ViewfinderView, or the typed
        // lookup throws.
        target.preview_view = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'preview_view'", SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        // imgInfo is only a click source and is not stored on the activity, so just this binding
        // keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.imgInfo, "method 'rightImg'");
        imgInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightImg();
            }
        });
    }

    @Override
    public void unbind() {
        MipcaActivityCapture target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.preview_view = null;
        target.viewfinderView = null;
        target.image1 = null;
        target.image2 = null;

        // Removed through the saved view, because the activity never had a field for it.
        imgInfoClickView.setOnClickListener(null);
        imgInfoClickView = null;

        super.unbind();
    }
}
