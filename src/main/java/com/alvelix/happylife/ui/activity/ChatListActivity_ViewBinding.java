/*
 * Fetches the ListView with id lvMain from the layout into target.lvMain and releases it on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

/**
 * Binds the recent-contact list of ChatListActivity.
 */
public class ChatListActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private ChatListActivity target;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(final ChatListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lvMain, "field 'lvMain'", ListView.class);
  }

  @Override
  public void unbind() {
    ChatListActivity target = this.target;
    // Nulling target before the fields makes a repeat unbind throw, and super.unbind is called
    // last so the base bindings are released after this class's own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;

    super.unbind();
  }
}
