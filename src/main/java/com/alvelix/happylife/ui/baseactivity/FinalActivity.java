/*
 * Base activity that registers each instance with AppContext on creation and removes it on
 * destroy, and reports pause and resume to MobclickAgent. It also offers shared helpers for JSON
 * access, tips, logging, intent values, pull-to-refresh setup and location. When an Aukey is
 * stored, onCreate calls Api.login with the saved account and password, unless both the WeChat
 * union id and nickname are present. That call passes getDataListener as the listener with
 * caozuoma "finalLogin". gson is created lazily, the PageUtil in onCreate and the location helper
 * on first use; onDestroy drops all three.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.GetLocationSuccessListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.BaiDuLocationUtil;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.PageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1、页面基类； 能够统计友盟页面时间统计 2、提供页面公用的对象以及函数。
 *
 */
public abstract class FinalActivity extends FragmentActivity {
    /**
     * 全局：上下文
     */
    protected Context context = this;
    /**
     * 全局：Json解析库
     */
    protected Gson gson;
    /**
     * 全局：分页
     */
    protected int pageIndex = 0;
    /**
     * 全局：页面传参
     */
    protected PageUtil page;
    /**
     * 分页每页展示的条数
     */
    public int maxCount = 20;
    /**
     * 页面销毁时，此标志位为true。
     */
    public boolean isFinishPage = false;

    public int actionPosition;
    public DisplayImageOptions myOption;

    /**
     * Builds the options once and caches them in myOption, so defaultImage takes effect only on
     * the first call; later calls return the same options whatever image they pass. Images are
     * cached on disk but not in memory, decoded as RGB_565 and sampled down by powers of two.
     */
    public DisplayImageOptions getMyOption(int defaultImage) {
        if (null == myOption) {
            myOption = new DisplayImageOptions.Builder().showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage).showImageOnFail(defaultImage).cacheInMemory(false)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();
        }
        return myOption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Paired with removeActivity in onDestroy, so AppContext holds each activity only while it
        // is alive.
        AppContext.getInstance().addActivity(this);
        page = new PageUtil(this);

