/*
 * Shared base for the app's fragments. It keeps paging fields, a lazily built Gson, a PageUtil
 * made in onCreate and a location helper made on first request, and releases the last three in
 * onDestroy. The remaining methods are thin wrappers around AllUtil or the pull-to-refresh layout,
 * so subclasses can wire refresh and load-more listeners and read JSON or Intent values with one
 * call. Because onDestroy nulls gson and page, code that runs after it must use getGson rather
 * than the field, and must not use page.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetLocationSuccessListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.BaiDuLocationUtil;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.PageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base fragment for the app's pages. Each helper that takes a layout or listener acts on it only
 * when AllUtil.isNotNull returns true for that argument; otherwise the call does nothing.
 */
public abstract class FinalFragment extends Fragment {
	/** 操作来源的position */
	public int actionPosition;
	/** 页码 */
	protected int pageIndex = 1;
	public int maxCount = 20;
	protected Gson gson;

	protected PageUtil page;
	/**
	 * Set to true at the start of onDestroy, before super.onDestroy, and never reset here, so
	 * callbacks that arrive after destruction can test it.
	 */
	public boolean isFinishPage=false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs getActivity(), so page is created here rather than at field init; it is null
		// before onCreate and after onDestroy.
		page = new PageUtil(getActivity());
	}

	public Gson getGson() {
		// Builds Gson on first use, and again if onDestroy has already cleared it.
		if (!AllUtil.isNotNull(gson))
			gson = new Gson();
		return gson;
	}

	public void showTip(String tip) {
		AllUtil.tip(getActivity(), tip);
	}

	public void print(String string) {
		AllUtil.printMsg(string);
	}

	@Override
	public void onDestroy() {
		isFinishPage=true;
		super.onDestroy();

		gson = null;
		page = null;
		// Only non-null if getBaiDuLocation has run; location is stopped before the reference is
		// dropped.
		if (baiDuLocationUtil != null) {
			baiDuLocationUtil.stopLocation();
			baiDuLocationUtil = null;
		}

	}

	/**
	 * 视图 设置允许上拉加载
	 *
	 * @param viewlayout
	 * @param bool
	 */
	public void setRefreshViewBoottom(PtrClassicFrameLayout viewlayout, boolean bool) {
		if (AllUtil.isNotNull(viewlayout))
			viewlayout.setLoadMoreEnable(bool);
	}

	/**
	 * 下拉刷新完成
	 *
	 * @param viewlayout
	 */
	public void refreshComplete(PtrClassicFrameLayout viewlayout) {
		if (AllUtil.isNotNull(viewlayout))
			viewlayout.refreshComplete();
	}

	/**
	 * 下拉刷新完成
	 *
	 * @param viewlayout
	 */
	public void refreshAllComplete(PtrClassicFrameLayout viewlayout) {
		if (AllUtil.isNotNull(viewlayout)) {
			viewlayout.refreshComplete();
			viewlayout.loadMoreComplete(true);
		}
	}

	/**
	 * 初始化刷新控件
	 *
	 * @param ptrFrame  刷新控件
	 * @param listener  上拉监听
	 * @param refreshListener 下拉刷新监听
	 */
	public void initRefreshView(PtrClassicFrameLayout ptrFrame, OnLoadMoreListener listener, RefreshListener refreshListener) {
		if (AllUtil.isNotNull(ptrFrame)) {

			// DefaultHandler wraps refreshListener, and pull-down refresh goes through it.
			ptrFrame.setPtrHandler(new DefaultHandler(refreshListener));
			// 设置允许上拉加载更多
			ptrFrame.setLoadMoreEnable(true);
			ptrFrame.setOnLoadMoreListener(listener);
		}
	}

	/**
	 * 初始化刷新控件
	 *
	 * @param ptrFrame  刷新控件
	 * @param refreshListener 刷新监听
	 */
	public void initRefreshView(PtrClassicFrameLayout ptrFrame, RefreshListener refreshListener) {
		if (AllUtil.isNotNull(ptrFrame)) {
			// This overload turns load-more off, while the overloads that take an
			// OnLoadMoreListener turn it on; the load-more-only overload sets no refresh handler.
			setRefreshViewBoottom(ptrFrame, false);
			ptrFrame.setPtrHandler(new DefaultHandler(refreshListener));
		}
	}

	/**
	 * 初始化刷新控件
	 *
	 * @param ptrFrame 刷新控件
	 * @param listener 上拉监听
	 */
	public void initRefreshView(PtrClassicFrameLayout ptrFrame, OnLoadMoreListener listener) {
		if (AllUtil.isNotNull(ptrFrame)) {
			// 设置允许上拉加载更多
			ptrFrame.setLoadMoreEnable(true);
			ptrFrame.setOnLoadMoreListener(listener);
		}
	}

	/** 获取InfoUtil */
	public Infoutil getInfoUtil() {
		return AppContext.getInstance().getInfoutil();
	}

	/** --->判断是否已登录 */
	public boolean isLogin() {
		String string = getInfoUtil().getAukey();
		// The login state is whatever AllUtil.matchString reports for the stored aukey.
		return AllUtil.matchString(string);
	}

	/** 百度定位服务 */
	private BaiDuLocationUtil baiDuLocationUtil;

	/**
	 * 获取百度定位
	 */
	public void getBaiDuLocation(GetLocationSuccessListener GetLocationListener) {
		// One helper is reused across calls; a null listener keeps the listener set by an earlier
		// call, and getLocation runs on every call.
		if (baiDuLocationUtil == null)
			baiDuLocationUtil = new BaiDuLocationUtil(getActivity());
		if (AllUtil.isNotNull(GetLocationListener))
			baiDuLocationUtil.setListener(GetLocationListener);
		baiDuLocationUtil.getLocation();
	}

	/**
	 * 根据键名获取json值
	 *
	 * @param jsonObject json对象
	 * @param key        键名
	 */
	public String getJsonValue(JSONObject jsonObject, String key) {
		return AllUtil.getJsonValue(jsonObject, key);
	}

	public JSONObject getJsonObj(JSONObject jsonObject, String key) {
		return AllUtil.getJsonObject(jsonObject, key);
	}

	public JSONArray getJsonArray(JSONObject jsonObject, String key) {
		return AllUtil.getJsonArrayValue(jsonObject, key);
	}

	/**
	 * 根据键名获取意图中所携带的值
	 *
	 * @param key
	 */
	public String getIntentValue(Intent it, String key) {
		// AllUtil takes the key first, so the arguments are swapped here.
		return AllUtil.getIntentValue(key, it);
	}

	public int getIntentValue_Integer(Intent it, String key) {
		return AllUtil.getIntentValue_Integer(key, it);
	}

}
