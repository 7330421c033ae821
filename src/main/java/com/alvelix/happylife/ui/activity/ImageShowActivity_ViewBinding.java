/*
 * Connects three views of ImageShowActivity by id, where the field names differ from the ids:
 * view_pager to mViewPager, image_count to nowCount and image_all to allCount. No listeners are
 * attached, so unbind only clears the activity reference and the three fields before the parent
 * cleanup.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.widget.HackyViewPager;

/**
 * Binds the image pager and its position counter.
 */
public class ImageShowActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ImageShowActivity target;

  @UiThread
  public ImageShowActivity_ViewBinding(ImageShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageShowActivity_ViewBinding(final ImageShowActivity target, View source) {
    super(target, source);

    this.target = target;

    // The layout must use the project's HackyViewPager under this id, or binding throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.nowCount = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'nowCount'", TextView.class);
    target.allCount = Utils.findRequiredViewAsType(source, R.id.image_all, "field 'allCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageShowActivity target = this.target;
    // A repeat unbind throws before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.nowCount = null;
    target.allCount = null;

    super.unbind();
  }
}
