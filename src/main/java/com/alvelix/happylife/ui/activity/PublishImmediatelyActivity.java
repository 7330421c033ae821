/*
 * Collects a service listing in one form and sends it to the server as a single PublishDataInfo
 * draft held in bean. Text watchers copy accepted input into bean. Child screens for description,
 * category, service area, own area, map location and the picture lists report back through
 * onActivityResult, which routes on request codes. toPublish checks the fields in a fixed order,
 * marks and scrolls to the first one that fails, and otherwise sends bean. Server replies arrive
 * in dataSuccess or getNoData, routed on tag strings. With a productId extra the screen loads and
 * edits an existing listing; without one it prefills from store info or the device location.
 * selectPicPostion decides whether picker results go to the top picture group (1) or the bottom
 * one (2).
 */
package com.alvelix.happylife.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.GalleryAdapterPublish;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.i.TakeOrSelPicListener;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.model.PersonInfoBean;
import com.alvelix.happylife.model.PublishDataInfo;
import com.alvelix.happylife.model.StoreInfo;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.BaiduMapUtilByRacer;
import com.alvelix.happylife.utils.CustomHelper;
import com.alvelix.happylife.utils.GetCityListUtil;
import com.alvelix.happylife.utils.JsonPaseUtils;
import com.alvelix.happylife.utils.SharedPreferencesUtil;
import com.alvelix.happylife.utils.TextUtil;
import com.alvelix.happylife.utils.ToastUtil;
import com.alvelix.happylife.widget.HorizontalListView;
import com.alvelix.happylife.widget.Take_SelectPic_PopupWindow;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Subclasses TakePhotoActivity so that captured photos come back through takeSuccess. Implements
 * the popup callbacks takePic and selectPic, and the Api callbacks dataSuccess and getNoData,
 * which this activity passes as the listener on every request.
 */
