/*
 * Binds the publish fragment's grid and makes the tvInfo view open city selection through
 * rightTextOnclick(). unbind() clears the grid field, removes the click listener and then calls
 * the parent's unbind, and it throws if called twice.
 */
package com.alvelix.happylife.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelFragment_ViewBinding;

public class PublishFragment_ViewBinding extends ModelFragment_ViewBinding {
  private PublishFragment target;

  private View tvInfoView;

  @UiThread
  public PublishFragment_ViewBinding(final PublishFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // tvInfo is bound only for its click. No fragment field is assigned, so the view is kept in
    // tvInfoView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tvInfo, "method 'rightTextOnclick'");
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rightTextOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    PublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;

    tvInfoView.setOnClickListener(null);
    tvInfoView = null;

    super.unbind();
  }
}
