/*
 * Shows one lucky-bag page chosen by an id from the calling page: its banner, product images, buy
 * link, title image and comment list. The logged-in user can also post a comment with up to three
 * uploaded pictures. Loading runs as a chain: initView calls postData(1), the "data" reply in
 * dataSuccess calls postData(4), and the "commentList" reply fills the comments. Every request
 * passes a tag, and dataSuccess and getNoData branch on that tag. Uploads run one at a time from a
 * queue, and two parallel lists stay index-aligned: server paths to submit and models to display.
 */
package com.alvelix.happylife.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jameni.pullview_lib.view.PullToRefreshBase;
import com.jameni.pullview_lib.view.PullToRefreshScrollView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.FudaiCommentAdapter;
import com.alvelix.happylife.adapter.FudaiProductAdapter;
import com.alvelix.happylife.adapter.ImageViewpager;
import com.alvelix.happylife.adapter.PublishCommentImagelistAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.api.uploadfile.DataBackHander;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.model.CommentModel;
import com.alvelix.happylife.model.FudaiMenuModel;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.model.ProductModel;
import com.alvelix.happylife.ui.baseactivity.TakePhotoActivity;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.CustomHelper;
import com.alvelix.happylife.utils.GetWindowSize;
import com.alvelix.happylife.utils.MainPageActionUtil;
import com.alvelix.happylife.view.NoScrollGridView;
import com.alvelix.happylife.view.NoScrollListView;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;
import com.alvelix.happylife.widget.dialog.SelectImageDialog;
import com.alvelix.happylife.widget.pop.PopFudai;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 福袋
 */
