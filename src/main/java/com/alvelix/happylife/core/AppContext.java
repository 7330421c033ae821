package com.alvelix.happylife.core;

import android.app.Activity;
import android.app.Application;

import com.alvelix.happylife.model.ParseAreaInfo;
import com.alvelix.happylife.utils.GetAreaUtil;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.Infoutil;
import com.netease.nimlib.sdk.NIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Application：保存单例、共享的 Infoutil、当前打开的 Activity 列表（退出应用时逐个关闭），
 * 并在首次需要聊天时初始化网易云信。
 */
public class AppContext extends Application {

    private static AppContext instance;

    private Infoutil infoutil;
    private final List<Activity> activityList = new ArrayList<>();
    private boolean isWYChatInit = false;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 省市区数据(assets/area.json),商品列表、发布地区等页面同步读取
        Constant.areaInfo = GsonUtil.parseJsonWithGson(new GetAreaUtil().getFromAssets(this, "area.json"), ParseAreaInfo.class);
    }

    public synchronized Infoutil getInfoutil() {
        if (infoutil == null) {
            infoutil = new Infoutil(this);
        }
        return infoutil;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 当前打开的 Activity，先打开的在前 */
    public List<Activity> getActivityList() {
        return activityList;
    }

    /** 初始化网易云信（只执行一次），在云信登录之前调用 */
    public synchronized void initWYChat() {
        if (isWYChatInit) return;
        NIMClient.init(this, null, null);
        isWYChatInit = true;
    }
}
