/*
 * Finds the lucky-bag page's views under a root view, copies them into the activity's fields, and
 * routes taps on seven of them to the activity's single onViewClicked(View). The constructor does
 * the lookups and listener wiring in field order, after the parent binding is constructed. unbind
 * mirrors it: it clears the activity reference, nulls every field, detaches the seven listeners
 * and finally hands off to the parent's unbind. Calling unbind a second time throws.
 */
package com.alvelix.happylife.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy_ViewBinding;
import com.alvelix.happylife.view.NoScrollGridView;
import com.alvelix.happylife.view.NoScrollListView;
import com.jameni.pullview_lib.view.PullToRefreshScrollView;

/**
 * Binds the lucky-bag page and wires its seven buttons to onViewClicked.
 */
public class FuDaiActivity_ViewBinding extends ModelActiviy_ViewBinding {
  /**
   * Cleared first in unbind; a null value here marks the binding as already released.
   */
  private FuDaiActivity target;

  /**
   * This field and the six View fields below each hold one clickable view. They are kept apart
   * from the activity's own fields so each listener can still be removed after those fields are
   * nulled.
   */
  private View tvLoginView;

  private View imgClickMoreView;

  private View tvUploadView;

  private View tvPublishView;

  private View imgBackToTopView;

  private View imgTitleView;

  private View tvBuyView;

  /**
   * Binds against the activity's decor view, so every id is searched across the whole window.
   */
  @UiThread
  public FuDaiActivity_ViewBinding(FuDaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuDaiActivity_ViewBinding(final FuDaiActivity target, View source) {
    super(target, source);

    this.target = target;

    // view is reused for each clickable lookup, and each value is used only until the next lookup
    // replaces it.
    View view;
    // For clickable views, the lookup, the cast and the listener setup are separate steps. A
    // missing id or a wrong class throws, with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // Every listener forwards the tapped view, so onViewClicked has to inspect that view, for
    // example its id, to know which of the seven was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClickMore, "field 'imgClickMore' and method 'onViewClicked'");
    target.imgClickMore = Utils.castView(view, R.id.imgClickMore, "field 'imgClickMore'", ImageView.class);
    imgClickMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which does the lookup and the cast in one call.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.llUserInfo, "field 'llUserInfo'", LinearLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    // svUpload and gvProduct must be the project's NoScrollGridView and lvComment a
    // NoScrollListView, or the cast fails at bind time.
    target.svUpload = Utils.findRequiredViewAsType(source, R.id.svUpload, "field 'svUpload'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lvComment, "field 'lvComment'", NoScrollListView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.imgTop, "field 'imgTop'", ImageView.class);
    // svMain is typed as the pullview library's PullToRefreshScrollView, so the layout must use
    // that class for this id.
    target.svMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'svMain'", PullToRefreshScrollView.class);
    // line1 and line2 are kept as plain View, so any view type is accepted for them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.llItems = Utils.findRequiredViewAsType(source, R.id.llItems, "field 'llItems'", LinearLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.imgBackToTop, "field 'imgBackToTop' and method 'onViewClicked'");
    target.imgBackToTop = Utils.castView(view, R.id.imgBackToTop, "field 'imgBackToTop'", ImageView.class);
    imgBackToTopView = view;
    // DebouncingOnClickListener drops a tap that arrives before the re-enable it posted to the
    // view has run. That gate is shared by all such listeners, so one quick tap on two buttons
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvProduct = Utils.findRequiredViewAsType(source, R.id.gvProduct, "field 'gvProduct'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.imgTitle, "field 'imgTitle' and method 'onViewClicked'");
    target.imgTitle = Utils.castView(view, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
    imgTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
  }

  /**
   * Releases in a fixed order: the target reference, then the activity's 23 fields, then the seven
   * listeners, then the parent.
   */
  @Override
  public void unbind() {
    FuDaiActivity target = this.target;
    // The exception on a repeat call comes before anything is touched, so a double unbind never
    // clears fields twice or reaches the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.imgClickMore = null;
    target.imgHead = null;
    target.tvNick = null;
    target.llUserInfo = null;
    target.tvCommentCount = null;
    target.etComment = null;
    target.svUpload = null;
    target.tvUpload = null;
    target.tvPublish = null;
    target.lvComment = null;
    target.imgTop = null;
    target.svMain = null;
    target.line1 = null;
    target.img1 = null;
    target.llItems = null;
    target.line2 = null;
    target.imgBackToTop = null;
    target.gvProduct = null;
    target.imgTitle = null;
    target.tvBuy = null;
    target.imgError = null;
    target.rlLoading = null;

    // Each setOnClickListener(null) lets go of a listener that holds the activity through its
    // captured target; only then is the view field itself dropped.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    imgClickMoreView.setOnClickListener(null);
    imgClickMoreView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    imgBackToTopView.setOnClickListener(null);
    imgBackToTopView = null;
    imgTitleView.setOnClickListener(null);
    imgTitleView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;

    super.unbind();
  }
}
