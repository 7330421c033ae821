/*
 * Hosts five fragment pages in a non-swipeable pager that a bottom tab bar controls. initView sets
 * the main-activity flag, handles any notification extras, registers a broadcast receiver and
 * builds the pages. It then shows the home tab and checks permissions; the update check waits on
 * that result. Tab taps and receiver actions both go through onViewClicked, which asks for login
 * before the shopping car and mine tabs. The version response in dataSuccess can open an update
 * dialog. onDestroy clears the flag and unregisters the receiver.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.HomePagerAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.MainPageControlListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.ui.fragment.HomeFragment_;
import com.alvelix.happylife.ui.fragment.KefuFragment;
import com.alvelix.happylife.ui.fragment.MineFragment;
import com.alvelix.happylife.ui.fragment.NewsFragment;
import com.alvelix.happylife.ui.fragment.ShopCarFragment2;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.MainPageReceiver;
import com.alvelix.happylife.utils.VersionUtil;
import com.alvelix.happylife.view.NoScrollViewPager;
import com.alvelix.happylife.widget.UpdateDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class MainActivity extends ModelActiviy implements GetDataListener,
        MainPageControlListener {

    @BindView(R.id.llMain)
    RelativeLayout llMain;
    @BindView(R.id.llKefu)
    LinearLayout llKefu;
    @BindView(R.id.llNews)
    RelativeLayout llNews;
    @BindView(R.id.llShopCar)
    LinearLayout llShopCar;
    @BindView(R.id.llMine)
    RelativeLayout llMine;

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.ivKefu)
    ImageView ivKefu;
    @BindView(R.id.ivNews)
    ImageView ivNews;
    @BindView(R.id.ivShopCar)
    ImageView ivShopCar;
    @BindView(R.id.ivMine)
    ImageView ivMine;

    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvNews)
    TextView tvNews;
    @BindView(R.id.tvShopCar)
    TextView tvShopCar;
    @BindView(R.id.tvMine)
    TextView tvMine;

    @BindView(R.id.vpMain)
    NoScrollViewPager vpMain;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.line)
    View line;

    // data
    HomePagerAdapter adapter;
    /**
     * The add order fixes the page indices: 0 frg_home, 1 frg_kefu, 2 frg_news, 3 frg_shopcar, 4
     * frg_mine. onViewClicked and controlAciton depend on these numbers.
     */
    ArrayList<Fragment> pageList;

    private HomeFragment_ frg_home;
    private KefuFragment frg_kefu;
    private NewsFragment frg_news;
    private MineFragment frg_mine;
    private ShopCarFragment2 frg_shopcar;
    /**
     * Set to the requested index before the early-return check in onViewClicked, so it holds the
     * last requested tab even when the page did not change.
     */
    private int current_page;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always
     * counts as more than 2000 ms ago.
     */
    private long exitTime;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private MainPageReceiver actionReceiver;

    @Override
    public int getContentViewId() {
        return R.layout.page_main;
    }

    @Override
    public void postData(int actionId) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeadVisible(false);
        // Set true here and set back to false in onDestroy.
        getInfoUtil().saveMainActivityFlag(true);
        // Runs before the pages are built, so a notification can start a chat screen while this
        // activity is still being set up.
        onParseIntent();
        initActionReceiver();
        pageList = new ArrayList<>();
        frg_home = new HomeFragment_();
        frg_kefu = new KefuFragment();
        frg_news = new NewsFragment();
        frg_shopcar = new ShopCarFragment2();
        frg_mine = new MineFragment();

        pageList.add(frg_home);
        pageList.add(frg_kefu);
        pageList.add(frg_news);
        pageList.add(frg_shopcar);
        pageList.add(frg_mine);

        adapter = new HomePagerAdapter(getSupportFragmentManager(), pageList);
        vpMain.setAdapter(adapter);
        // A limit of 4 with five pages keeps every fragment alive once it is created, so the frg_
        // references stay attached for direct calls such as loadPageData.
        vpMain.setOffscreenPageLimit(4);
        // Swiping is disabled, so pages change only through setCurrentPage.
        vpMain.setNoScroll(true);

        current_page = 0;
        showHomeTab();

        versionUtil = new VersionUtil(context, AppContext.getInstance());
        versionCode = versionUtil.getVersionCode(); // 获得版本号
        versionName = versionUtil.getVersionName(); // 获得版本名称
        // The version check runs after the permission check; on Android M and above, if a
        // permission is missing, it waits for onRequestPermissionsResult.
        checkAppPermission();
    }

    private String versionCode, versionName;
    private VersionUtil versionUtil;

    public void getversionInfo() {
        // The action id "check" sends the response to the matching branch of dataSuccess.
        Api.getApi().checkNewVersion(this, versionCode, versionName, 0,
                this, "check");
    }

    private void initActionReceiver() {
        // The receiver gets this activity as its MainPageControlListener, which is how broadcasts
        // reach controlAciton.
        actionReceiver = new MainPageReceiver(context, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dsstore.main.action");
        registerReceiver(actionReceiver, filter);
    }

    @OnClick({R.id.llMain, R.id.llKefu, R.id.llNews, R.id.llShopCar,
            R.id.llMine})
    public void onViewClicked(View v) {
        // Each branch sets current_page and returns early when the pager is already on that index,
        // so tapping the active tab again does nothing. Otherwise the branch resets all tabs,
        // highlights the chosen one and moves the pager.
        switch (v.getId()) {
            case R.id.llMain:
                current_page = 0;
                if (current_page == vpMain.getCurrentItem()) {
                    return;
                }
                showHomeTab();
                break;
            case R.id.llKefu:
                current_page = 1;
                if (current_page == vpMain.getCurrentItem()) {
                    return;
                }
                clearItems();
                ivKefu.setImageResource(R.mipmap.logo_kefu_checked);
                tvKefu.setTextColor(getResources().getColor(R.color.red));
                setCurrentPage(1);
                break;
            case R.id.llNews:
                current_page = 2;
                if (current_page == vpMain.getCurrentItem()) {
                    return;
                }
                clearItems();
                ivNews.setImageResource(R.mipmap.logo_shop_news_checked);
                tvNews.setTextColor(getResources().getColor(R.color.red));
                setCurrentPage(2);
                break;
            case R.id.llShopCar:
                // Without a login, goLoginActivity is called with request code 100 and the current
                // tab stays selected.
                if (isLogin()) {
                    current_page = 3;
                    if (current_page == vpMain.getCurrentItem()) {
                        return;
                    }
                    clearItems();
                    ivShopCar
                            .setImageResource(R.mipmap.logo_shoppingcar_checked);
                    tvShopCar.setTextColor(getResources().getColor(R.color.red));
                    // The page data is reloaded before the pager switches to it.
                    frg_shopcar.loadPageData();
                    setCurrentPage(3);
                } else {
                    page.goLoginActivity(100);
                }
                break;
            case R.id.llMine:
                if (isLogin()) {
                    current_page = 4;
                    if (current_page == vpMain.getCurrentItem()) {
                        return;
                    }
                    clearItems();
                    ivMine.setImageResource(R.mipmap.logo_mycenter_checked);
                    tvMine.setTextColor(getResources().getColor(R.color.red));
                    setCurrentPage(4);
                } else {
                    page.goLoginActivity(100);
                }

                break;
            default:
                break;
        }
    }

    /** Highlights the Home tab, shows its page and its unread count. */
    private void showHomeTab() {
        clearItems();
        ivMain.setImageResource(R.mipmap.homechecked);
        tvHome.setTextColor(getResources().getColor(R.color.red));
        setCurrentPage(0);
        // The home page's unread count is refreshed every time the home tab is shown, including
        // the first time from initView.
        frg_home.setUnReadMessageCount();
    }

    private void setCurrentPage(int page) {
        if (AllUtil.matchList(pageList)) {
            vpMain.setCurrentItem(page);
        }
    }

    @Override
    public void dataSuccess(JSONObject obj, String actionId) {
        // Responses that arrive once the page is finishing are dropped, so no dialog opens on a
        // closing activity.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        try {
            if (actionId.equals("check")) {
                // An update is offered when isCheck is "1" and matchString accepts url;
                // info.apk_remark supplies the dialog text. A missing info or apk_remark throws
                // JSONException, which is logged, and no dialog is shown.
                if (obj.has("isCheck")
                        && obj.getString("isCheck").equals("1")) {
                    JSONObject json = obj.getJSONObject("info");
                    String storeUrl = obj.getString("url");
                    String remark = json.getString("apk_remark");
                    if (AllUtil.matchString(storeUrl)) {
                        showUpdateDialog(storeUrl, remark);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNoData(JSONObject obj, String actionId) {
        if (actionId.equals("check")) {
        }
    }

    private UpdateDialog updateDialog;

    void showUpdateDialog(String url, String remark) {
        // The dialog is created once and reused, so later calls show the first instance with the
        // url and remark it was created with.
        if (!AllUtil.isNotNull(updateDialog)) {
            updateDialog = new UpdateDialog(this, url, remark);
        }
        updateDialog.show();
    }

    /**
     * Resets all five tabs to the unselected icon and black text before one is highlighted.
     */
    void clearItems() {
        tvHome.setTextColor(getResources().getColor(R.color.txt_black));
        tvKefu.setTextColor(getResources().getColor(R.color.txt_black));
        tvNews.setTextColor(getResources().getColor(R.color.txt_black));
        tvShopCar.setTextColor(getResources().getColor(R.color.txt_black));
        tvMine.setTextColor(getResources().getColor(R.color.txt_black));

        ivMain.setImageResource(R.mipmap.home);
        ivKefu.setImageResource(R.mipmap.logo_kefu);
        ivNews.setImageResource(R.mipmap.logo_shop_news);
        ivShopCar.setImageResource(R.mipmap.logo_shoppingcar);
        ivMine.setImageResource(R.mipmap.logo_mycenter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed straight to the home and shopping car fragments, whichever tab
        // is showing.
        frg_home.onActivityResult(requestCode, resultCode, data);
        frg_shopcar.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void controlAciton(int action) {
        print("main action==" + action);
        // Action codes: 1 selects home, 2 selects mine, 3 selects news, and 5 selects home and
        // clears the shopping car data; other values do nothing. Going through onViewClicked
        // applies the same login check and early return as a tap.
        switch (action) {
            case 1:
                // 跳首页
                if (AllUtil.isNotNull(llMain)) {
                    onViewClicked(llMain);
                }
                break;
            case 2:
                if (AllUtil.isNotNull(llMine)) {
                    onViewClicked(llMine);
                }
                break;
            case 3:
                if (AllUtil.isNotNull(llNews)) {
                    onViewClicked(llNews);
                }
                break;
            case 5:
                if (AllUtil.isNotNull(llMain)) {
                    onViewClicked(llMain);
                }
                if (AllUtil.isNotNull(frg_shopcar)) {
                    frg_shopcar.clearPageData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit the app. For example, presses at 10000 and 11500 differ
        // by 1500, so the second one calls exitApp. A press at 12500 would instead show the tip
        // again and reset exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            AllUtil.tip(this, "再按一下退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            AllUtil.exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        getInfoUtil().saveMainActivityFlag(false);
        // This matches the registration in initView; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    public void checkAppPermission() {
        // Below M, permissions are granted at install time, so the version check runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                getversionInfo();
                return;
            }
            // Request code 10 is the value that onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, 10);
        } else {
            getversionInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10 && grantResults.length > 0) {
            // Only grantResults[0], the storage permission, decides whether the version check
            // runs; the camera and audio results are not read. A storage denial means this path
            // makes no version check.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getversionInfo();
            }
        }
    }

    /**
     * 启动程序
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing MainActivity and delivers the
        // intent to onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private void onParseIntent() {
        Intent intent = getIntent();
        // The extra holds a serialized list of notification messages. One P2P message posts a
        // check for its sender and opens that chat, and more than one opens the chat list. Other
        // cases are ignored.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList lm = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (lm != null) {
                if (lm.size() == 1) {
                    IMMessage msg = (IMMessage) lm.get(0);
                    switch (msg.getSessionType()) {
                        case P2P:
                            postCheckMsg(msg.getFromAccount());
                            page.goChatActivity(context, msg.getSessionId());
                            break;
                        default:
                            break;
                    }
                } else if (lm.size() > 1) {
                    page.goChatListActivity();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent in onParseIntent return the new intent instead of the one that
        // created the activity.
        setIntent(intent);
        onParseIntent();
    }

    public void postCheckMsg(String account) {
        Api.getApi().checkChatMsg(this, AllUtil.getSelfValue(account), this);
    }
    
}
