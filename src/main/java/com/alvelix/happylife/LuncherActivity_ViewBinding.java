/*
 * Points the launcher's ivTop field at the view with id ivTop inside a given root, and clears it
 * again on unbind; both steps chain to the base activity's binding.
 */
package com.alvelix.happylife;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class LuncherActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private LuncherActivity target;

  @UiThread
  public LuncherActivity_ViewBinding(LuncherActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuncherActivity_ViewBinding(LuncherActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    LuncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a second unbind throw the exception above
    // instead of running twice.
    this.target = null;

    target.ivTop = null;

    super.unbind();
  }
}
