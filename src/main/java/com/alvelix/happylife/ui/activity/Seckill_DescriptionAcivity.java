/*
 * Shows one flash-sale round and moves its button through each stage as server replies arrive.
 * onStart requests the round, and dataSuccess routes every reply by its tag. An "oneMin" reply
 * fills the banner and texts and starts a one-second TimerTask that posts the remaining seconds to
 * handler; at zero, initCountdownOpera shows the winners or a join button. Joining sends "buy",
 * and on success DownTime waits 60 seconds, then "60secndodrefrehs" asks who won; "pay" builds a
 * SpecModel and opens checkout. waitbutton's listener is replaced at each stage, so a click always
 * acts on the latest state.
 */
package com.alvelix.happylife.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.BannerModel;
import com.alvelix.happylife.model.SpecModel;
import com.alvelix.happylife.model.VieForShoppingBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.FormatTimeUtils;
import com.alvelix.happylife.utils.OrderUtil;
import com.alvelix.happylife.view.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//秒杀活动的详情页
public class Seckill_DescriptionAcivity extends ModelActiviy implements View.OnClickListener, GetDataListener {
    public static String PAGEDATE = "pagedata";
    /**
     * Single background thread for the countdown task; onDestroy cancels it and sets it to null.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the wait after joining, written by DownTime.onTick and quoted by the joined
     * dialog; it stays 60 until the first tick.
     */
    private int second = 60;