        if (AllUtil.matchString(getInfoUtil().getAukey())) {
            //已经登录
            String unionId=getInfoUtil().getWXUnionID();
            String wxname=getInfoUtil().getWXNickname();
            String userName = getInfoUtil().getUserAccount();
            String userPass = getInfoUtil().getUserPassword();
            // With both WeChat values present, nothing is sent here; the account login runs only
            // when both the stored name and password pass matchString.
            if(AllUtil.matchString(unionId) && AllUtil.matchString(wxname) ){
                //微信
            }else{
                if(AllUtil.matchString(userName) && AllUtil.matchString(userPass)){
                    Api.getApi().login(context, userName, userPass, getDataListener, "finalLogin");

                }
            }
        }
    }


    /**
     * Creates one Gson on first use and reuses it; onDestroy clears it, so a later call builds a
     * fresh instance.
     */
    public Gson getGson() {
        if (!AllUtil.isNotNull(gson)) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns a new GetWindowSize on every call rather than caching one.
     */
    public GetWindowSize getWindowSize() {
        return new GetWindowSize(this);
    }

    public void showTip(String msg) {
        AllUtil.tip(context, msg);
    }

    public void print(String msg) {
        AllUtil.printMsg(msg);
    }

	/*
     * 统计时长
	 */

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume is called before super here, whereas onPause reports after super.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy and before the fields below are cleared, so code that checks
        // it sees true for the whole teardown.
        isFinishPage = true;
        // Every destroyed page clears the image loader's memory cache, which is shared by all
        // pages, not just this one.
        AllUtil.getImageloader(this).clearMemoryCache();

        super.onDestroy();
        gson = null;
        // After this, any use of page throws NullPointerException, so navigation must not be
        // triggered from callbacks that arrive after destruction.
        page = null;
        AppContext.getInstance().removeActivity(this);
        // The location helper exists only if getBaiDuLocation was called; stopLocation is called
        // so it does not outlive the page.
        if (null != baiDuLocationUtil) {
            baiDuLocationUtil.stopLocation();
            baiDuLocationUtil = null;
        }
    }

    /**
     * Turns bottom load-more on or off; a view that fails isNotNull is ignored, as in the helpers
     * below.
     */
    public void setRefreshViewBoottom(PtrClassicFrameLayout refresh_view, boolean isOk) {
        if (AllUtil.isNotNull(refresh_view)) {
            refresh_view.setLoadMoreEnable(isOk);
        }
    }

    /**
     * Call after each request finishes so both the pull-down refresh and the load-more indicators
     * stop.
     */
    public void refreshComplete(PtrClassicFrameLayout refresh_view) {
        if (AllUtil.isNotNull(refresh_view)) {
            refresh_view.refreshComplete();
            refresh_view.loadMoreComplete(true);
        }
    }

    /**
     * This overload enables load-more with its listener and sets pull-down refresh through a
     * DefaultHandler wrapping refreshListener. The next overload disables load-more and sets only
     * refresh. The last enables load-more and leaves the refresh handler untouched.
     */
    public void initRefreshView(PtrClassicFrameLayout refresh_view, OnLoadMoreListener loadMoreListener,
                                RefreshListener refreshListener) {
        if (AllUtil.isNotNull(refresh_view)) {
            refresh_view.setLoadMoreEnable(true);
            refresh_view.setOnLoadMoreListener(loadMoreListener);
            refresh_view.setPtrHandler(new DefaultHandler(refreshListener));
        }
    }
    public void initRefreshView(PtrClassicFrameLayout refresh_view,   RefreshListener refreshListener) {
        if (AllUtil.isNotNull(refresh_view)) {
           setRefreshViewBoottom(refresh_view,false);
            refresh_view.setPtrHandler(new DefaultHandler(refreshListener));
        }
    }

    public void initRefreshView(PtrClassicFrameLayout refresh_view, OnLoadMoreListener loadMoreListener) {
        if (AllUtil.isNotNull(refresh_view)) {
            refresh_view.setLoadMoreEnable(true);
            refresh_view.setOnLoadMoreListener(loadMoreListener);
        }
    }





    /**
     * Reads the Infoutil from the AppContext singleton on each call rather than caching it here.
     */
    public Infoutil getInfoUtil() {

        return AppContext.getInstance().getInfoutil();
    }

    /**
     * 判断是否是登录状态
     *
     * @return false：未登录 true：已经登录
     */
    public boolean isLogin() {
        // Logged in means only that a stored Aukey passes matchString; nothing is checked with the
        // server.
        if (AllUtil.matchString(getInfoUtil().getAukey())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 百度定位
     */
    private BaiDuLocationUtil baiDuLocationUtil;

    /**
     * Creates the location helper on the first call and reuses it. A null listener keeps whichever
     * listener was set earlier, and getLocation is requested on every call.
     */
    public void getBaiDuLocation(GetLocationSuccessListener listener) {
        if(null == baiDuLocationUtil) baiDuLocationUtil = new BaiDuLocationUtil(context);
        if (AllUtil.isNotNull(listener)) {
            baiDuLocationUtil.setListener(listener);
        }
        baiDuLocationUtil.getLocation();
    }

    /**
     * 自动登录请求的返回监听。
     */
    private GetDataListener getDataListener = new GetDataListener() {
        @Override
        public void dataSuccess(JSONObject json, String caozuoma) {

        }

        @Override
        public void getNoData(JSONObject json, String caozuoma) {
            if (caozuoma.equals("finalLogin")) {
                AllUtil.getJsonObject(json, "userinfo");

            }
            if (caozuoma.equals("finalLoginwx")) {
                AllUtil.getJsonObject(json, "userinfo");

            }
        }
    };

    /**
     * Thin wrappers forwarding to AllUtil; the getIntentValue wrappers take the Intent first but
     * pass the key first to AllUtil.
     */
    public String getJsonValue(JSONObject json, String key) {
        return AllUtil.getJsonValue(json, key);
    }

    public JSONObject getJsonObj(JSONObject json, String key) {
        return AllUtil.getJsonObject(json, key);
    }
    public JSONArray getJsonArray(JSONObject json, String key) {
        return  AllUtil.getJsonArrayValue(json,key);
    }
    public String getIntentValue(Intent it, String key) {
       return AllUtil.getIntentValue(key,it);
    }
    public int getIntentValue_Integer(Intent it, String key) {
        return AllUtil.getIntentValue_Integer(key,it);
    }
}