public class FuDaiActivity extends TakePhotoActivity implements TakeOrSelPicListener,
        GetDataListener, BaseDialog.BaseDialogListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,
        AdapterView.OnItemClickListener, ItemActionListener {

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.imgClickMore)
    ImageView imgClickMore;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @BindView(R.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.svUpload)
    NoScrollGridView svUpload;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.lvComment)
    NoScrollListView lvComment;
    @BindView(R.id.imgTop)
    ImageView imgTop;
    @BindView(R.id.svMain)
    PullToRefreshScrollView svMain;

    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.llItems)
    LinearLayout llItems;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.imgBackToTop)
    ImageView imgBackToTop;
    /**
     * Current bag id, first read from the intent; each "data" reply replaces it with the server's
     * "lugid", and menu switches compare against it.
     */
    private String fudaiID;
    /**
     * Menu array from the last "data" reply, handed to the popup when the more button is tapped;
     * stays null until that reply arrives.
     */
    private JSONArray menArray;
    private GetWindowSize getWindowSize;
    private int sWidth;
    /**
     * Server-side paths of the uploaded pictures, sent with the comment; index-aligned with
     * publishImageDatalist.
     */
    private List<String> commentImageList;
    private NormalDialog basediaolog;
    private SelectImageDialog selectImageDialog;
    private PublishCommentImagelistAdapter publishImageAdapter;
    private List<ImageModel> publishImageDatalist;
    private List<CommentModel> commentDataList;
    private FudaiCommentAdapter commentAdapter;
    /**
     * Queue of picked pictures waiting to upload; the head is removed after each successful
     * upload.
     */
    private ArrayList<TImage> selectImageList;
    private DataBackHander hander;
    private CustomHelper customHelper;
    private List<ProductModel> productDataList;
    private FudaiProductAdapter productAdapter;
    @BindView(R.id.gvProduct)
    NoScrollGridView gvProduct;
    private List<FudaiMenuModel> menuDatalist;
    private PopFudai popFudai;
    @BindView(R.id.imgTitle)
    ImageView imgTitle;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.imgError)
    ImageView imgError;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    /**
     * Product id from the "gosid" field; the buy button does nothing while it is empty.
     */
    private String productId;


    @Override
    public int getContentViewId() {
        return R.layout.page_fudai;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("福袋");
        // The id is read here because postData(1) needs it as soon as initView finishes.
        fudaiID = getIntentValue(getIntent(), "fudaiID"); //获取上级页面传过来的值
        hander = new DataBackHander(this, "upload", true);
        basediaolog = new NormalDialog(context);
        basediaolog.setListener(this);
        customHelper = new CustomHelper();
        selectImageDialog = new SelectImageDialog(this, this);

        commentImageList = new ArrayList<>(); //评论图片集合
        menuDatalist = new ArrayList<>(); //头部菜单集合
        selectImageList = new ArrayList<>(); //上传图片集合

        // Pull refresh is disabled, so the two refresh callbacks below are never triggered by the
        // user.
        svMain.setMode(PullToRefreshBase.Mode.DISABLED); //禁用下拉刷新和上拉加载
        svMain.setOnRefreshListener(this);//刷新结果监听事件

        productDataList = new ArrayList<>();
        productAdapter = new FudaiProductAdapter(context, productDataList);
        gvProduct.setAdapter(productAdapter);

        //评论list
        commentDataList = new ArrayList<>();
        commentAdapter = new FudaiCommentAdapter(context, commentDataList);
        commentAdapter.setListener(this);
        lvComment.setAdapter(commentAdapter);

        //添加监听事件
        gvProduct.setOnItemClickListener(this);
        lvComment.setOnItemClickListener(this);

        //设置顶部横幅宽高
        getWindowSize = new GetWindowSize(context);
        sWidth = getWindowSize.getWindowWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgTop.getLayoutParams();
        params.width = sWidth;
        // Banner height keeps a 720:521 ratio; multiplying before dividing keeps integer
        // precision, e.g. width 1080 gives 1080*521/720 = 781.
        params.height = (sWidth * 521 / 720);

        publishImageDatalist = new ArrayList<>();
        publishImageAdapter = new PublishCommentImagelistAdapter(context, publishImageDatalist);
        int nSize40 = getResources().getDimensionPixelOffset(R.dimen.nSize40);
        // Thumbnail width fits five cells across after subtracting the nSize40 margin, e.g. (1080
        // - 80) / 5 = 200 px.
        int width = (sWidth - nSize40) / 5;
        publishImageAdapter.setImgWidth(width);
        publishImageAdapter.setListener(this);
        svUpload.setAdapter(publishImageAdapter);
        popFudai = new PopFudai(context, this);

        // The login area is set before the first request, so the comment box shows the right state
        // while data loads.
        initUserMsg();
        postData(1);

    }

    /**
     * Starts a request for an action code: 1 loads the bag, 4 loads comments, 2 publishes the
     * comment. Any other code does nothing. The tag passed with each request picks the dataSuccess
     * or getNoData branch that handles the reply.
     */
    @Override
    public void postData(int action) {
        switch (action) {
            case 1:
                String id = AllUtil.getSelfValue(fudaiID);
                Api.getApi().getFudaiData(context, id, this, "data");
                break;
            case 4:
                // The list is cleared before the request because the "commentList" branch only
                // appends.
                commentDataList.clear();
                Api.getApi().getFudaiCommentList(context, this, "commentList");
                break;
            case 2:
                String comment = AllUtil.getText(etComment);
                // Only server paths from finished uploads are sent, never the local files, so an
                // upload still in progress is not included.
                Api.getApi().publishFudaiComment(context, comment, fudaiID, commentImageList, this, "publish");
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * Handles successful replies by tag. Both guards stop work once the page is closing, so a late
     * reply cannot touch views that are being torn down.
     */
    @Override
    public void dataSuccess(JSONObject object, String tag) {
        //防止中断网络请求返回后的进行操作，引起的报错
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }

        String url = "";
        JSONArray jsonArray;
        JSONObject subObject;
        if (tag.equals("data")) {
            JSONObject json = AllUtil.getJsonObject(object, "data");
            jsonArray = AllUtil.getJsonArrayValue(json, "goods");
            // The server's ids overwrite the local state, so later menu comparisons and the buy
            // button use what the server returned.
            fudaiID = AllUtil.getJsonValue(json, "lugid");
            productId = AllUtil.getJsonValue(json, "gosid");
            // Cleared before refilling, so reloading or switching bags never duplicates products.
            productDataList.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                subObject = AllUtil.getJsonArrayItem(jsonArray, i);
                ProductModel model = new ProductModel();
                url = AllUtil.getJsonValue(subObject, "lus_img");
                model.setImageUrl(url);
                productDataList.add(model);
            }

            productAdapter.updateList(productDataList);

            String money = AllUtil.getJsonValue(json, "buy");
            tvBuy.setText(money);
            url = AllUtil.getJsonValue(json, "title");
            // The title image is shown only when the "title" field passes matchString; otherwise
            // it is hidden, so an image from a previous bag is not left on screen.
            if (AllUtil.matchString(url)) {
                AllUtil.displayImage(context, imgTitle, url);
                imgTitle.setVisibility(View.VISIBLE);
            } else {
                imgTitle.setVisibility(View.GONE);
            }

            // Comments are requested only after the bag data is in, which makes the comment load
            // the second step of the chain.
            postData(4);
            menArray = AllUtil.getJsonArrayValue(json, "list");

        }
        if (tag.equals("commentList")) {
            JSONObject json = AllUtil.getJsonObject(object, "data");
            jsonArray = AllUtil.getJsonArrayValue(json, "comment");
            String countStr = AllUtil.getJsonValue(json, "commentnum");
            // The count is wrapped in a coloured HTML span; when the field is blank the text falls
            // back to a count of 0.
            if (AllUtil.matchString(countStr)) {
                countStr = "已有<font color='#98d102'> " + countStr + " </font>条评论";
                tvCommentCount.setText(Html.fromHtml(countStr));
            } else {
                tvCommentCount.setText(Html.fromHtml("已有<font color='#98d102'> 0 </font>条评论"));
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                subObject = AllUtil.getJsonArrayItem(jsonArray, i);
                CommentModel model = new CommentModel();
                model.setCommentId(AllUtil.getJsonValue(subObject, "lut_uid"));
                model.setHeadUrl(AllUtil.getJsonValue(subObject, "tximg"));
                model.setName(AllUtil.getJsonValue(subObject, "mer_nickname"));
                model.setTitle(AllUtil.getJsonValue(subObject, "lut_content"));
                List<String> commentImagelist = new ArrayList<>();
                //评论图片列表
                JSONArray imageArray = AllUtil.getJsonArrayValue(subObject, "lut_img");
                // Each comment's "lut_img" array becomes its own string list, which the adapter
                // and the image viewer use.
                for (int j = 0; j < imageArray.length(); j++) {
                    commentImagelist.add(AllUtil.getJsonStringArrayItem(imageArray, j));
                }
                model.setImagelist(commentImagelist);
                commentDataList.add(model);
            }
            commentAdapter.updateList(commentDataList);
        }
        // After a successful publish the text box, the submit list and the thumbnails are all
        // reset, so the next comment starts empty; the server message is shown if present.
        if (tag.equals("publish")) {
            commentImageList.clear();
            publishImageDatalist.clear();
            etComment.setText("");
            publishImageAdapter.updateList(publishImageDatalist);
            String msg = AllUtil.getJsonMsg(object);
            if (AllUtil.matchString(msg)) {
                showTip(msg);
            } else {
                showTip("发布成功");
            }

        }
        if (tag.equals("upload")) {
            ImageModel model = new ImageModel();
            // The raw path is kept for submission, and the full URL from getImageUrl is used for
            // display; both lists grow by one item, so they stay index-aligned.
            String imageUrl = AllUtil.getJsonValue(object, "img");
            model.setImageUrl(AllUtil.getImageUrl(imageUrl));
            commentImageList.add(imageUrl); //提交图片url list
            publishImageDatalist.add(model); //显示图片list
            // Removing the finished head moves the next queued picture to index 0. The loading
            // view stays visible until the queue is empty, and the thumbnails refresh once at the
            // end.
            selectImageList.remove(0);
            if (AllUtil.matchList(selectImageList)) {
                upLoadImage(selectImageList.get(0).getCompressPath());
            } else {
                setLoadingView(false);
                showTip("上传成功");
                publishImageAdapter.updateList(publishImageDatalist);
            }
        }
    }


    /**
     * Handles failure replies by tag, with the same guards against a closing page.
     */
    @Override
    public void getNoData(JSONObject object, String tag) {
        //防止中断网络请求返回后的进行操作，引起的报错
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        String msg = "";
        if (tag.equals("data")) {
            String flag = AllUtil.getJsonValue(object, "flag");
            // The flag values -1 and -2 each show a different error image; any other flag changes
            // nothing.
            if (flag.equals("-1")) {
                imgError.setImageResource(R.mipmap.logo_fudai_zao);
                imgError.setVisibility(View.VISIBLE);
            }
            if (flag.equals("-2")) {
                imgError.setImageResource(R.mipmap.logo_fudai_wan);
                imgError.setVisibility(View.VISIBLE);
            }
        }
        if (tag.equals("commentList")) {

        }
        if (tag.equals("publish")) {
            msg = AllUtil.getJsonMsg(object);
            showTip(msg);
        }
        // On a failed upload the loading view is hidden but the queue is left as is, since only
        // dataSuccess advances the chain.
        if (tag.equals("upload")) {
            showTip("上传失败");
            setLoadingView(false);
        }
    }

    /**
     * 初始化MenuList
     */
    public void initMenuList(JSONArray array) {
        // Old views and models are dropped first so a rebuild does not stack a second menu.
        llItems.removeAllViewsInLayout();
        menuDatalist.clear();
        int length = array.length();
        ImageView num = new ImageView(context);
        int nSize5 = getResources().getDimensionPixelOffset(R.dimen.nSize5);
        int nSize90 = getResources().getDimensionPixelOffset(R.dimen.nSize90);
        LinearLayout.LayoutParams numP = new LinearLayout.LayoutParams(nSize90, nSize90);
        int totalHeight = 0;
        totalHeight += nSize90;
        num.setLayoutParams(numP);
        num.setImageResource(R.mipmap.logo_fudai);
        llItems.addView(num);

        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = AllUtil.getJsonArrayItem(array, i);
            FudaiMenuModel model = new FudaiMenuModel();
            model.setFudaiId(AllUtil.getJsonValue(jsonObject, "lug_id"));
            model.setName(AllUtil.getJsonValue(jsonObject, "lug_name"));
            menuDatalist.add(model);

            TextView item = new TextView(context);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nSize90, nSize90 / 2);
            p.setMargins(0, nSize90 / 10, 0, 0);
            totalHeight += nSize90 / 2;
            item.setLayoutParams(p);
            item.setBackgroundResource(R.drawable.bg_fudai_menu_circle);
            item.setText(model.getName());
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColor(R.color.white));
            item.setSingleLine();
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setOnClickListener(menuClickListener);
            //tag 为该项在 menuDatalist 中的下标
            item.setTag(AllUtil.toString(i));
            llItems.addView(item);
        }
        //返回主页
        FudaiMenuModel model = new FudaiMenuModel();
        // The id "-1" is the marker menuClickListener checks to leave for the main page.
        model.setFudaiId("-1");
        model.setName("返回主页");
        menuDatalist.add(model);

        TextView item = new TextView(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nSize90, nSize90 / 2);
        p.setMargins(0, nSize90 / 10, 0, 0);
        totalHeight += nSize90 / 2;
        item.setPadding(nSize5, nSize5, nSize5, nSize5);
        item.setLayoutParams(p);
        item.setBackgroundResource(R.drawable.bg_fudai_menu_circle);
        item.setText(model.getName());
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(getResources().getColor(R.color.white));
        item.setSingleLine();
        item.setEllipsize(TextUtils.TruncateAt.END);
        // The tag equals length because this entry is added after the length array entries, so its
        // index in menuDatalist is exactly length.
        item.setTag(AllUtil.toString(length));
        item.setOnClickListener(menuClickListener);
        llItems.addView(item);

        RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) line1.getLayoutParams();
        p1.height = totalHeight;
        RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) line2.getLayoutParams();
        p2.height = totalHeight;

    }

    /**左边菜单列表点击监听*/
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Turns the tag string back into an index into menuDatalist, which initMenuList filled
            // in the same order as the views.
            int position = AllUtil.toInteger(v.getTag().toString());
            FudaiMenuModel model = menuDatalist.get(position);
            // The "-1" marker sends an action to the main page, opens it and closes this page.
            if ("-1".equals(model.getFudaiId())) {
                //调到首页
                MainPageActionUtil util = new MainPageActionUtil();
                util.sendAciton(context, 1);
                page.goMainActivity_To_Top();
                finish();
                return;
            }
            // Tapping the bag already shown only hides the menu and scrolls up; nothing is
            // reloaded.
            if (AllUtil.matchString(fudaiID) && fudaiID.equals(model.getFudaiId())) {
                llItems.setVisibility(View.GONE);
                onViewClicked(imgBackToTop); //回到顶部
                return;
            }
            // Old data is cleared before the new id is set and loaded, so the new bag's lists
            // start empty.
            clearPageData();
            fudaiID = model.getFudaiId();
            postData(1);
            llItems.setVisibility(View.GONE);
            onViewClicked(imgBackToTop); //回到顶部

        }
    };

    /**
     * Also called directly with a view from other methods to reuse its scroll-to-top and publish
     * behaviour.
     */
    @OnClick({R.id.imgClickMore, R.id.tvLogin, R.id.tvBuy, R.id.imgBackToTop, R.id.tvUpload, R.id.imgTitle, R.id.tvPublish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBuy:
                if (AllUtil.matchString(productId)) {  //商品详情页
                    page.goProductDetailActivity(productId);
                }
                break;
            case R.id.imgBackToTop:
                svMain.getRefreshableView().scrollTo(0, 0); //回到顶部
                break;
            case R.id.imgClickMore:
                // The button stays hidden while the popup is open; itemActionListener shows it
                // again for action 2.
                imgClickMore.setVisibility(View.INVISIBLE);
                popFudai.initMenuData(menArray);
                popFudai.showAsDropDown(imgClickMore, 0, -100);

                break;
            case R.id.tvLogin:
                if (!isLogin()) {
                    // Request code 100 means login was started from this button, so
                    // onActivityResult only refreshes the user area.
                    page.goLoginActivity(100);
                } else {
                    showTip("你已经登录");
                }
                break;
            case R.id.tvPublish:
                if (isLogin()) {
                    // Publishing stops with a tip when the comment box fails the matchEditText
                    // check.
                    if (AllUtil.matchEditText(etComment)) {
                        showTip("请输入评论内容");
                        return;
                    }
                    postData(2);
                } else {
                    // Request code 200 lets onActivityResult resume the publish after login.
                    page.goLoginActivity(200);
                }
                break;
            case R.id.tvUpload:
                boolean bool = AllUtil.matchList(publishImageDatalist);
                // At most three pictures per comment; the picker is not opened once three
                // thumbnails exist.
                if (bool && publishImageDatalist.size() == 3) {
                    showTip("最多传3张");
                    return;
                }
                checkAppPermission();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 100 is treated as a finished login; for code 200 the publish tap is
        // also replayed.
        if (requestCode == 100 && resultCode == 100) { //登录回来
            initUserMsg();

        }
        if (requestCode == 200 && resultCode == 100) {
            initUserMsg();
            onViewClicked(tvPublish);
        }
    }

    /**
     * Switches the comment area between the user's avatar and nickname and the login prompt, using
     * the stored user info.
     */
    public void initUserMsg() {
        //初始化评论输入框还有登录状态
        if (isLogin()) {
            AllUtil.getImageloader(context)
                    .displayImage(getInfoUtil().getheadUrl(), imgHead, AllUtil.getOptionWithCircle(context));
            tvNick.setText(getInfoUtil().getNickname());
            llUserInfo.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        } else {
            llUserInfo.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLeftClick(int type) {

    }

    @Override
    public void onRightClick(int type) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pId = parent.getId();
        if (pId == R.id.gvProduct) {
        }
        if (pId == R.id.lvComment) {

        }
    }

    @Override
    public void takePic() {
        customHelper.setCrop(false);
        // Action 1 takes a new photo with cropping off; selectPic uses action 2 for the gallery.
        customHelper.onClick(1, getTakePhoto());
    }

    @Override
    public void selectPic() {
        TakePhoto photo = getTakePhoto();
        int count = publishImageAdapter.getCount();
        //设置从相册选择图片张数
        photo.setHowMuchSelecPic(3 - count);
        customHelper.setMaxSelectPic(3 - count);
        customHelper.setCrop(false);
        customHelper.onClick(2, photo);

    }

    /**
     * Queues the returned pictures, trimmed to the free slots, and starts the upload chain. For
     * example, 1 existing and 3 picked gives 2 free slots, so only the first two are queued.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        int count = publishImageAdapter.getCount();
        int itemsCount = result.getImages().size();
        int residueCount = 3 - count; //剩余可上传张数
        ArrayList<TImage> arrayList = result.getImages();
        if (residueCount > 0) {
            //足够剩余上传数
            if (itemsCount < residueCount || itemsCount == residueCount) {
                // The result's own list becomes the queue, so the later remove(0) calls change
                // that list.
                selectImageList = arrayList;
            }
            //超过最大可上传数
            if (itemsCount > residueCount) {
                // Clear then copy keeps only the first residueCount pictures in pick order.
                selectImageList.clear();
                for (int i = 0; i < residueCount; i++) {
                    selectImageList.add(arrayList.get(i));
                }
            }
        }
        AllUtil.printMsg("size ==" + selectImageList.size());
        // When no slot was free, the queue is not reassigned and only what it already holds is
        // uploaded.
        if (AllUtil.matchList(selectImageList)) {
            upLoadImage(selectImageList.get(0).getCompressPath());
        }
    }

    /**
     * 上传文件，调用接口
     */
    public void upLoadImage(String patch) {
        // The loading view is hidden again by the last successful upload or by a failed one.
        setLoadingView(true);
        Api.getApi().uploadImage_Fudai(context, patch, hander, this, "upload");
    }

    public void checkAppPermission() {
        //动态权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int value = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (value != (PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            } else {
                isTakeOrSel = true;
                selectImageDialog.show();
            }
        } else {
            isTakeOrSel = true;
            selectImageDialog.show();
        }
    }

    public void setLoadingView(boolean bool) {
        if (bool) {
            rlLoading.setVisibility(View.VISIBLE);
        } else {
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Created on first use and reused for every later image view.
     */
    Dialog dialog = null;

    @Override
    public void itemActionListener(Object object, int position, int action) {
        // Action 0 comes with a CommentModel, and position is the picture to open first in the
        // pager.
        if (action == 0) {  //  查看照片
            CommentModel model = (CommentModel) object;
            ArrayList<String> arrayList = (ArrayList<String>) model.getImagelist();
            boolean bool = AllUtil.matchList(arrayList);
            if (bool) {
                if (dialog == null) {
                    //初始化 Dialog
                    dialog = new Dialog(this, R.style.custom_dialog);
                    dialog.setContentView(R.layout.show_image);
                }
                ViewPager viewPage = (ViewPager) dialog.findViewById(R.id.show_logo);
                ImageViewpager.show(this, viewPage, arrayList, position);
                dialog.show();
                // The width of -1 makes the dialog fill the screen horizontally; the layout is set
                // after show().
                dialog.getWindow().setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        if (action == 1) {  //删除照片
            // Position indexes both parallel lists, so both are removed at the same index. The
            // "delete" reply has no branch in dataSuccess, so the local removal does not wait for
            // the server.
            String name = commentImageList.get(position);
            Api.getApi().deleteFudaiPubulishImage(context, name, this, "delete");
            publishImageDatalist.remove(position); //展示图片集合
            commentImageList.remove(position);  //提交图片集合
            publishImageAdapter.updateList(publishImageDatalist);
            showTip("删除成功");
        }

        if (action == 2) {
            imgClickMore.setVisibility(View.VISIBLE);
        }
        // Action 4 leaves for the main page the same way as the "-1" menu entry.
        if (action == 4) {
            MainPageActionUtil util = new MainPageActionUtil();
            util.sendAciton(context, 1);
            page.goMainActivity_To_Top();
            finish();
        }
        if (action == 5) {
            // Action 5 switches bags from the popup: the same bag only scrolls up, while a
            // different one is cleared and reloaded.
            FudaiMenuModel model = (FudaiMenuModel) object;
            if (model.getFudaiId().equals(fudaiID)) {
                onViewClicked(imgBackToTop); //回到顶部
                return;
            }
            clearPageData();
            fudaiID = model.getFudaiId();
            postData(1);
            onViewClicked(imgBackToTop); //回到顶部
        }
    }

    /**
     * 清除每个页面的数据
     */
    public void clearPageData(){
        commentImageList.clear();
        publishImageDatalist.clear();
        commentDataList.clear();
        productDataList.clear();

        productAdapter.updateList(productDataList);
        commentAdapter.updateList(commentDataList);
        publishImageAdapter.updateList(publishImageDatalist);
        etComment.setText("");
        productId = "";
    }
}
