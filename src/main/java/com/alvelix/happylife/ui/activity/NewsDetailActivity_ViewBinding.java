/*
 * Binds a NewsDetailActivity's views to its fields and sends clicks on the btnInfo view to
 * shareClick, after the ModelActiviy_ViewBinding base has bound its own views. The constructor
 * looks up each id under a root view and throws if a view is missing or has the wrong type. It
 * keeps the activity so that unbind can later null every field and remove the click listener
 * before calling the base's unbind. Each instance serves one activity and can be unbound only
 * once.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;

public class NewsDetailActivity_ViewBinding extends ModelActiviy_ViewBinding {
  private NewsDetailActivity target;

  private View viewBtnInfo;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window. The layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.bitmap = Utils.findRequiredViewAsType(source, R.id.bitmap, "field 'bitmap'", ImageView.class);
    target.tv_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
    target.ll_click_praise = Utils.findRequiredViewAsType(source, R.id.ll_click_praise, "field 'll_click_praise'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.tv_total_views = Utils.findRequiredViewAsType(source, R.id.tv_total_views, "field 'tv_total_views'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mscroll = Utils.findRequiredViewAsType(source, R.id.mscroll, "field 'mscroll'", ScrollView.class);
    // This view is bound only for its click, so no activity field gets it. It is kept here so
    // unbind can remove its listener.
    viewBtnInfo = Utils.findRequiredView(source, R.id.btnInfo, "method 'shareClick'");
    viewBtnInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Clearing this.target first makes a second unbind throw instead of nulling the fields twice.
    // The base is unbound last, after this class's own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.bitmap = null;
    target.tv_praise_num = null;
    target.ll_click_praise = null;
    target.share = null;
    target.tv_total_views = null;
    target.pic = null;
    target.web = null;
    target.ll = null;
    target.mscroll = null;

    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;

    super.unbind();
  }
}
