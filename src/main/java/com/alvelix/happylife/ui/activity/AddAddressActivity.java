/*
 * Form for creating or editing a delivery address. An "ads_id" extra puts the page in edit mode:
 * initView requests the stored address, and dataSuccess fills the form and builds a LocationBean
 * from it. Tapping the address text opens BaiduMapLocationActivity, and onActivityResult takes the
 * chosen location, region and coordinates. The save action validates the input and submits type
 * "add" or "updata". The same string comes back as the requestCode in dataSuccess, which on flag 1
 * sets result 100 and finishes. The name, phone, region and coordinate fields are shared state
 * that all of these paths overwrite.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.BaseBean;
import com.alvelix.happylife.model.GetAddressInfoResult;
import com.alvelix.happylife.model.LocationBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Server replies arrive through GetDataListener, and each request passes a tag string that
 * dataSuccess switches on.
 */
public class AddAddressActivity extends ModelActiviy implements GetDataListener {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ck_sir)
    CheckBox ck_sir;

    @BindView(R.id.ck_lady)
    CheckBox ck_lady;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_city2)
    TextView tv_city2;

    @BindView(R.id.ll_selectAddress)
    LinearLayout ll_selectAddress;
    @BindView(R.id.et_city2)
    EditText et_city2;
    private String name;
    private String phone;
    private String doornum;
    private String detail;
    /**
     * Set to 1 by the ck_sir checkbox and 2 by ck_lady. It defaults to 1 even when neither box is
     * checked.
     */
    private int sex=1;
    /**
     * Kept as strings. In add mode they stay empty unless a location is picked on the map.
     */
    String ads_lat = "";
    String ads_lng = "";
    /**
     * Keys of the intent extras that initView reads.
     */
    public static String ADS_ID = "ads_id";
    public static String PROVINCE = "province";
    public static String AREA = "area";
    public static String CITY = "city";
    String ads_id, province, area, city;

    /**
     * The last location picked on the map or loaded in edit mode. It is null until one of those
     * happens.
     */
    LocationBean selectLocationBean;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_add_address;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setPageTitle(getResources().getString(R.string.addd_rec_address));
        setInfoText(getResources().getString(R.string.save));

        ads_id = getIntent().getStringExtra(ADS_ID);
        province = getIntent().getStringExtra(PROVINCE);
        area = getIntent().getStringExtra(AREA);
        city = getIntent().getStringExtra(CITY);

        // When matchString accepts ads_id the page edits an existing address. Otherwise it adds a
        // new one.
        if (AllUtil.matchString(ads_id))
        {//修改地址
            setPageTitle(getResources().getString(R.string.update_rec_address));

            getAddressInfo();

        } else
        {
            setPageTitle(getResources().getString(R.string.addd_rec_address));
            // In add mode the city is prefilled from the cached location if there is one.
            // Otherwise the intent's city is shown.
            if (AppContext.getInstance().getInfoutil().getBaiduLocation()!=null)
            {
                city = AppContext.getInstance().getInfoutil().getBaiduLocation().getCity();
            }

            tv_city.setText(city);

        }

    }
      private void getAddressInfo() {
          // The "getAddressInfo" tag routes the reply to the first branch of dataSuccess.
          Api.getApi().getHoursellAddressInfo(this,ads_id,this,"getAddressInfo");
      }


    /**
     * The two checkboxes behave like radio buttons, because checking one unchecks the other.
     * Unchecking a box leaves sex unchanged, so with both boxes unchecked the last value is kept.
     */
    @OnCheckedChanged(R.id.ck_sir)
    void onChecked(boolean select){
        if(select){
            sex=1;
            if(ck_lady.isChecked()){
                // setChecked(false) fires onCheckedTwo(false), which does nothing because select
                // is false, so the two handlers do not loop.
                ck_lady.setChecked(false);
            }
        }
    }


    @OnCheckedChanged(R.id.ck_lady)
    void onCheckedTwo(boolean select){
        if(select){
            sex=2;
            if(ck_sir.isChecked()){
                ck_sir.setChecked(false);
            }
        }
    }


    /**
     * Runs on every change, including the setText in dataSuccess. If the field becomes empty, for
     * example after the last digit is deleted, a toast is shown. phone is updated either way.
     */
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        phone=et_phone.getText().toString();
        if(TextUtils.isEmpty(phone))
        {
            ToastUtil.getInstance().showToast(this,"电话号码不能为空",Toast.LENGTH_SHORT);
            return;
        }

    }

    @Override
    public void postData(int requestCode)
    {
    }



    @Override
    public void leftTextOnclick(View v)
    {
        super.leftTextOnclick(v);


        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        doornum = et_city2.getText().toString();
        detail = tv_city2.getText().toString();
        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        doornum = et_city2.getText().toString();
        detail = tv_city2.getText().toString();


        // type is both the server action and the tag that dataSuccess matches, so its spelling
        // must stay the same in both places.
        String type = "add";
        if (AllUtil.matchString(ads_id)){
            type = "updata";
        } else {

            // For a new address, coordinates and region come from the picked location. In edit
            // mode the coordinates come from the detail reply or from a later map pick.
            if (AllUtil.isNotNull(selectLocationBean))
            {
                ads_lat = selectLocationBean.getLatitude() + "";
                ads_lng = selectLocationBean.getLongitude() + "";
                province = selectLocationBean.getProvince();
                city = selectLocationBean.getCity();
                area = selectLocationBean.getDistrict();
            }


        }

        if (TextUtils.isEmpty(name))
        {
            AllUtil.tip(context, "提示请填写姓名，便于送货人员联系");
            return;
        }
        // Compares against the placeholder text shown before any pick, so this check depends on
        // the layout's default text staying identical.
        if (tv_city2.getText().toString().equals("点击选择"))
        {
            AllUtil.tip(context, "地址没选择");
            return;
        }
        if (TextUtils.isEmpty(doornum))
        {
            AllUtil.tip(context, "详细地址不能为空");
            return;
        }
        // sex is sent as a string, for example 2 becomes "2".
        network(type, getInfoUtil().getAukey(), ads_id, name, sex + "", phone, province, city, area, detail, doornum , ads_lng, ads_lat);

    }

    public void network(String type, String aukey, String adsIdf, String nameString, String sexString, String phoneString, String provinceString, String cityString, String areaString, String detailString, String door, String ads_lng, String ads_lat)
    {
        Api.getApi().addHoursellAddress(this, adsIdf, nameString, sexString, phoneString, provinceString, cityString, areaString, detailString, door, ads_lng, ads_lat, this, type );


    }

    @OnClick(R.id.tv_city2)
    public void subMit() {

        // If a location is known, the map opens at it. A null latitude or longitude is sent as
        // 0.0.
        if (AllUtil.isNotNull(selectLocationBean))
        {
            Intent intent = new Intent(this, BaiduMapLocationActivity.class);
            intent.putExtra(BaiduMapLocationActivity.SELECTNAME, selectLocationBean.locName);
            intent.putExtra(BaiduMapLocationActivity.SELECTLAT, selectLocationBean.latitude == null ? 0.0 : selectLocationBean.latitude );
            intent.putExtra(BaiduMapLocationActivity.SELECTLNG, selectLocationBean.longitude == null ? 0.0 : selectLocationBean.longitude );
            startActivityForResult(intent, 100);
        } else
        {
            Intent intent = new Intent(this, BaiduMapLocationActivity.class);
            startActivityForResult(intent, 100);
        }
    }


    @Override
    public void dataSuccess(JSONObject response, String requestCode)
    {
        // Replies that arrive after the page has started closing are dropped so no views are
        // updated.
        if(isFinishPage) {
            return;
        }
        if (this.isFinishing()) {
            AllUtil.printMsg(this.getClass().getName() + "  finish");
            return;
        }

        if (requestCode.equals("getAddressInfo"))
        {
            GetAddressInfoResult result = GsonUtil.parseJsonWithGson(response + "", GetAddressInfoResult.class);
            JSONObject obj_info = AllUtil.getJsonObject(response, "info");
             name = AllUtil.getJsonValue(obj_info, "ads_consignee");
            phone = AllUtil.getJsonValue(obj_info, "ads_phone_tel");
            detail = AllUtil.getJsonValue(obj_info, "ads_ads");
            doornum = AllUtil.getJsonValue(obj_info, "ads_doornum");
            ads_lat = AllUtil.getJsonValue(obj_info, "ads_lat");
            ads_lng = AllUtil.getJsonValue(obj_info, "ads_lng");

            // The city label comes from the intent's city, not from the reply.
            tv_city.setText(AllUtil.getSelfValue(city));
            // Setting et_phone here also triggers onTextChanged.
            et_name.setText(name);
            et_phone.setText(phone);
            tv_city2.setText(detail);
            et_city2.setText(doornum);

            // An ads_sex value other than "1" or "2" leaves the checkboxes as they were.
            String ads_sex = AllUtil.getJsonValue(obj_info, "ads_sex");
            if (AllUtil.matchString(ads_sex))
            {
                if (ads_sex.equals("1"))
                {
                    ads_sex = "1";
                    // setChecked(true) fires onChecked, which also sets sex to match the loaded
                    // value.
                    ck_sir.setChecked(true);
                    ck_lady.setChecked(false);
                }
                if (ads_sex.equals("2"))
                {
                    ck_sir.setChecked(false);
                    ck_lady.setChecked(true);
                }
            }

            // Builds a location from the loaded address so reopening the map starts there.
            // An empty or non-numeric lat or lng is left unset.
            selectLocationBean = new LocationBean();
            selectLocationBean.setLocName(detail);
            try {
                // An empty or non-numeric value throws NumberFormatException. If the latitude
                // parses but the longitude does not, only the latitude is set.
                selectLocationBean.setLatitude(Double.valueOf(ads_lat));
                selectLocationBean.setLongitude(Double.valueOf(ads_lng));
            } catch (NumberFormatException e) {
                AllUtil.printMsg(e.toString());
            }

        } else
        if (requestCode.equals("add"))
        {
            BaseBean b = GsonUtil.parseJsonWithGson(response.toString(), BaseBean.class);
            // Any flag other than 1 keeps the page open and shows no message.
            if (b.getFlag() == 1)
            {
                ToastUtil.getInstance().showToast(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
                // Result code 100 tells the caller that an address was saved.
                setResult(100);
                finish();
            }

        } else if (requestCode.equals("updata"))
        {
            BaseBean b = GsonUtil.parseJsonWithGson(response.toString(), BaseBean.class);
            if (b.getFlag() == 1)
            {
                ToastUtil.getInstance().showToast(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
                setResult(100);
                finish();
            }

        }
    }


    @Override
    public void getNoData(JSONObject response, String requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts result code 100 or 101 from the map screen without checking requestCode. Any
        // other result, such as a cancel, leaves the state unchanged.
        if (resultCode == 100 || resultCode == 101)
        {
            // The picked location arrives as a JSON string in the "data" extra.
            selectLocationBean = GsonUtil.parseJsonWithGson(AllUtil.getIntentValue("data", data), LocationBean.class);


            tv_city2.setText(selectLocationBean.locName);

            city = selectLocationBean.getCity();
            province = selectLocationBean.getProvince();
            area = selectLocationBean.getDistrict();
            ads_lat = selectLocationBean.getLatitude() + "";
            ads_lng = selectLocationBean.getLongitude() + "";

            tv_city.setText(city);

        }
    }
}