public class PublishImmediatelyActivity extends TakePhotoActivity implements TakeOrSelPicListener, GetDataListener {
    @BindView(R.id.rc_top_pic_show)
    RecyclerView rc_top_pic_show;
    @BindView(R.id.rc_bottom_pic_show)
    RecyclerView rc_bottom_pic_show;
    @BindView(R.id.ll_top_sel_pic)
    LinearLayout ll_top_sel_pic;
    @BindView(R.id.ll_bottom_take_sel_pic)
    LinearLayout ll_bottom_take_sel_pic;
    @BindView(R.id.fl_take_photo)
    FrameLayout fl_take_photo;
    @BindView(R.id.photolistview)
    HorizontalListView photolistview;
    @BindView(R.id.tablerow_describe)
    TableRow tablerow_describe;
    @BindView(R.id.lyt_hlist)
    LinearLayout lyt_hlist;
    @BindView(R.id.fl_photo_cover_take)
    FrameLayout fl_photo_cover_take;
    @BindView(R.id.fl_detail_img)
    FrameLayout fl_detail_img;
    @BindView(R.id.fl_photo_detail_take)
    FrameLayout fl_photo_detail_take;
    @BindView(R.id.tv_lifeguide_pub_describe)
    TextView tv_lifeguide_pub_describe;
    @BindView(R.id.tv_lifeguide_pub_type)
    TextView tv_lifeguide_pub_type;
    @BindView(R.id.et_lifeguide_pub_title)
    EditText et_lifeguide_pub_title;
    @BindView(R.id.et_service_base_price)
    EditText et_service_base_price;
    @BindView(R.id.et_lifeguide_pub_price)
    EditText et_lifeguide_pub_price;
    @BindView(R.id.et_pub_stock)
    EditText et_pub_stock;
    @BindView(R.id.et_service_remarks)
    EditText et_service_remarks;
    @BindView(R.id.tv_lifeguide_pub_service_area)
    TextView tv_lifeguide_pub_service_area;
    @BindView(R.id.et_lifeguide_pub_contact_person)
    EditText et_lifeguide_pub_contact_person;
    @BindView(R.id.et_lifeguide_pub_contact_tel)
    EditText et_lifeguide_pub_contact_tel;
    @BindView(R.id.tv_my_area)
    TextView tv_my_area;
    @BindView(R.id.et_lifeguide_pub_my_address)
    EditText et_lifeguide_pub_my_address;
    @BindView(R.id.cb_personal)
    CheckBox cb_personal;
    @BindView(R.id.cb_store)
    CheckBox cb_store;
    @BindView(R.id.cb_other)
    CheckBox cb_other;
    @BindView(R.id.iv_gotoselectplace)
    ImageView iv_gotoselectplace;
    @BindView(R.id.btn_publish)
    Button btn_publish;
    @BindView(R.id.ll_lifeguide_pub_describe)
    LinearLayout ll_lifeguide_pub_describe;
    @BindView(R.id.ll_lifeguide_pub_type)
    LinearLayout ll_lifeguide_pub_type;
    @BindView(R.id.ll_remarks)
    LinearLayout ll_remarks;
    @BindView(R.id.llregion)
    LinearLayout llregion;
    @BindView(R.id.ll_my_area)
    LinearLayout ll_my_area;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.et_contact_qq)
    EditText et_contact_qq;
    @BindView(R.id.tr_identity)
    TableRow tr_identity;
    @BindView(R.id.bt_call)
    ImageView bt_call;
    @BindView(R.id.uploadprogress)
    ProgressBar uploadprogress;


    /**
     * True only when the launching intent carries a non-empty productId. In that case initDate
     * skips the store-info prefill, because the loaded listing fills the form instead.
     */
    private boolean isEdit;
    /**
     * The two picture groups. They are handed to the adapters in initView, replaced by the lists
     * returned from the image list screen, and joined into comma-separated paths by toPublish.
     */
    private ArrayList<TImage> topImageList, bottomImageList;
    ArrayList<TImage> listPicInfo;
    /**
     * Compress-path mirrors of the two groups. takeSuccess appends to them, and a return from the
     * image list rebuilds them from "picLists" with the marker "firstPostion" put at index 0 when
     * non-empty. For example, ["a","b"] becomes ["firstPostion","a","b"].
     */
    private ArrayList<String> topImageList_compress_path, bottomImageList_compress_path;
    private ArrayList<String> selPicLists;
    private ArrayList<String> selectPicList;
    /**
     * Passed to PublishImageListActivity under ALREAD_PIC and replaced by whatever list that
     * screen returns under the same key.
     */
    private ArrayList<String> upLoadSuccessOriginPaht;
    /**
     * 1 targets the top group and 2 the bottom group. It is set before the popup or image list
     * opens and read later by selectPic, takeSuccess, showImg and onActivityResult. Any other
     * value makes those methods leave both groups alone.
     */
    private int selectPicPostion;
    private ArrayList<TImage> take_Pic_Path = new ArrayList<>();
    private GalleryAdapterPublish topPicAdapter, bottomPicAdapter;
    private Take_SelectPic_PopupWindow popupWindow;
    CustomHelper customHelper;
    private View rootView;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String productId;
    /**
     * Owner-type codes stored in bean by SelectIndentity. initPageData maps the same numbers back:
     * 1 checks "other", 2 "personal" and 3 "store".
     */
    private String CB_OTHER = "1";
    private String CB_PERSONAL = "2";
    private String CB_STORE = "3";
    /**
     * Compared with the user-info type id in dataSuccess; a match hides the store checkbox.
     */
    private String MER_GID = "1";
    private PersonInfoBean personInfoBean;
    private String selectWhichTypeState;
    /**
     * The draft sent by toPublish. Watchers, result handlers and server replies write into it, and
     * in edit mode initPageData replaces it with the loaded listing.
     */
    PublishDataInfo bean = new PublishDataInfo();
    private String tel;
    private String provinceId;
    private String cityId;
    private String countryIdAll;
    /**
     * Request codes. Each must differ from the others, since onActivityResult picks its branch by
     * code alone. The image list screen uses RequestCode.
     */
    private final int ll_lifeguide_pub_describe_reqCode = 1002;
    private final int ll_lifeguide_pub_type_reqCode = 1003;
    private final int iv_gotoselectplace_reqCode = 1001;
    private final int llregion_reqCode = 1004;
    /**
     * Static, so the values are shared by every instance of this screen. They are read from the
     * intent in initView, updated by category picks and loaded listings, and handed to
     * PublishTypeSelect.
     */
    public static String cateid, catename;
    /**
     * "province city" text for the service-area picker. It defaults to the saved city preference
     * in initDate.
     */
    private String placeString_service = "";
    private String country = "";
    private String country_area = "";
    private final int RequestCode = 123;
    private final int ll_my_area_reqCode = 1005;
    private String placeString_my_area = "";

    /**
     * The order matters. Views must be bound before initView configures them. initView must create
     * the lists and adapters before initDate sends requests whose replies use them, and before
     * initCtrol attaches listeners to those adapters.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.page_publish_immediately, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initDate();
        initCtrol();

    }

    /**
     * Must run before initDate checks isEdit. The detail reply comes back to dataSuccess under
     * TAG__PRODUCT_DETAIL.
     */
    private void getExtraData() {
        productId = getIntent().getStringExtra("productId");
        if (!TextUtils.isEmpty(productId)) {
            Api.getApi().getLifeProdectDetail(this, productId, PublishImmediatelyActivity.this, TAG__PRODUCT_DETAIL);
            bean.setProductId(productId);
            isEdit = true;
        }

    }

    /**
     * Makes the three checkboxes behave as one single-choice group. A click on any of them leaves
     * only that one checked and records its owner code in bean.
     */
    @OnClick({R.id.cb_personal, R.id.cb_store, R.id.cb_other})
    public void checkIndentity(View v) {
        switch (v.getId()) {
            case R.id.cb_other:
                SelectIndentity(false, false, true, CB_OTHER);
                break;
            case R.id.cb_personal:
                SelectIndentity(true, false, false, CB_PERSONAL);
                break;
            case R.id.cb_store:
                SelectIndentity(false, true, false, CB_STORE);
                break;
        }
    }

    /**
     * Fires on every keystroke. Rejected text shows a toast and leaves bean's previous name in
     * place; toPublish rereads the field in any case.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_lifeguide_pub_title)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtil.isValidTile(text)) {
            Toast.makeText(this, R.string.error_gos_name, Toast.LENGTH_LONG).show();
            return;
        }
        bean.setGosName(text.toString());
    }

    /**
     * Rejected text keeps the previous remarks in bean. toPublish applies its own 5–20 length rule
     * to the field.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_service_remarks)
    void onTextChanged1(CharSequence text, int start, int before, int count) {
        if (!TextUtil.isValid(text)) {
            ToastUtil.getInstance().showToast(this, R.string.error_service_desc, Toast.LENGTH_SHORT);
            return;
        }
        bean.setGosSerDesc(text.toString());
    }

    /**
     * Non-empty text that fails checkBasePrice clears the field. That setText("") fires this
     * watcher again with empty text, which skips the check and stores "" in bean. Empty text is
     * therefore stored too.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_service_base_price)
    void onTextChanged2(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtil.checkBasePrice(text.toString())) {
                et_service_base_price.setText("");
                ToastUtil.getInstance().showToast(this, R.string.error_service_base_price, Toast.LENGTH_SHORT);
                return;
            }
        }
        bean.setGosMinConsum(text.toString());
    }

    /**
     * Works like the base-price watcher. Because toPublish checks the price held in bean, clearing
     * the field here blanks the price that publishing will see.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_lifeguide_pub_price)
    void onTextChanged3(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtil.checkPrice(text.toString())) {
                et_lifeguide_pub_price.setText("");
                ToastUtil.getInstance().showToast(this, R.string.error_service_price, Toast.LENGTH_SHORT);
                return;
            }
        }
        bean.setGosPrice(text.toString());
    }

    /**
     * Rejected names keep the previous supplier in bean. toPublish later requires the bean value
     * to be 2–10 characters long.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_lifeguide_pub_contact_person)
    void onTextChanged4(CharSequence text, int start, int before, int count) {
        if (!TextUtil.isValidName(text.toString())) {
            ToastUtil.getInstance().showToast(this, R.string.error_supplier, Toast.LENGTH_SHORT);
            return;
        }
        bean.setGosSupplier(text.toString());
    }

    /**
     * An emptied field clears the number in bean.
     * checkGosContactNum reads that bean value, not the field.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_lifeguide_pub_contact_tel)
    void onTextChanged5(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            bean.setGosContactNum("");
            return;
        } else {
            // Non-empty input that fails the check keeps the last accepted number in bean rather
            // than clearing it.
            if (!TextUtil.isValidTelInput(text)) {
                ToastUtil.getInstance().showToast(this, R.string.error_contact, Toast.LENGTH_SHORT);
                return;
            }
        }
        bean.setGosContactNum(text.toString());
    }

    /**
     * Empty text returns without touching bean. This does no harm, because toPublish copies the QQ
     * field into bean directly.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_contact_qq)
    void onTextChanged6(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            return;
        } else {
            if (!TextUtil.isValidTelInput(text)) {
                ToastUtil.getInstance().showToast(this, R.string.error_contact, Toast.LENGTH_SHORT);
                return;
            }
        }
        bean.setGosQQ(text.toString());
    }

    /**
     * Only warns. The address reaches bean when toPublish copies the field, or from the location
     * result and locate.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.et_lifeguide_pub_my_address)
    void onTextChanged7(CharSequence text, int start, int before, int count) {
        if (!TextUtil.isValidTile(text)) {
            ToastUtil.getInstance().showToast(this, R.string.error_my_erea, Toast.LENGTH_SHORT);
            return;
        }
    }

    /**
     * When the phone field loses focus, runs the same check that toPublish uses. If the check
     * fails, it toasts and scrolls back to the field.
     */
    @OnFocusChange(R.id.et_lifeguide_pub_contact_tel)
    void onPasswordFocusChange(View view, boolean haChange) {
        if (!haChange) {
            checkGosContactNum();
        }
    }


    /**
     * Shared by the focus handler and toPublish. It judges the number held in bean, so text
     * rejected by the watcher counts only when an earlier accepted value is still stored.
     */
    private boolean checkGosContactNum() {
        if (TextUtils.isEmpty(bean.getGosContactNum())) {
            ToastUtil.getInstance().showToast(this, R.string.error_phone, Toast.LENGTH_SHORT);
            locationTo(et_lifeguide_pub_contact_tel);
            return false;
        }
        return true;
    }

    /**
     * Scrolls only when the view is entirely off screen. getLocalVisibleRect overwrites rect and
     * returns false when no part of v is visible. The target is v's offset inside the scroll
     * content.
     */
    @SuppressLint("NewApi")
    private void locationTo(View v) {
        Rect rect = new Rect();
        scrollView.getHitRect(rect);
        if (!v.getLocalVisibleRect(rect)) {
            int[] position = new int[2];
            v.getLocationInWindow(position);
            int[] origin = new int[2];
            scrollView.getLocationInWindow(origin);
            // For example, a view at window y 900 inside a ScrollView at window y 200 that is
            // already scrolled by 300 gives a target y of 900 - 200 + 300 = 1000.
            scrollView.smoothScrollTo(position[0] - origin[0] + scrollView.getScrollX(),
                    position[1] - origin[1] + scrollView.getScrollY());
        }
    }

    /**
     * Dispatches on the id of the clicked view. Each child screen starts with its own request code
     * so that onActivityResult can tell the replies apart. The two picture entries set
     * selectPicPostion before opening the popup.
     */
    public void onBtClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gotoselectplace:
                Intent intent = new Intent(this, LocationActivity.class);
                // Sends the current address and coordinates so that LocationActivity can start
                // from them. Its reply lands in the iv_gotoselectplace_reqCode case.
                intent.putExtra("my_address", et_lifeguide_pub_my_address.getText().toString());
                intent.putExtra("latitude", bean.getGosLat());
                intent.putExtra("longitude", bean.getGosLng());
                startActivityForResult(intent, iv_gotoselectplace_reqCode);
                break;
            case R.id.btn_publish:
                toPublish();
                break;
            case R.id.fl_take_photo:
                selectPicPostion = 1;
                showTakeOrSelectPic();
                break;
            case R.id.ll_bottom_take_sel_pic:
                selectPicPostion = 2;
                showTakeOrSelectPic();
                break;
            case R.id.ll_lifeguide_pub_describe:
                Intent intent1 = new Intent(PublishImmediatelyActivity.this, PublishDescActivity.class);
                intent1.putExtra("describe", bean.getGosDescription());
                startActivityForResult(intent1, ll_lifeguide_pub_describe_reqCode);
                break;
            case R.id.ll_lifeguide_pub_type:
                Intent intent2 = new Intent(PublishImmediatelyActivity.this, PublishTypeSelect.class);
                intent2.putExtra("cateid", cateid);
                intent2.putExtra("catename", catename);
                intent2.putExtra("lasttype", true);
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, ll_lifeguide_pub_type_reqCode);
                break;
            case R.id.llregion:
                Intent intent3 = new Intent(this, PublishAreaSelect.class);
                intent3.putExtra("placeString", placeString_service);
                intent3.putExtra("country", country);
                startActivityForResult(intent3, llregion_reqCode);
                break;
            case R.id.ll_my_area:
                // Opens the same area picker as the service area, but in single-select mode and
                // seeded with the own-area text. Its reply goes to the ll_my_area_reqCode case.
                Intent intent4 = new Intent(this, PublishAreaSelect.class);
                intent4.putExtra("placeString", placeString_my_area);
                intent4.putExtra("country", country_area);
                intent4.putExtra("isSingleSelect", true);
                startActivityForResult(intent4, ll_my_area_reqCode);
                break;

        }
    }

    // 检查发布信息
    private void toPublish() {
        // Without an auth key the user is sent to login and nothing is checked or sent.
        if (TextUtils.isEmpty(AppContext.getInstance().getInfoutil().getAukey())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // 内容标题
            String title = et_lifeguide_pub_title.getText().toString();
            // Each check below follows one pattern. On failure it shows a toast, gives the field
            // the bg_frame background, focuses and scrolls to it, then returns. On success it
            // restores bg_frame0. Only the first failing field is marked on each tap. The title
            // must be 4–35 characters, so 3 characters fail and 35 pass.
            if (TextUtils.isEmpty(title) || title.length() < 4 || title.length() > 35 || !TextUtil.isValidTile(title)) {
                Toast.makeText(this, R.string.error_gos_name, Toast.LENGTH_SHORT).show();
                et_lifeguide_pub_title.setBackgroundResource(R.drawable.bg_frame);
                et_lifeguide_pub_title.requestFocus();
                locationTo(et_lifeguide_pub_title);
                return;
            } else {
                et_lifeguide_pub_title.setBackgroundResource(R.drawable.bg_frame0);
                bean.setGosName(title);
            }
            // 服务描述
            String gosDescription = tv_lifeguide_pub_describe.getText().toString();
            // The description text comes from the describe screen and must be 10–3000 characters
            // long.
            if (TextUtils.isEmpty(gosDescription) || gosDescription.length() < 10 || gosDescription.length() > 3000) {
                Toast.makeText(this, R.string.error_gos_description, Toast.LENGTH_SHORT).show();
                tv_lifeguide_pub_describe.setBackgroundResource(R.drawable.bg_frame);
                tv_lifeguide_pub_describe.requestFocus();
                locationTo(tv_lifeguide_pub_describe);
                return;
            } else {
                tv_lifeguide_pub_describe.setBackgroundResource(R.drawable.bg_frame0);
            }
            // 选择分类
            if (TextUtils.isEmpty(bean.getGosCategoryId())) {
                Toast.makeText(this, R.string.pick_sub_type, Toast.LENGTH_SHORT).show();
                tv_lifeguide_pub_type.setBackgroundResource(R.drawable.bg_frame);
                tv_lifeguide_pub_type.requestFocus();
                locationTo(tv_lifeguide_pub_type);
                return;
            } else {
                tv_lifeguide_pub_type.setBackgroundResource(R.drawable.bg_frame0);
            }

            // ServiceOfferLocation

            if (TextUtils.isEmpty(bean.getGosSerRenid1()) || TextUtils.isEmpty(bean.getGosSerRenid2())) {
                Toast.makeText(this, R.string.error_area, Toast.LENGTH_SHORT).show();
                tv_lifeguide_pub_service_area.setBackgroundResource(R.drawable.bg_frame);
                tv_lifeguide_pub_service_area.requestFocus();
                locationTo(tv_lifeguide_pub_service_area);
                return;
            } else {
                tv_lifeguide_pub_service_area.setBackgroundResource(R.drawable.bg_frame0);
            }

            // 其他备注
            String remarks = et_service_remarks.getText().toString();
            // Remarks are optional. If present they must be 5–20 characters, so an empty field
            // passes and 4 characters fail.
            if (!TextUtils.isEmpty(remarks)) {
                if (remarks.length() < 5 || remarks.length() > 20) {
                    Toast.makeText(this, R.string.error_service_desc, Toast.LENGTH_SHORT).show();
                    et_service_remarks.setBackgroundResource(R.drawable.bg_frame);
                    et_service_remarks.requestFocus();
                    locationTo(et_service_remarks);
                    return;
                }
            }
            et_service_remarks.setBackgroundResource(R.drawable.bg_frame0);
            // BasePrice

            String basePrice = et_service_base_price.getText().toString();
            // This check reads the field text, while the price check below reads bean.
            if (TextUtils.isEmpty(basePrice)) {
                Toast.makeText(this, R.string.error_service_base_price, Toast.LENGTH_SHORT).show();
                et_service_base_price.setBackgroundResource(R.drawable.bg_frame);
                et_service_base_price.requestFocus();
                locationTo(et_service_base_price);
                return;
            } else {
                et_service_base_price.setBackgroundResource(R.drawable.bg_frame0);
            }
            // Price
            if (TextUtils.isEmpty(bean.getGosPrice())) {
                Toast.makeText(this, R.string.error_service_price, Toast.LENGTH_SHORT).show();
                et_lifeguide_pub_price.setBackgroundResource(R.drawable.bg_frame);
                et_lifeguide_pub_price.requestFocus();
                locationTo(et_lifeguide_pub_price);
                return;
            } else {
                et_lifeguide_pub_price.setBackgroundResource(R.drawable.bg_frame0);
            }

            // supplier
            if (TextUtils.isEmpty(bean.getGosSupplier()) || bean.getGosSupplier().length() < 2 || bean.getGosSupplier().length() > 10) {

                Toast.makeText(this, R.string.error_supplier, Toast.LENGTH_SHORT).show();
                et_lifeguide_pub_contact_person.setBackgroundResource(R.drawable.bg_frame);
                et_lifeguide_pub_contact_person.requestFocus();
                locationTo(et_lifeguide_pub_contact_person);
                return;
            } else {
                et_lifeguide_pub_contact_person.setBackgroundResource(R.drawable.bg_frame0);
            }
            // 联系电话
            if (!checkGosContactNum()) {
                return;
            }

            //  qq
            bean.setGosQQ(et_contact_qq.getText().toString());

            // my area
            if (TextUtils.isEmpty(bean.getBusinessRegion())) {
                Toast.makeText(this, R.string.error_area, Toast.LENGTH_SHORT).show();
                tv_my_area.setBackgroundResource(R.drawable.bg_frame);
                tv_my_area.requestFocus();
                locationTo(tv_my_area);
                return;
            } else {
                tv_my_area.setBackgroundResource(R.drawable.bg_frame0);
            }


            // BusinessAddress
            String BusinessAddress = et_lifeguide_pub_my_address.getText().toString();
            // The field text overwrites any address that the location picker or locate wrote into
            // bean, before the 5–50 character check.
            bean.setGosBusinessAddress(BusinessAddress);
            if (TextUtils.isEmpty(bean.getGosBusinessAddress()) || bean.getGosBusinessAddress().length() < 5 || bean.getGosBusinessAddress().length() > 50) {
                Toast.makeText(this, R.string.error_my_erea, Toast.LENGTH_SHORT).show();
                et_lifeguide_pub_my_address.setBackgroundResource(R.drawable.bg_frame);
                et_lifeguide_pub_my_address.requestFocus();
                locationTo(et_lifeguide_pub_my_address);
                return;
            } else {
                et_lifeguide_pub_my_address.setBackgroundResource(R.drawable.bg_frame0);
            }
            // Each picture's server path, comma-joined as the listing detail gives them back.
            String imgFiles = "", lifeguideImg = "";
            // Joins paths with commas and no trailing separator. Two images "a" and "b" give
            // "a,b"; an empty group gives "".
            for (TImage i : topImageList) {
                imgFiles += (imgFiles.isEmpty() ? "" : ",") + i.getCompressPath();
            }
            for (TImage i : bottomImageList) {
                lifeguideImg += (lifeguideImg.isEmpty() ? "" : ",") + i.getCompressPath();
            }
            bean.setImgFiles(imgFiles);
            bean.setLifeguideImg(lifeguideImg);

            // A missing minimum consumption only shows a notice; publishing still goes ahead.
            if (TextUtils.isEmpty(bean.getGosMinConsum())) {
                Toast.makeText(this, getResources().getString(R.string.stepPrice), Toast.LENGTH_SHORT).show();
            }

            bean.setAuKey(AppContext.getInstance().getInfoutil().getAukey());
            Log.i("ff", "publish getGosContactNum=" + bean.getGosContactNum());
            // The button stays disabled until the publish reply re-enables it, either in
            // dataSuccess or in getNoData.
            btn_publish.setEnabled(false); //避免重复点击
            Api.getApi().publishLifeInfo(this, bean, this, TAG__PUBLISH_LIFE_INFO);
        }
    }


    /**
     * The popup calls back into takePic or selectPic, and those use the current selectPicPostion.
     */
    private void showTakeOrSelectPic() {
        popupWindow.show(rootView);
    }


    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // The image list returned for the current group replaces that group's list; the
                // placeholder or list visibility then follows its size.
                case RequestCode:
                    selPicLists = data.getStringArrayListExtra("picLists");
                    if (selectPicPostion == 1) {
                        topImageList = (ArrayList<TImage>) data.getSerializableExtra(PublishImageListActivity.LISTPICINFO);
                        refreshTopRecyView();
                    } else if (selectPicPostion == 2) {
                        bottomImageList = (ArrayList<TImage>) data.getSerializableExtra(PublishImageListActivity.LISTPICINFO);
                        refreshBottomRecyView();
                    }
                    // Taken on every return from the image list, whichever group was open.
                    upLoadSuccessOriginPaht = data.getStringArrayListExtra(PublishImageListActivity.ALREAD_PIC);
                    if (selectPicPostion == 1) {
                        topImageList_compress_path.clear();
                        topImageList_compress_path.addAll(selPicLists);
                        if (topImageList_compress_path.size() > 0) {
                            topImageList_compress_path.add(0, "firstPostion");
                        }
                        topPicAdapter.updateList(topImageList);
                        topPicAdapter.notifyDataSetChanged();
                    } else if (selectPicPostion == 2) {
                        bottomImageList_compress_path.clear();
                        bottomImageList_compress_path.addAll(selPicLists);
                        if (bottomImageList_compress_path.size() > 0) {
                            bottomImageList_compress_path.add(0, "firstPostion");
                        }
                        bottomPicAdapter.updateList(bottomImageList);
                        bottomPicAdapter.notifyDataSetChanged();
                    }
                    // Both adapters are refreshed, so the group that was not edited also redraws.
                    topPicAdapter.notifyDataSetChanged();
                    bottomPicAdapter.notifyDataSetChanged();
                    break;
                case iv_gotoselectplace_reqCode:
                    et_lifeguide_pub_my_address.setText(data.getStringExtra("my_address"));
                    bean.setGosBusinessAddress(data.getStringExtra("my_address"));
                    bean.setGosLat(data.getStringExtra("latitude"));
                    bean.setGosLng(data.getStringExtra("longitude"));
                    break;
                case ll_lifeguide_pub_describe_reqCode:
                    String describe = data.getStringExtra("describe");
                    // An empty description is ignored, so the earlier text and bean value stay.
                    if (!TextUtils.isEmpty(describe)) {
                        tv_lifeguide_pub_describe.setText(describe);
                        bean.setGosDescription(describe);
                    }
                    break;

                case ll_lifeguide_pub_type_reqCode:
                    String subcateid = data.getStringExtra("subcateid");
                    String subcateName = data.getStringExtra("subcatename");
                    // Both the id and the name must be present; otherwise the previous category
                    // stays.
                    if (!TextUtils.isEmpty(subcateid) && !TextUtils.isEmpty(subcateName)) {
                        tv_lifeguide_pub_type.setText(subcateName);
                        catename = TextUtils.isEmpty(subcateName) ? "" : subcateName;
                        bean.setGosCategoryId(subcateid);
                    }
                    break;

                case llregion_reqCode:
                    placeString_service = data.getStringExtra("placeString");
                    country = data.getStringExtra("country");
                    provinceId = data.getStringExtra(PublishAreaSelect.ProvinceId);
                    cityId = data.getStringExtra(PublishAreaSelect.CityId);
                    countryIdAll = data.getStringExtra(PublishAreaSelect.CountryIdAll);
                    // The label is the place string followed directly by the country text, with no
                    // separator.
                    if (!TextUtils.isEmpty(placeString_service)) {
                        tv_lifeguide_pub_service_area.setText(placeString_service
                                + country);
                    }
                    try {
                        String[] t = placeString_service.split(" ");
                        // bean takes the picker's ids, not words from the place string. The ids
                        // are stored even when the label is left unchanged.
                        bean.setGosSerRenid1(provinceId);
                        bean.setGosSerRenid2(cityId);
                        bean.setGosSerRenid3(countryIdAll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ll_my_area_reqCode:
                    placeString_my_area = data.getStringExtra("placeString");
                    // countryIdAll is also written by the service-area case, so whichever picker
                    // returned last decides the value held here.
                    countryIdAll = data.getStringExtra(PublishAreaSelect.CountryIdAll);

                    country_area = data.getStringExtra("country");

                    try {
                        // The first two space-separated words become province and city. "P C"
                        // gives province P and city C. Fewer than two words throws inside the try;
                        // the exception is printed, and the label and region below are still set.
                        String[] t = placeString_my_area.split(" ");
                        bean.setProvince(t[0]);
                        bean.setCity(t[1]);
                        bean.setArea(country_area);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_my_area.setText(placeString_my_area +
                            " " + country_area
                    );
                    // The region text is "province city area" joined by single spaces, for example
                    // "P C A".
                    bean.setBusinessRegion(
                            placeString_my_area + " " + country_area);
                    bean.setBusinessRegionId(countryIdAll);
                    break;
            }
        }
    }


    /**
     * Sets exactly the three checkbox states passed in and records the matching owner code in
     * bean.
     */
    private void SelectIndentity(boolean personal, boolean store, boolean other, String gosOwnerType) {
        cb_personal.setChecked(personal);
        cb_store.setChecked(store);
        cb_other.setChecked(other);
        bean.setGosOwnerType(gosOwnerType);
    }

    /**
     * Creates the lists before the adapters that wrap them. The adapters start with the same list
     * objects that the other methods fill.
     */
    public void initView(Bundle savedInstanceState) {
        cateid = getIntent().getStringExtra("cateid");
        catename = getIntent().getStringExtra("catename");
        listPicInfo = new ArrayList<>();
        popupWindow = new Take_SelectPic_PopupWindow(this, this);
        customHelper = new CustomHelper();
        topImageList = new ArrayList<>();
        bottomImageList = new ArrayList<>();
        topImageList_compress_path = new ArrayList<>();
        bottomImageList_compress_path = new ArrayList<>();
        upLoadSuccessOriginPaht = new ArrayList<>();
        selectPicList = new ArrayList<>();
        topPicAdapter = new GalleryAdapterPublish(this, topImageList);
        bottomPicAdapter = new GalleryAdapterPublish(this, bottomImageList);
        LinearLayoutManager topManager = new LinearLayoutManager(this);
        topManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager bottomManager = new LinearLayoutManager(this);
        bottomManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_top_pic_show.setLayoutManager(topManager);
        rc_bottom_pic_show.setLayoutManager(bottomManager);
        rc_top_pic_show.setAdapter(topPicAdapter);
        rc_bottom_pic_show.setAdapter(bottomPicAdapter);
    }

    /**
     * 获取数据
     */
    private void initDate() {
        sharedPreferencesUtil = new SharedPreferencesUtil(PublishImmediatelyActivity.this, "selected_city");
        // Only when both the saved province and the saved city are non-empty do the two place
        // strings default to "province city"; otherwise they stay "".
        if (!TextUtils.isEmpty((String) sharedPreferencesUtil.getData("province_key", "")) &&
                !TextUtils.isEmpty((String) sharedPreferencesUtil.getData("city", ""))) {
            placeString_service = (String) sharedPreferencesUtil.getData("province_key", "") + " " + (String) sharedPreferencesUtil.getData("city", "");
            placeString_my_area = (String) sharedPreferencesUtil.getData("province_key", "") + " " + (String) sharedPreferencesUtil.getData("city", "");
        }
        // User info is always requested. The store-info request depends on isEdit, which
        // getExtraData has to set first.
        Api.getApi().member_getUserInfo(this, this, TAB__GET_USER_INFO);
        getExtraData();
        if (!isEdit) {
            Api.getApi().store_getlifeStoreInfo(this, this, TAG__GETSTOES);
        }

    }

    /**
     * Tapping any picture opens the image list for its group. Long presses do nothing.
     */
    private void initCtrol() {
        topPicAdapter.setOnitemListener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                selectPicPostion = 1;
                showImg();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        bottomPicAdapter.setOnitemListener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                selectPicPostion = 2;
                showImg();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }


    @Override
    public void takePic() {
        // Hands the TakePhoto instance to customHelper with mode 1; the captured images are
        // handled in takeSuccess.
        customHelper.onClick(1, getTakePhoto());
    }

    @Override
    public void selectPic() {
        // Rebuilds selectPicList from the original paths of the current group before opening the
        // picker in mode 2.
        selectPicList.clear();
        take_Pic_Path.clear();
        if (selectPicPostion == 1) {
            take_Pic_Path.addAll(topImageList);

        } else if (selectPicPostion == 2) {
            take_Pic_Path.addAll(bottomImageList);
        }

        for (TImage t : take_Pic_Path) {
            selectPicList.add(t.getOriginalPath());
        }
        customHelper.onClick(2, getTakePhoto());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result == null) {
            return;
        }
        if (selectPicPostion == 1) {
            for (TImage image : result.getImages()) {
                topImageList.add(image);
                topImageList_compress_path.add(image.getCompressPath());
            }
            refreshTopRecyView();
        } else if (selectPicPostion == 2) {
            for (TImage image : result.getImages()) {
                bottomImageList.add(image);
                bottomImageList_compress_path.add(image.getCompressPath());
            }
            refreshBottomRecyView();
        }
        showImg();
    }

    private void refreshBottomRecyView() {
        // Shows the picture strip when the group has images; otherwise shows the add-picture entry
        // instead.
        if (bottomImageList.size() > 0) {
            rc_bottom_pic_show.setVisibility(View.VISIBLE);
            ll_bottom_take_sel_pic.setVisibility(View.GONE);
        } else {
            rc_bottom_pic_show.setVisibility(View.GONE);
            ll_bottom_take_sel_pic.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTopRecyView() {
        if (topImageList.size() > 0) {
            rc_top_pic_show.setVisibility(View.VISIBLE);
            ll_top_sel_pic.setVisibility(View.GONE);
        } else {
            rc_top_pic_show.setVisibility(View.GONE);
            ll_top_sel_pic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current group's images and the already-uploaded paths. The edited result returns
     * under RequestCode and is applied in onActivityResult.
     */
    private void showImg() {
        take_Pic_Path.clear();
        Intent intent = new Intent(this, PublishImageListActivity.class);
        if (selectPicPostion == 1) {
            intent.putExtra(PublishImageListActivity.LISTPICINFO, topImageList);

        } else if (selectPicPostion == 2) {
            intent.putExtra(PublishImageListActivity.LISTPICINFO, bottomImageList);

        }

        intent.putStringArrayListExtra(PublishImageListActivity.ALREAD_PIC, upLoadSuccessOriginPaht);
        startActivityForResult(intent, RequestCode);
    }

    /**
     * Each request passes one of these tags, and dataSuccess and getNoData compare against them to
     * tell the replies apart.
     */
    private final static String TAG__PRODUCT_DETAIL = "data";
    private final static String TAG__PUBLISH_LIFE_INFO = "toPublish";
    private final static String TAG__GETSTOES = "storeinfo";
    private final static String TAB__GET_USER_INFO = "UserInfo";

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        // Replies that arrive after the screen has started finishing are only logged.
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // A flag of "1" means success. Any other flag shows the server's msg for every tag.
        if (object.optString("flag").equals("1")) {
            if (tag.equals(TAB__GET_USER_INFO)) {
                personInfoBean = new PersonInfoBean();
                personInfoBean = personInfoBean.paseDate(object);
                selectWhichTypeState = personInfoBean.getSelectWhichTypeState();
                // If the user's type id equals MER_GID the store checkbox is hidden. Otherwise it
                // is shown and preselected, which sets owner code "3".
                if (personInfoBean.getWhichTpyeId().equals(MER_GID)) {
                    cb_store.setVisibility(View.GONE);
                } else {
                    cb_store.setVisibility(View.VISIBLE);
                    SelectIndentity(false, true, false, CB_STORE);
                }

            } else if (tag.equals(TAG__PRODUCT_DETAIL)) {
                PublishDataInfo infoBean = new PublishDataInfo();
                // paseDate receives the two picture lists; initPageData then hands those lists to
                // the adapters.
                infoBean = infoBean.paseDate(object, topImageList, bottomImageList);
                initPageData(infoBean);
            } else if (tag.equals(TAG__GETSTOES)) {
                StoreInfo infoBean = new StoreInfo();
                infoBean = infoBean.paseDate(object.toString());
                setInfo(infoBean);
            } else if (tag.equals(TAG__PUBLISH_LIFE_INFO)) {
                // Re-enables the button, shows the same toast for new and edited listings, then
                // closes the screen.
                btn_publish.setEnabled(true);
                if (isEdit) {
                    Toast.makeText(this, getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
                }
                this.finish();
            }

        } else {
            Toast.makeText(this, object.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getNoData(JSONObject object, String tag) {
        if (tag.equals(TAG__GETSTOES)) {
            setInfo(null);
        } else if (tag.equals(TAG__PUBLISH_LIFE_INFO)) {
            btn_publish.setEnabled(true);
            Toast.makeText(this, object.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the contact and address fields from the store. The region name must hold at least
     * three space-separated words, read as province, city and area; "P C A" sets province P, city
     * C and area A. Without a store it locates the device and prefills the phone from tel when
     * that is set and valid.
     */
    private void setInfo(StoreInfo storeInfo) {
        if (storeInfo != null) {
            et_lifeguide_pub_contact_person.setText(storeInfo.getLinkman());
            et_lifeguide_pub_contact_tel.setText(storeInfo.getMobile());
            et_contact_qq.setText(storeInfo.getUserQQ());

            tv_my_area.setText(storeInfo.getRegionName());

            String[] t = storeInfo.getRegionName().split(" ");
            bean.setProvince(t[0]);
            bean.setCity(t[1]);
            bean.setArea(t[2]);
            placeString_my_area =
                    t[0] + " " + t[1];

            country_area = t[2];
            et_lifeguide_pub_my_address.setText(storeInfo.getAddress());
            // The region id is looked up from the area word alone through GetCityListUtil.
            bean.setBusinessRegionId(GetCityListUtil.getIdForCountry(country_area));
            bean.setGosLng(storeInfo.getLng());
            bean.setGosLat(storeInfo.getLat());
            // bean's region gets only "P C", while placeString_my_area then switches to the full
            // region name for the next area picker.
            bean.setBusinessRegion(placeString_my_area);
            placeString_my_area = storeInfo.getRegionName();
        } else {
            locate();

            if (tel != null && TextUtil.isValidTelInput(tel)) {
                et_lifeguide_pub_contact_tel.setText(tel);
            }
        }
    }

    /**
     * Starts Baidu location. On success it fills the address field and bean's address and
     * coordinates; failure and progress are only logged.
     */
    public void locate() {
        BaiduMapUtilByRacer.locateByBaiduMap(this, 2000, new BaiduMapUtilByRacer.LocateListener() {

            @Override
            public void onLocateSucceed(LocationBean locationBean) {
                et_lifeguide_pub_my_address.setText(locationBean.getAddStr());
                bean.setGosBusinessAddress(locationBean.getAddStr());
                bean.setGosLat(locationBean.getLatitude().toString());
                bean.setGosLng(locationBean.getLongitude().toString());
            }

            @Override
            public void onLocateFiled() {
                Log.i("PublishActivity", "onLocateFiled ");
            }

            @Override
            public void onLocating() {
                Log.i("PublishActivity", "onLocating ");
            }
        });
    }

    /**
     * The parameter shadows the field. Until it replaces this.bean below, the setText calls fire
     * the text watchers, which write into the old draft; the loaded object then takes over with
     * its own values.
     */
    private void initPageData(PublishDataInfo bean) {
        tv_lifeguide_pub_describe.setText(JsonPaseUtils.getSelfValue(bean.getGosDescription()));
        tv_lifeguide_pub_type.setText(JsonPaseUtils.getSelfValue(bean.getGosCategoryName()));
        et_lifeguide_pub_title.setText(JsonPaseUtils.getSelfValue(bean.getGosName()));

        if (JsonPaseUtils.matchString(bean.getGosSerDesc()))
            et_service_remarks.setText(JsonPaseUtils.getSelfValue(bean.getGosSerDesc()));
        et_service_base_price.setText(JsonPaseUtils.getSelfValue(bean.getGosMinConsum()));
        et_lifeguide_pub_price.setText(JsonPaseUtils.getSelfValue(bean.getGosPrice()));
        et_pub_stock.setText("8");
        placeString_service = JsonPaseUtils.getSelfValue(bean.getGosSerRenidName());
        tv_lifeguide_pub_service_area.setText(placeString_service);

        et_lifeguide_pub_contact_person.setText(JsonPaseUtils.getSelfValue(bean.getGosLinkName()));
        et_lifeguide_pub_contact_tel.setText(JsonPaseUtils.getSelfValue(bean.getGosContactNum()));
        et_contact_qq.setText(JsonPaseUtils.getSelfValue(bean.getGosQQ()));

        tv_my_area.setText(JsonPaseUtils.getSelfValue(bean.getBusinessRegion()));
        et_lifeguide_pub_my_address.setText(JsonPaseUtils.getSelfValue(bean.getGosBusinessAddress()));

        cb_personal.setChecked(false);
        cb_store.setChecked(false);
        cb_other.setChecked(false);
        // A missing owner type defaults to 1, "other". For example, "2" checks personal. A value
        // outside 1–3 leaves all three boxes unchecked.
        int owerType = 1;
        if (JsonPaseUtils.matchString(bean.getGosOwnerType())) {
            owerType = Integer.valueOf(bean.getGosOwnerType());
        }


        switch (owerType) {
            case 1:
                cb_other.setChecked(true);
                break;

            case 2:
                cb_personal.setChecked(true);
                break;
            case 3:
                cb_store.setChecked(true);
                break;
        }

        // Updates the shared static category so that the type picker opens on the loaded category.
        cateid = bean.getGosCategoryTid();
        catename = bean.getGosCategoryName();

        this.bean = bean;
        // Copies the link name into the supplier, because toPublish validates the supplier value.
        this.bean.setGosSupplier(bean.getGosLinkName());

        // Shows the picture lists that paseDate filled and switches each group between its strip
        // and its placeholder.
        topPicAdapter.updateList(topImageList);
        bottomPicAdapter.updateList(bottomImageList);
        refreshTopRecyView();
        refreshBottomRecyView();
    }


}
