/*
 * Binds the description screen's five views onto the activity's fields by id and sets them to null
 * on unbind. This binding sets no click listeners.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class PublishDescActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private PublishDescActivity target;

  @UiThread
  public PublishDescActivity_ViewBinding(PublishDescActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDescActivity_ViewBinding(PublishDescActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.et_pub_describe = Utils.findRequiredViewAsType(source, R.id.et_pub_describe, "field 'et_pub_describe'", EditText.class);
    target.im_clear = Utils.findRequiredViewAsType(source, R.id.im_clear, "field 'im_clear'", ImageView.class);
    target.ll_clear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
    target.btn_complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btn_complete'", Button.class);
    target.RelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.RelativeLayout1, "field 'RelativeLayout1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PublishDescActivity target = this.target;
    // Throws on a second unbind because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pub_describe = null;
    target.im_clear = null;
    target.ll_clear = null;
    target.btn_complete = null;
    target.RelativeLayout1 = null;

    // The base binding's fields are cleared after this class's own fields.
    super.unbind();
  }
}
