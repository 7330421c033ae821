/*
 * Template activity that wraps every subclass layout in a shared page with a header bar, a content
 * frame and a no-network panel. onCreate sends the subclass layout id through the overridden
 * setContentView, then binds views with ButterKnife, calls initView and registers two receivers:
 * NetStateReceiver for the connectivity action and an inner receiver for the app's HAS_NET action.
 * netSateControl(false, …) reaches hasNetwork, which hides the content and shows the no-network
 * panel. The content comes back only when a HAS_NET broadcast arrives, which the reload button
 * sends after checkNetState succeeds. Both receivers are unregistered in onDestroy.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.NetWorkStateListener;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.NetStateReceiver;

/**
 * 摸板Activity
 */
public abstract class ModelActiviy extends FinalActivity implements NetWorkStateListener {


    /**
     * Set by ButterKnife.bind in onCreate and released first in onDestroy.
     */
    Unbinder unbinder;
    private View view;
    @BindView(R.id.btnBack)
    RelativeLayout btnBack;
    @BindView(R.id.rlNoNetwork)
    RelativeLayout rlNoNetwork;
    @BindView(R.id.tvReload)
    TextView tvReload;
    @BindView(R.id.rlGoSetNet)
    RelativeLayout rlGoSetNet;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;

    @BindView(R.id.child_container)
    FrameLayout childContainer;

    /**
     * Same child_container view as childContainer, but it is found with findViewById inside
     * setContentView, so it is usable before ButterKnife binds.
     */
    public FrameLayout container;

    public abstract int getContentViewId();
    public abstract void postData(int loadingType);
    public abstract void initView(Bundle savedInstanceState);

    /**
     * These header views are not bound by ButterKnife; initBasePageView fills them with
     * findViewById each time setContentView runs.
     */
    public RelativeLayout headlayout, btnInfo;
    public ImageView imgBack, imgInfo;
    public TextView tvBack, tvInfo;


    private NetStateReceiver netStateReceiver;
    public static String Net_State = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * App-defined action: the inner receiver listens for it, and onTvReloadClicked sends it.
     */
    public static String HAS_NET = "android.net.conn.HAS_NET";

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only HAS_NET is handled; it restores the content and hides the no-network panel,
            // undoing hasNetwork(false).
            if (intent.getAction().equals(HAS_NET)){
                //有网络时
                childContainer.setVisibility(View.VISIBLE);
                rlNoNetwork.setVisibility(View.GONE);
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建布局
        setContentView(getContentViewId());
        // Binding must follow setContentView, because the @BindView targets live in page_model,
        // which that call inflates; initView then runs with the fields already set.
        unbinder=ButterKnife.bind(this);
        initView(savedInstanceState);

        // The activity is passed twice here, and it also implements NetWorkStateListener through
        // netSateControl.
        netStateReceiver=new NetStateReceiver(this,this);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Net_State);
        registerReceiver(netStateReceiver,intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(HAS_NET);
        registerReceiver(broadcastReceiver,intentFilter2);
    }




