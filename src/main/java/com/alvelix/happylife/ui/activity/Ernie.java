/*
 * Runs a shake-to-win prize draw screen. On first start it loads the current draw from the server
 * and fills in the date line, the participant count, the banner and the notice text. Meanwhile it
 * takes one location fix and uses it to request a region id. A shake or a tap on the prize area
 * plays an animation, a sound and a vibration, stops the shake listener and sends a draw request
 * with the draw id, region id and coordinates. Every reply arrives in dataSuccess, which
 * dispatches on the tag string, and the result dialog opens two seconds later; dismissing it
 * re-arms shaking.
 */
package com.alvelix.happylife.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ShakeListener;
import com.alvelix.happylife.ui.baseactivity.FinalActivity;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DateUtils;
import com.alvelix.happylife.widget.MyProgressBar;
import com.alvelix.happylife.widget.RatioImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ernie extends FinalActivity implements GetDataListener {

    /**
     * Filled by the location listener from its first fix, and all three must be non-null before
     * the region id is requested. Being static, they outlive this screen and are shared by every
     * instance in the process.
     */
    public static String province = null;
    public static String city = null;
    public static String area = null;
    /**
     * Coordinates from the last fix, sent with each draw request. They stay 0.0 until a fix
     * arrives.
     */
    double longitude;
    double latitude;
    LocationClient mLocClient;
    /**
     * Registered on the location client in getLocation and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    String availtime;
    /**
     * Start and end of the draw as raw server strings. The UI-thread runnable parses them with
     * Long.parseLong, so they must hold plain numbers.
     */
    String stime, etime;
    long leavetime;
    /**
     * Set from the last entry of the "mmgift" list. id goes into every draw request, and name
     * feeds the notice and share texts, keeping its default until the list loads.
     */
    public static String id;
    public static String name = "摇一摇";
    public static String type;
    public static String desc = "暂无游戏规则";
    /**
     * Region id taken from a "region_getAreaId" reply with flag "1". A draw sent before any such
     * reply carries whatever value the static field already holds.
     */
    public static String ren_id;
    /**
     * Raw flag of the goods-info reply; only "1" leads on to the cart request.
     */
    private String flag;
    private String cartFlag;
    private String cartMsg;
    public static String imgurl;

    public static String join;

    TextView shake_rule, shake_price, my_goods, goodname, join_people;
    LinearLayout back;
    ImageView shareButton;
    TextView shake_date;
    MyProgressBar progress, myprogress;
    LinearLayout fram;

    /**
     * Set on the first onStart, so the draw is loaded once per instance and not again when the
     * screen returns from another activity.
     */
    boolean isresume = false;
    Vibrator mVibrator;
    RatioImageView good_bg;
    Handler handler;
    /**
     * True from the moment a shake or tap is handled until a result dialog is dismissed. While it
     * is set, further shakes and taps send no request.
     */
    private boolean ishaked = false;
    /**
     * Every result dialog shown is added here so onDestroy can close any still on screen. Entries
     * are never removed.
     */
    ArrayList<Dialog> dialogarr;
    /**
     * Countdown on the notice text, started only when the draw is near its end time and cancelled
     * in onDestroy.
     */
    CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.shake_main);
        // Location starts before any view is bound. Its listener only writes fields and calls the
        // Api, so it does not depend on the views below.
        getLocation();// 定位
        // 初始化控件
        goodname = (TextView) findViewById(R.id.shake_notice_txt);

        shake_date = (TextView) findViewById(R.id.shake_date);
        join_people = (TextView) findViewById(R.id.join);
        myprogress = new MyProgressBar(this, "正在加载……");
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ernie.this.finish();
            }
        });

        shareButton = (ImageView) findViewById(R.id.shareds);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        shake_price = (TextView) findViewById(R.id.shake_price);
        // shake_price and my_goods both open My_GoodsActivity; they differ only in the integer
        // extra "flag", 1 here and 2 below.
        shake_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Ernie.this, My_GoodsActivity.class);
                intent.putExtra("flag", 1);

                Ernie.this.startActivity(intent);

            }
        });
        my_goods = (TextView) findViewById(R.id.my_goods);
        my_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Ernie.this, My_GoodsActivity.class);
                intent.putExtra("flag", 2);

                Ernie.this.startActivity(intent);

            }
        });
        shake_rule = (TextView) findViewById(R.id.shake_rule);
        shake_rule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The rules dialog uses the custom style and is closed by its cancel text. Its
                // window is sized to wrap content after show().
                final Dialog dialog = new Dialog(Ernie.this,
                        R.style.custom_dialog2);
                dialog.setContentView(R.layout.shake_rule);
                TextView tv = (TextView) dialog.findViewById(R.id.rule_txt);
                TextView tx = (TextView) dialog.findViewById(R.id.cancle);
                tx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            }
        });
        fram = (LinearLayout) findViewById(R.id.fram);
        fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same draw path as the shake callback, but tagged "mmgift_shark". That tag
                // changes only the title of the losing dialog. The shake listener is stopped here
                // so the sensor cannot send a second request while this one is pending.
                if (!ishaked) {
                    startAnim();
                    mShakeListener.stop();
                    startVibrato();
                    Api.getApi().mmgift_Shark(Ernie.this,
                            getInfoUtil().getUserId(),
                            getInfoUtil().getUserAccount(), id, ren_id,
                            latitude, longitude, Ernie.this, "mmgift_shark");
                }
                ishaked = true;
            }
        });
        good_bg = (RatioImageView) findViewById(R.id.good_bg);
        dialogarr = new ArrayList<Dialog>();
        mVibrator = (Vibrator) getApplication().getSystemService(
                VIBRATOR_SERVICE);
        // Created here, stopped for each draw and on destroy, and started again by the result
        // dialog's dismiss listener.
        mShakeListener = new ShakeListener(Ernie.this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Shake-triggered draw, tagged "mmgift_shark_anoter". The guard and the stop()
                // call keep it to one request per result dialog.
                if (!ishaked) {
                    startAnim();
                    mShakeListener.stop();
                    startVibrato();
                    Api.getApi().mmgift_Shark(Ernie.this,
                            getInfoUtil().getUserId(),
                            getInfoUtil().getUserAccount(), id, ren_id,
                            latitude, longitude, Ernie.this,
                            "mmgift_shark_anoter");

                }
                ishaked = true;
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Draw info is requested only on the first start of this instance. onStart and onResume
        // both set isresume, so later starts skip the request.
        if (!isresume) {
            Api.getApi().mmgift(Ernie.this,
                    this, "mmgift");

        }
        isresume = true;
    }

    @Override
    public void dataSuccess(JSONObject response, String tag) {
        // Replies that arrive after the screen is closing are dropped before they touch any view.
        // isFinishPage comes from FinalActivity.
        if (this.isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        JSONObject json;
        // Both draw tags are handled the same way: the reply is re-parsed from its string form,
        // "flag" is read as an integer, and that integer chooses the dialog. If parsing fails,
        // json stays null and nothing is shown.
        if (tag.equals("mmgift_shark")) {

            if ((response.toString() != null) && (!response.toString().equals(""))) {
                json = null;
                try {
                    json = new JSONObject(response.toString());
                } catch (JSONException localJSONException1) {
                }
                if (json != null) {
                    String flag_shark;
                    flag_shark = null;
                    try {
                        flag_shark = json.getString("flag");
                    } catch (JSONException localException) {
                    }
                    if (flag_shark != null) {
                        // 1 is a win, and its "type" picks the dialog. -4 is a repeat win. Any
                        // integer not listed shows the losing dialog with flag -11.
                        switch (Integer.parseInt(flag_shark)) {
                            default:
                                showresult("温馨提示！", "", R.mipmap.shake_lose, -11);
                                break;
                            case 1:
                                String strtype = null;
                                String getgood = null;
                                try {
                                    strtype = json.getString("type");// 获得奖品类型
                                    getgood = json.getString("lucky_name");// 获得的奖品

                                } catch (JSONException localException3) {
                                }
                                // Type "1" shows the entity image with flag 1, "2" uses flag 2,
                                // and anything else flag 3. Example:
                                // {"flag":"1","type":"2","lucky_name":"X"} shows a dialog reading
                                // "获得X一张" with flag 2.
                                if (strtype.equals("1")) {// 1-实体
                                    showresult("中奖啦！", "获得" + getgood + "一件",
                                            R.mipmap.shake_get_entity, 1);
                                } else if (strtype.equals("2")) {
                                    showresult("中奖啦！", "获得" + getgood + "一张",
                                            R.mipmap.shake_get, 2);

                                } else {
                                    showresult("中奖啦！", "获得" + getgood + "一张",
                                            R.mipmap.shake_paket, 3);

                                }
                                break;
                            case -4:
                                // -4-重复中奖
                                showresult("中奖啦！", "你已经中将过了，不能重复中奖！",
                                        R.mipmap.shake_lose, -4);
                                break;
                            case -3:
                                if (leavetime < 25 * 100) {

                                } else if (leavetime == 25 * 100) {

                                } else {
                                }
                                break;
                        }
                    }
                }
            }

        } else if (tag.equals("mmgift_shark_anoter")) {
            // The shake branch parses its reply exactly like the tap branch above.
            if ((response.toString() != null) && (!response.toString().equals(""))) {
                json = null;
                try {
                    json = new JSONObject(response.toString());
                } catch (JSONException localJSONException1) {
                }
                if (json != null) {
                    String flag_shark;
                    flag_shark = null;
                    try {
                        flag_shark = json.getString("flag");
                    } catch (JSONException localException) {
                    }
                    if (flag_shark != null) {
                        switch (Integer.parseInt(flag_shark)) {
                            default:
                                // The only difference from the tap branch is this title on the
                                // losing dialog.
                                showresult("运气不好！", "", R.mipmap.shake_lose, -11);
                                break;
                            case 1:
                                String strtype = null;
                                String getgood = null;
                                try {
                                    strtype = json.getString("type");// 获得奖品类型
                                    getgood = json.getString("lucky_name");// 获得的奖品

                                } catch (JSONException localException3) {
                                }
                                if (strtype.equals("1")) {// 1-实体
                                    showresult("中奖啦！", "获得" + getgood + "一件",
                                            R.mipmap.shake_get_entity, 1);
                                } else if (strtype.equals("2")) {
                                    showresult("中奖啦！", "获得" + getgood + "一张",
                                            R.mipmap.shake_get, 2);

                                } else {
                                    showresult("中奖啦！", "获得" + getgood + "一张",
                                            R.mipmap.shake_paket, 3);
                                }
                                break;
                            case -4:
                                // -4-重复中奖
                                showresult("中奖啦！", "你已经中将过了，不能重复中奖！",
                                        R.mipmap.shake_lose, -4);
                                break;
                            case -3:
                                if (leavetime < 25 * 100) {

                                } else if (leavetime == 25 * 100) {

                                } else {
                                }
                                break;

                        }
                    }
                }
            }
        } else if (tag.equals("mmgift")) {
            // Draw-info reply. Only flag "1" is used, and every field read from the entry
            // overwrites the static draw state.
            if (response.toString() != null) {

                try {
                    json = new JSONObject(response.toString());
                    if (json.getString("flag").equals("1")) {

                        JSONArray jay = json.getJSONArray("list");
                        // k = length - 1, so the loop body runs once, for the last entry: with
                        // three entries, i starts at 2 and stops at 3. An empty list gives k = -1,
                        // and getJSONObject(-1) throws; the catch below swallows it and the
                        // defaults stay.
                        int k = jay.length() - 1;
                        for (int i = k; i < jay.length(); i++) {
                            JSONObject jsontemp = jay.getJSONObject(i);
                            id = jsontemp.getString("mmo_id");
                            name = jsontemp.getString("mmo_name");
                            type = jsontemp.getString("mmo_limitype");
                            stime = jsontemp.getString("mmo_stime");
                            etime = jsontemp.getString("mmo_etime");
                            imgurl = jsontemp.getString("mmo_imgurl");
                            join = jsontemp.getString("mmo_join");
                            // An empty "mmo_desc" falls back to the default rules text; any other
                            // value replaces it.
                            if (jsontemp.getString("mmo_desc").equals("")
                                    || jsontemp.getString("mmo_desc") == null) {
                                desc = "暂无游戏规则";
                            } else {
                                desc = jsontemp.getString("mmo_desc");

                            }
                            // Views are updated through runOnUiThread. If dataSuccess is already
                            // on the main thread, the runnable runs at once.
                            Ernie.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // stime and etime are formatted by DateUtils for the date
                                    // range line, and join fills the participant count.
                                    String sstime = DateUtils
                                            .getDTDateToString(Long
                                                    .parseLong(stime));
                                    String eetime = DateUtils
                                            .getDTDateToString(Long
                                                    .parseLong(etime));
                                    shake_date.setText(sstime + " 至  "
                                            + eetime + " 众多大奖等你！");
                                    join_people.setText("摇摇手机，已经开始活动\n已经有"
                                            + join + "人参加活动");

                                    long systime2 = DateUtils
                                            .getStringToDate(DateUtils
                                                    .getCurrentDate());
                                    // The countdown starts when etime minus DateUtils' current
                                    // time is at most 30 * 60 = 1800. It then runs for 9000 * 1000
                                    // = 9,000,000 ms, ticking every 1000 ms. Otherwise the notice
                                    // simply announces the draw by name.
                                    if ((Long.parseLong(etime) - systime2) <= 30 * 60) {
                                        countdown = new downtime(9000 * 1000, 1000,
                                                goodname).start();
                                    } else {
                                        goodname.setText("通知了！" + name
                                                + "开始了!");
                                    }

                                    // Glide loads the banner from the URL built by AllUtil and
                                    // shows the placeholder mipmap if loading fails.
                                    Glide.with(Ernie.this)
                                            .load(AllUtil.getImageUrl(imgurl))
                                            .error(R.mipmap.myimageview)
                                            .into(good_bg);

                                }
                            });

                        }

                    }
                } catch (Exception localException) {

                }
            }
        } else if (tag.equals("region_getAreaId")) {
            // Region reply. ren_id changes only on flag "1", so a failed reply keeps the earlier
            // value.
            if (response.toString() != null) {
                try {
                    json = new JSONObject(response.toString());
                    if (json.getString("flag").equals("1")) {
                        ren_id = json.getString("ren_id");

                    }
                } catch (Exception localException) {

                }
            }
        } else if (tag.equals("goods_ajaxGetGoodsInfo")) {
            // First step of adding a prize to the cart, reached through addToCar. Flag "1" sends
            // the cart request with this activity as listener.
            if ((response.toString() != null) && (!response.toString().equals(""))) {
                try {
                    json = new JSONObject(response.toString());
                    flag = json.getString("flag");
                    if (flag.equals("1")) {
                        Api.getApi().cart_addCart(Ernie.this,
                                this, "cart_addCart");
                    }

                } catch (JSONException localException3) {
                }
            }
        } else if (tag.equals("cart_addCart")) {
            // Second step. The server's "msg" is shown as a long toast whatever the flag, because
            // getNoData also routes this tag here.
            if ((response.toString() != null) && (!response.toString().equals(""))) {
                try {
                    json = new JSONObject(response.toString());
                    cartFlag = json.getString("flag");
                    cartMsg = json.getString("msg");
                    Toast.makeText(this, cartMsg, Toast.LENGTH_LONG).show();

                } catch (JSONException localException3) {
                }
            }
        }
    }

    /**
     * Both draw tags share the "mmgift_shark" prefix, so one startsWith test forwards either.
     * Non-success replies to the draw-info, region and goods-info requests stop here.
     */
    @Override
    public void getNoData(JSONObject response, String tag) {
        // FinalServer routes every flag but 1 here; the shake and cart branches of dataSuccess handle them.
        if (tag.startsWith("mmgift_shark") || tag.equals("cart_addCart")) {
            dataSuccess(response, tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps isresume true, so onStart does not reload the draw when the screen comes back.
        isresume = true;

    }

    ShakeListener mShakeListener = null;

    public void startAnim() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);// 加载动画资源文件
        // Plays the shake animation resource on the banner image.
        good_bg.startAnimation(shake);

    }

    public void startVibrato() {
        // 播放音效
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.awe);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        // The vibration pattern waits 500 ms, vibrates 200, waits 500 and vibrates 200, 1400 ms in
        // all; -1 means it does not repeat.
        mediaPlayer.start();
        // 震动
        mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);

	}

    /**
     * 两秒后弹出摇奖结果对话框
     */
    private void showresult(final String str, final String contnet,
                            final int mcolor, final int flag) {

        // The Handler below posts to the main looper, so this may be called from any thread.
        // 创建一个新的Handler
        Handler handler = new Handler(Looper.getMainLooper());
        // The dialog is built in a runnable posted 2000 ms after the call. str becomes the red
        // title, contnet the prize text, mcolor the image resource, and flag chooses the texts and
        // the share action.
        handler.postDelayed(new Runnable() {
            Dialog dialog;
            ImageView imgs;

            @Override
            public void run() {
                // Each call builds a new dialog from shake_dialog. The runnable keeps it in its
                // own field so the click and dismiss listeners below can reach it.
                dialog = new Dialog(Ernie.this, R.style.custom_dialog2);
                dialog.setContentView(R.layout.shake_dialog);
                Button shared, ok;
                ok =  dialog.findViewById(R.id.ok1);
                shared =  dialog.findViewById(R.id.got);
                TextView shake_text =  dialog.findViewById(R.id.shake_text);
                TextView shake_text_up =dialog.findViewById(R.id.txt1);
                TextView shake_text_send =  dialog.findViewById(R.id.txt2);
                imgs =  dialog.findViewById(R.id.shake_img);
                imgs.setBackgroundResource(mcolor);
                shake_text.setTextColor(Color.RED);
                shake_text.setText(str);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();

                    }
                });
                // Any dismissal, by the ok button or otherwise, restarts shake detection and
                // clears ishaked, and only then can a new draw be sent. onDestroy removes this
                // listener before it dismisses dialogs.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        mShakeListener.start();
                        ishaked = false;
                    }
                });
                // -4 fills only the upper text. 1 adds the cart hint, whose tap calls addToCar,
                // plus a share of the prize. 2 and 3 show a fixed upper text with the prize below.
                // Any other flag, such as -11 for a loss, sets only the generic share text.
                switch (flag) {
                    case -4:
                        shake_text_up.setText(contnet);

                        break;
                    case 1:
                        shake_text_up.setText(contnet);
                        shake_text_send.setText("请至购物车选择收货地址");
                        shake_text_send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                addToCar();
                            }
                        });
                        shared.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                shared(
                                        name,
                                        "我刚刚参加了示例乐园" + name + "摇中了"
                                                + contnet + "，你也赶快来参加吧！",
                                        R.mipmap.logo);
                            }
                        });
                        break;
                    case 2:
                        shake_text_up.setText("运气好好！");
                        shake_text_send.setText(contnet);
                        shared.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                shared(
                                        name,
                                        "我刚刚参加了示例乐园" + name + "摇中了"
                                                + contnet + "，你也赶快来参加吧！",
                                        R.mipmap.logo);
                            }
                        });

                        break;
                    case 3:
                        shake_text_up.setText("运气好好！");
                        shake_text_send.setText(contnet);
                        shared.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                shared(
                                        name,
                                        "我刚刚参加了示例乐园" + name + "摇中了"
                                                + contnet + "，你也赶快来参加吧！",
                                        R.mipmap.logo);
                            }
                        });

                        break;
                    default:
                        shared.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                Ernie.this
                                        .shared(
                                                name,
                                                "参加示例乐园摇一摇活动，红包、抵用券、精美礼品等着你，赶紧叫上小伙伴一起试试运气吧!",
                                                R.mipmap.logo);
                            }
                        });
                        break;
                }
                dialog.show();
                dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Kept so onDestroy can close the dialog if it is still showing.
                if (dialogarr != null) {
                    dialogarr.add(dialog);
                }

                // By now the 1400 ms vibration, started before the request was sent, has run out,
                // since at least 2000 ms have passed. cancel() ends any remainder.
                mVibrator.cancel();
            }
        }, 2000);
    }

    public void shared(String title, String contnet, int mcolor) {

    }

	/**
	 * Asks for the prize goods; the cart request is sent from that reply when its flag is "1".
	 */
	private void addToCar() {
		Api.getApi().goods_ajaxGetGoodsInfo(Ernie.this,
                this, "goods_ajaxGetGoodsInfo");
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shake listener, the countdown and the location client so their callbacks do
        // not reach a destroyed screen.
        if (mShakeListener != null) {
            mShakeListener.stop();

        }
        if (countdown != null) {
            countdown.cancel();
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        for (int i = 0; i < dialogarr.size(); i++) {
            if (dialogarr.get(i).isShowing()) {
                // The dismiss listener is cleared first so closing the dialog does not restart the
                // shake listener that was just stopped.
                dialogarr.get(i).setOnDismissListener(null);
                dialogarr.get(i).dismiss();
            }
        }
    }

    private void getLocation() {
        // Sets up the Baidu location client with GPS on, bd09ll coordinates and a 5000 ms scan
        // span. The listener stops the client after the first non-null fix, so the span matters
        // only until then.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Takes one fix, stores the region names and coordinates, stops the client, and requests the
     * region id when province, city and district are all known.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location returns early and leaves the client running, so the next scan tries
            // again.
            if (null == location) {
                return;
            }
            province = location.getProvince();
            city = location.getCity();
            area = location.getDistrict();

            longitude = location.getLongitude();
            latitude = location.getLatitude();
            if (longitude > 0) {
                if (latitude > 0) {

                }
            }
            mLocClient.stop();
            // The region request is sent only when all three names are present; otherwise ren_id
            // keeps its current value.
            if (province != null && city != null && area != null) {

                Api.getApi().region_getAreaId(Ernie.this,
                        Ernie.this, "region_getAreaId");
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Shows the reverse-geocoded address as a long toast, or a not-found message when the result
     * is null or carries an error.
     */
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            // 获取地理编码结果
            Toast.makeText(this, result.getAddress(), Toast.LENGTH_LONG).show();
        }
    }

    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    /**
     * Countdown on a given TextView. Each second it writes the remaining minutes and seconds, and
     * it shows a start message when finished.
     */
    public class downtime extends CountDownTimer {

        /**
         * Example: millisInFuture 9,000,000 with interval 1000 gives one tick per second for 9000
         * seconds.
         */
        public downtime(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        TextView tv;

        private long day, hour, min, sec;

        @Override
        public void onFinish() {
            // When the count ends, the text is replaced by a generic start message.
            tv.setText("通知了！活动开始了!");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 9,000,000 ms left gives temp = 9000 s, day = 0, hour = 2, min = 9000 % 3600
            // / 60 = 30, sec = 0. Only min and sec appear in the text, so the shown minutes
            // restart from 59 each hour.
            long temp = millisUntilFinished / 1000;
            day = temp / (24 * 3600);
            hour = temp % (24 * 3600) / 3600;
            min = temp % 3600 / 60;
            sec = temp % 60;
            tv.setText("通知了！下一场活动" + min + "分" + sec + "秒开始了!");

        }
    }
}
