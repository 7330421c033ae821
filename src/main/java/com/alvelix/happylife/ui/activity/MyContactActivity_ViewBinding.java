/*
 * Butter Knife binding for the contact page: it looks up the list, index bar and overlay text in
 * the layout, assigns them to the activity's fields, and sends list row clicks to itemclick.
 * unbind reverses all of this and then lets the base binding clear its own views.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.IndexBar;

public class MyContactActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private MyContactActivity target;

  private View lvMainView;

  @UiThread
  public MyContactActivity_ViewBinding(MyContactActivity target) {
    // With no view given, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContactActivity_ViewBinding(final MyContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.lvMain, "field 'lvMain' and method 'itemclick'");
    target.lvMain = Utils.castView(view, R.id.lvMain, "field 'lvMain'", ListView.class);
    // The list view is kept so that unbind can remove its click listener.
    lvMainView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.itemclick(position);
      }
    });
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
  }

  @Override
  public void unbind() {
    MyContactActivity target = this.target;
    // A binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
    target.indexBar = null;
    target.tvShow = null;

    ((AdapterView<?>) lvMainView).setOnItemClickListener(null);
    lvMainView = null;

    super.unbind();
  }
}