    @Override
    @SuppressLint("InflateParams")
    public void setContentView(int layoutResID) {
        // Every call inflates a fresh page_model and makes it the content view, so the given
        // layoutResID never replaces the template; it is added inside it.
        view = getLayoutInflater().inflate(R.layout.page_model, null);
        super.setContentView(view);
        // The root is told to fit system windows only on API 19 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            view.setFitsSystemWindows(true);
        }
        // Must run after super.setContentView, because it looks up child_container and the header
        // views in the newly set page_model.
        initDefaultView(layoutResID);
    }

    private void initDefaultView(int layoutResID) {
        initBasePageView();
        container = (FrameLayout) findViewById(R.id.child_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        View childView = inflater.inflate(layoutResID, null);
        // Index 0 puts the child layout beneath any views that page_model already has in
        // child_container.
        container.addView(childView, 0);
    }

    public void initBasePageView() {
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgInfo = (ImageView) findViewById(R.id.imgInfo);
        btnInfo = (RelativeLayout) findViewById(R.id.btnInfo);
        headlayout = (RelativeLayout) findViewById(R.id.headlayout);

    }


    @Override
    protected void onDestroy() {
        // Clears the ButterKnife fields. The next call goes through the override, so view_none is
        // placed inside a new page_model and the header fields are looked up again.
        unbinder.unbind();
        setContentView(R.layout.view_none);
        super.onDestroy();

        // Each receiver registered in onCreate is unregistered once here.
        unregisterReceiver(netStateReceiver);

        unregisterReceiver(broadcastReceiver);

        System.gc();


    }

    public void setContentBackground(int color) {
        // color is a color resource id, not a color value.
        container.setBackgroundColor(getResources().getColor(color));
    }

    public void setContentVisible(boolean bool) {
        if (bool) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置头部是否显示
     */
    public void setHeadVisible(boolean bool){
        if(bool){
            headlayout.setVisibility(View.VISIBLE);
        }else {
            headlayout.setVisibility(View.GONE);
        }
    }

    public View getRootViwe() {
        return view;
    }


    /**
     *设置返回键是否显示
     */
    public void setBackButtonVisible(boolean bool) {
        if (bool) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.INVISIBLE);
        }
    }
    /**
     *设置标题是否显示
     */
    public void setTitelVisible(boolean bool) {
        if(bool){
            tvPageTitle.setVisibility(View.VISIBLE);
        }else {
            tvPageTitle.setVisibility(View.INVISIBLE);
        }
    }

    /** --->隐藏头部 */
    public void hideHead() {
        headlayout.setVisibility(View.GONE);
    }

    /** --->显示头部 */
    public void showHead() {
        headlayout.setVisibility(View.VISIBLE);
    }
    /**
     * 设置标题
     */
    public void setPageTitle(String pageTitle) {
        if (AllUtil.isNotNull(tvPageTitle))
            tvPageTitle.setText(AllUtil.getSelfValue(pageTitle));
    }

    /**
     * 设置标题
     */
    public void setPageTitle(int pageTitleRes) {
        if (AllUtil.isNotNull(getResources().getString(pageTitleRes)))
            tvPageTitle.setText(AllUtil.getSelfValue(getResources().getString(pageTitleRes)));
    }

    /**
     * 设置左侧图标
     */
    public void setBackDrawable(int resid) {
        // The left slot shows either an image or text: the image overload hides tvBack, and the
        // String overload hides imgBack.
        imgBack.setImageResource(resid);
        imgBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
    }

    public void setBackDrawable(String text) {
        tvBack.setText(AllUtil.getSelfValue(text));
        tvBack.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.GONE);
    }
    /**
     * 设置右侧图标
     */
    public void setInfoDrawable(int resid) {
        imgInfo.setImageResource(resid);
        imgInfo.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.GONE);
        // Also makes btnInfo visible, as setInfoText(String) does; setInfoText(int) leaves
        // btnInfo's visibility unchanged.
        btnInfo.setVisibility(View.VISIBLE);
    }

    public void setInfoText(String text) {
        tvInfo.setText(AllUtil.getSelfValue(text));
        tvInfo.setVisibility(View.VISIBLE);
        imgInfo.setVisibility(View.GONE);
        btnInfo.setVisibility(View.VISIBLE);
    }

    public void setInfoText(int stringID) {
        tvInfo.setText(AllUtil.getSelfValue(getResources().getString(stringID)));
        tvInfo.setVisibility(View.VISIBLE);
        imgInfo.setVisibility(View.GONE);
    }

    /** --->右侧文字是否显示 */
    public void setRightTextIsView(boolean bool) {
        if (bool)
            tvInfo.setVisibility(View.VISIBLE);
        else
            tvInfo.setVisibility(View.GONE);
    }



    /** --->设置tvInfo文字，为空时不变 */
     public void setLeftTextContent(String content) {
        // TextUtils.isEmpty is true for null and for the empty string, so in both cases tvInfo
        // keeps its current text.
        if (!TextUtils.isEmpty(content)) {

            tvInfo.setText(content);
        }
    }

    /**
     * 即时改变按钮图片
     */
    public void changeRightIcon(Drawable headviiebackgroud) {
        // Acts on imgBack: it clears the drawable, then sets the given one; a null argument leaves
        // it empty.
        imgBack.setImageDrawable(null);
        imgBack.setImageDrawable(headviiebackgroud);
    }

    /** --->左侧按钮文字点击事件，在子类中实现 */
    public void leftTextOnclick(View v) {
    }

    /**
     *返回上一页
     */
    @OnClick(R.id.btnBack)
    public void btnBack() {
        finish();
    }
    /**
     *跳转设置
     */
    @OnClick(R.id.rlGoSetNet)
    public void onRlGoSetNetClicked() {
        // Opens the general system Settings screen.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
    /**
     *重新连接
     */
    @OnClick(R.id.tvReload)
    public void onTvReloadClicked() {
        // With a connection, HAS_NET is broadcast and the inner receiver restores the content;
        // without one, only a tip is shown and the no-network panel stays.
        if (NetStateReceiver.checkNetState(this)){
            //有网络时
            Intent intent = new Intent();
            intent.setAction(HAS_NET);
            context.sendBroadcast(intent);
        }else {
            showTip("暂无网络");
        }
    }
    /**
     *网络连接监听
     */
    public void hasNetwork(boolean bool){
        // Only the false case acts; true leaves the views as they are, so recovery depends on the
        // HAS_NET receiver.
        if (!bool){
            childContainer.setVisibility(View.INVISIBLE);
            rlNoNetwork.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void netSateControl(boolean bool, int netstate) {

        // netstate is ignored; only the connected flag is used.
        hasNetwork(bool);
    }


}