    @BindView(R.id.tv_seckillitem_title)
    TextView tv_seckillitem_title;
    @BindView(R.id.cash)
    TextView cash;
    @BindView(R.id.oldprice)
    TextView oldprice;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.likeimg)
    ImageView likeimg;
    @BindView(R.id.focusimg)
    ImageView focusimg;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.focus)
    TextView focus;
    @BindView(R.id.click)
    Button click;
    @BindView(R.id.waitbutton)
    Button waitbutton;
    @BindView(R.id.t1)
    TextView t1;
    private View seckillDialog;
    private TextView dialogMsg;
    /**
     * Created with no looper, so it runs on the thread that built the activity; ticks posted from
     * the Timer thread update views here, with msg.obj holding the remaining seconds as a boxed
     * Long.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long time1 = (long) msg.obj;
            // A positive count is still running; zero or less ends the countdown.
            if (time1 > 0) { // 倒计时
                // formatTime takes milliseconds, so 90 seconds is passed as 90000.
                String s = FormatTimeUtils.formatTime(time1 * 1000);
                if (Seckill_DescriptionAcivity.this.time != null &&
                        !TextUtils.isEmpty(s)) {
                    Seckill_DescriptionAcivity.this.time.setText(s);
                }
            } else {
                // The flag makes the TimerTask stop posting ticks from now on.
                isCounDownFinish = true;
                initCountdownOpera();
                return;
            }
            if (isFinishPage) { return; }
            if (isFinishing()) {
                AllUtil.printMsg(getClass().getName() + "  finish");
                return;
            }
            // While counting, each tick re-arms waitbutton to explain that the sale has not
            // started.
            if (AllUtil.isNotNull(waitbutton)) {
                waitbutton.setClickable(true);
                waitbutton.setBackgroundResource(R.drawable.seckill_seckill_listviewkuang);
                waitbutton.setOnClickListener(waitSeckillonClickListener);
            }
        }
    };
    private JSONObject refreshReply;
    private String winnerFlag;

    //抢购未开始 ( 点击触发)
    private View.OnClickListener waitSeckillonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // initDilog makes a new builder and message view each time, so both are ready here;
            // the text quotes the countdown currently shown in time.
            initDilog();
            dialogMsg.setText("抢购未开始，\n将于" + time.getText() + "后准时开秒！");
            builder.show();
        }
    };

    @BindView(R.id.banner)
    BannerView bannerView;
    private VieForShoppingBean vieForShoppingBean;
    /**
     * Set by handler when the count reaches zero, read by the TimerTask on the Timer thread, and
     * reset by initdata.
     */
    private boolean isCounDownFinish;
    private AlertDialog.Builder builder;
    /**
     * Created only after a successful buy reply; onDestroy cancels it if it exists.
     */
    private DownTime downTime;
    /**
     * Kept so a later oneMin reply can cancel the running task before it schedules a new one.
     */
    private TimerTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each onStart, so coming back to the page fetches the round again and restarts
        // the countdown through initdata.
        Api.getApi().oneMinVieForBuy(this, this,"oneMin");
    }

    /**
     * Blocks repeat join requests until dataSuccess or getNoData clears it.
     */
    private boolean isLoading;

    /**
     * Called when the countdown ends. If the round has a winner list, it shows the result;
     * otherwise it turns waitbutton into the join button.
     */
    private void initCountdownOpera() {
        time.setText("抢购进行中……");

        // A non-null winner list means the round has already ended.
        if (vieForShoppingBean.getLists().get(0).getSucc_usersList() != null) {
            time.setText("抢购已结束");
            String msg = " ";
            // If the current user is among the winners, the button switches to pay and the method
            // returns at once; otherwise each nickname is appended to msg and t1 is rewritten.
            for (int i = 0; i < vieForShoppingBean.getLists().get(0).getSucc_usersList().size(); i++) {
                VieForShoppingBean.ListsBean.Succ_user succ_user = vieForShoppingBean.getLists().get(0).getSucc_usersList().get(i);
                try {
                    String succUid = succ_user != null ? succ_user.getSpc_uid() : null;
                    // Compares the winner's uid with getInfoUtil().getUserId().
                    if (AllUtil.matchString(succUid) && succUid.equals(getInfoUtil().getUserId())) {
                        //相等就是说明 自己封求得主
                        t1.setText("您是本期抢购得主");
                        waitbutton.setClickable(true);
                        waitbutton.setBackgroundResource(R.drawable.seckill_seckill_listviewkuang);
                        waitbutton.setText("去支付");
                        waitbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The goods reply comes back with tag pay, and dataSuccess builds
                                // the checkout order from it.
                                Api.getApi().goods_getGoodInfoByApp(Seckill_DescriptionAcivity.this,
                                        vieForShoppingBean.getLists().get(0).getOldGosid(),
                                        Seckill_DescriptionAcivity.this, "pay");
                            }
                        });
                        return;
                    }
                    msg += succ_user.getSpc_nickname();
                    t1.setText("本轮抢购得主:" + msg);
                    waitbutton.setClickable(true);
                    waitbutton.setText("抢购结束");
                    waitbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initDilog();
                            dialogMsg.setText("抢购已结束，" + t1.getText());
                            builder.show();
                        }
                    });
                } catch (Exception e) {
                    // A failure on one winner is printed, and the loop moves on to the next.
                    e.printStackTrace();
                }
            }
            return;
        }

        waitbutton.setClickable(true);
        waitbutton.setBackgroundResource(R.drawable.seckill_seckill_listviewkuang);
        waitbutton.setText("抢购进行中");
        waitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a double tap from sending a second join request while one is pending.
                if (isLoading) { return; }
                isLoading = true;
                Api.getApi().spike_Spikeuser(Seckill_DescriptionAcivity.this,
                        vieForShoppingBean.getLists().get(0).getOldGosid(),
                        Seckill_DescriptionAcivity.this, "buy");
            }
        });
    }


    /**
     * Builds a new builder on each call, using the seckill_dialog layout and a button that only
     * dismisses. It is not cancelable, so the user must press that button.
     */
    private void initDilog() {
        seckillDialog = LayoutInflater.from(getApplicationContext()).inflate(R.layout.seckill_dialog, null);
        dialogMsg = (TextView) seckillDialog.findViewById(R.id.dialogMsg);
        // The dialog uses the activity as its context, since an AlertDialog needs an activity
        // window; the layout is inflated from the application context.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setView(seckillDialog);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.buy_detail);

        bannerList = new ArrayList<>();
    }

    private List<BannerModel> bannerList;

    /**
     * url holds comma-separated image addresses and each one becomes a slide, so "a.jpg,b.jpg"
     * gives two BannerModels.
     */
    private void initBanner(String url) {
        try {
            // Once the banner is set up, later oneMin replies leave it unchanged.
            if (bannerView.isInit()) {
                return;
            }
            String[] strings = url.split(",");
            bannerList = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setAdt_image(strings[i]);
                bannerList.add(bannerModel);
            }
            bannerView.setListener(this);
            bannerView.setScaleNum(1f, 1f);
            bannerView.setData(bannerList);
            bannerView.runBanner();
        } catch (Exception e) {
            // Any failure, such as a null url, is printed and the banner is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void dataSuccess(JSONObject js, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("oneMin")) {
            vieForShoppingBean = VieForShoppingBean.paseDate(js.toString());
            // A flag of 1 means the round came back and its first entry can be shown.
            if (vieForShoppingBean.getFlag() == 1) {
                //成功
                initdata(vieForShoppingBean.getLists());
            }
        } else if (tag.equals("buy")) {
            if (js.toString() != null) {
                try {
                    JSONObject jso = new JSONObject(js.toString());
                    String flag = jso.getString("flag");
                    // A string flag of "1" means the join was accepted. The button now only
                    // explains the wait, and DownTime counts 60 seconds before it asks for the
                    // winner.
                    if (flag.equals("1")) {
                        waitbutton.setText("抢购进行中");
                        waitbutton.setClickable(true);
                        waitbutton.setBackgroundResource(R.drawable.seckill_seckill_listviewkuang);
                        waitbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initDilog();
                                dialogMsg.setText("恭喜您成功参与抢购，将于" + second + "秒后出抢购得主");
                                builder.show();
                            }
                        });
                        // Counts 60000 ms in 1000 ms steps; onFinish sends the winner query.
                        downTime = new DownTime(60000, 1000, t1);
                        downTime.start();
                    }
                } catch (JSONException e1) {
                }
            }
        } else if (tag.equals("60secndodrefrehs")) {
            if (js.toString() != null) {
                try {
                    // refreshReply and winnerFlag are fields, so if parsing fails here, the values from an
                    // earlier response stay in use.
                    refreshReply = new JSONObject(js.toString());
                } catch (JSONException e) {
                }
            }
            if (refreshReply != null) {
                try {
                    winnerFlag = refreshReply.getString("flag");
                } catch (JSONException e) {

                }
            }
            // "1" means the current user won, "-2" means another user won and their nickname is
            // under user.spc_nickname, and "-1" clears t1.
            if (winnerFlag != null) {
                if (winnerFlag.equals("1")) {
                    //是秒杀得主！
                    t1.setText("恭喜，您是抢购得主！,请立即支付");
                    waitbutton.setBackgroundResource(R.drawable.seckill_seckill_listviewkuang);
                    waitbutton.setText("立即支付");
                    waitbutton.setClickable(true);
                    waitbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Api.getApi().goods_getGoodInfoByApp(Seckill_DescriptionAcivity.this,
                                    vieForShoppingBean.getLists().get(0).getOldGosid(),
                                    Seckill_DescriptionAcivity.this, "pay");
                        }
                    });
                } else if (winnerFlag.equals("-2")) {
                    try {
                        String spc_nickname = refreshReply.getJSONObject("user").getString("spc_nickname");
                        time.setText("抢购已结束");
                        t1.setText("本轮抢购得主：" + spc_nickname);
                        waitbutton.setText("抢购结束");
                        waitbutton.setClickable(true);
                        waitbutton.setBackgroundResource(R.drawable.seckill_seckill_listviewkuang);
                        waitbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initDilog();
                                dialogMsg.setText("抢购已结束，" + t1.getText());
                                builder.show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (winnerFlag.equals("-1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            t1.setText("");
                        }
                    });
                }
            }
        } else if (tag.equals("pay")) {
            // The won item goes to checkout as buy-now does: the round's product and price, its
            // shop from the goods reply, count 1.
            VieForShoppingBean.ListsBean listsBean = vieForShoppingBean.getLists().get(0);
            SpecModel model = new SpecModel();
            model.setProductId(listsBean.getOldGosid());
            model.setTitle(listsBean.getTitle());
            model.setPrice(listsBean.getPrice());
            model.setImageUrl(AllUtil.getJsonValue(js, "gos_thumbnail"));
            model.setShopId(AllUtil.getJsonValue(js, "gos_store_id"));
            // Shop name and image come from the round's store, while the shop id comes from the
            // goods reply.
            model.setShopName(vieForShoppingBean.getStoreBean().getName());
            model.setShopImgUrl(vieForShoppingBean.getStoreBean().getImage());
            // initCheckOrderData_buy builds the order from this one model; page and getGson belong
            // to the base activity.
            new OrderUtil(this, page, getGson()).initCheckOrderData_buy(model);
        }
        // Reached for every tag unless the page is finishing, so each reply releases the join
        // guard.
        isLoading = false;
    }

    @Override
    public void getNoData(JSONObject js, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("buy")) {
            String flag = js.optString("flag");
            if (flag.equals("-4")) {
                Toast.makeText(this, "您已参与过该商品的抢购,稍后再进来查看结果吧！", Toast.LENGTH_SHORT).show();
            }
        } else if (tag.equals("60secndodrefrehs")) {
            Toast.makeText(this, js.optString("msg"), Toast.LENGTH_SHORT).show();
        }
        isLoading = false;
    }

    //成功
    private void initdata(List<VieForShoppingBean.ListsBean> lists) {
        // Only the first entry in lists is shown.
        initBanner(lists.get(0).getBanner_url());
        VieForShoppingBean.ListsBean listsBean = lists.get(0);
        if (listsBean == null) return;
        tv_seckillitem_title.setText(AllUtil.matchString(listsBean.getTitle()) ? listsBean.getTitle() : "");
        cash.setText(AllUtil.matchString(listsBean.getPrice()) ? String.format(getResources().getString(R.string.price), listsBean.getPrice()) : "");
        oldprice.setText(AllUtil.matchString(listsBean.getMarket_price()) ? String.format(getResources().getString(R.string.market_price), listsBean.getMarket_price()) : "");
        // Seconds to count = leftSecond minus the server's now, both parsed as longs; for example
        // 1000 - 940 gives 60. A one-element array lets the anonymous task decrement it, and a
        // non-numeric value throws NumberFormatException.
        final long[] millisLeft = {Long.parseLong(listsBean.getLeftSecond()) - Long.parseLong(vieForShoppingBean.getNow())};
        // Cancels the previous ticking task so that two countdowns never run together.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // Drops ticks the old task already queued, so they cannot overwrite the new countdown.
        handler.removeMessages(1);
        isCounDownFinish = false;
        // Fires at once and then every 1000 ms. Each run posts the value and then decrements it,
        // so handler sees 60, 59 and so on down to 0, and 0 triggers initCountdownOpera.
        timer.schedule(countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (isCounDownFinish) { return; }
                handler.obtainMessage(1, millisLeft[0]).sendToTarget();
                millisLeft[0]--;
            }
        }, 0, 1000);

        like.setText(AllUtil.matchString(listsBean.getLike()) ? String.format(getResources().getString(R.string.like_count), listsBean.getLike()) : "");
        focus.setText(AllUtil.matchString(listsBean.getFocus()) ? String.format(getResources().getString(R.string.focus_count), listsBean.getFocus()) : "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downTime != null) {
            downTime.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //抢购60秒的预示倒计时
    public class DownTime extends CountDownTimer {
        /**
         * view is not stored; onTick writes to t1 directly.
         */
        public DownTime(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        //倒计时结束时调用
        public void onFinish() {
            //添加刷新60秒界面的 代码
            Api.getApi().spike_Getspikeuser(Seckill_DescriptionAcivity.this,
                    vieForShoppingBean.getLists().get(0).getOldGosid()
                    , Seckill_DescriptionAcivity.this, "60secndodrefrehs");
        }

        @Override
        //倒计时的过程中实时调用
        public void onTick(long millisUntilFinished) {
            // Only s is used; for example 45500 ms left gives s = 45500 % 60000 / 1000 = 45.
            long days = millisUntilFinished / (1000 * 60 * 60 * 24);
            long hours = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
            long s = (millisUntilFinished % (1000 * 60)) / 1000;

            second = (int) s; //修改60秒的倒计时数字

            // Guards against t1 being unbound when a late tick arrives.
            if (AllUtil.isNotNull(t1)) {
                t1.setText("请耐心等待" + s + "秒");
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_seckill_description_acivity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void postData(int state) {

    }
}
