/*
 * Lists the user's saved delivery addresses from the server and, depending on the "fromPage"
 * extra, either lets the user pick one to hand back to the caller (0) or only manage the list (1).
 * postData(1) requests the list, and dataSuccess rebuilds datalist under the "myLocation" tag. Row
 * actions from the adapter arrive in itemActionListener, which stores actionPosition before a
 * delete (confirmed through the dialog) or a set-default request. The matching success branch then
 * edits datalist at that same index. Adding and editing open another page with request codes 200
 * and 300, and onActivityResult either forwards the returned address and finishes or reloads the
 * list. Results go back with code 100 and an address JSON under "data", or with code 200 from
 * btnBack.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.SelectNormalAddressAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectNormalAddressActivity extends ModelActiviy implements GetDataListener, ItemActionListener, BaseDialog.BaseDialogListener {
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.rlAdd)
    RelativeLayout rlAdd;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    private SelectNormalAddressAdapter adapter;
    private List<AddressModel> datalist;
    /**
     * Index into datalist of the row last acted on; postData(2)/(3) and the "delete"/"setDefault"
     * success branches all read it, so the list must not be reordered between a request and its
     * reply.
     */
    private int actionPosition;
    /**
     * Address passed in by the caller as JSON under "data", or null when that extra is empty; it
     * marks and moves the matching row and is checked again in btnBack.
     */
    private AddressModel addresModel;
    private NormalDialog normalDialog;
    /**
     * Any value other than 0 or 1 sets neither the page title nor the adapter's select flag.
     */
    private int fromPage;// 0表示选择模式,1表示非选择模式
    /**
     * Points at the row currently flagged default, so a new default can clear the old flag without
     * scanning the list; deleting that row sets it to null.
     */
    private AddressModel defaultAddress;// 默认地址

    @Override
    public int getContentViewId() {
        return R.layout.page_select_normal_address;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        datalist = new ArrayList<AddressModel>();
        adapter = new SelectNormalAddressAdapter(context, datalist);
        // Parsing is done only when the extra is a non-empty string, so addresModel stays null
        // otherwise.
        if (AllUtil.matchString(AllUtil.getIntentValue("data", getIntent()))) {
            addresModel = getGson().fromJson(AllUtil.getIntentValue("data", getIntent()), AddressModel.class);
        }
        fromPage = getIntentValue_Integer(getIntent(),"fromPage");
        if(fromPage==0){
            setPageTitle("选择收货地址");
            adapter.setHideSelectFlag(false);
        }
        if(fromPage==1){
            setPageTitle("收货地址管理");
            adapter.setHideSelectFlag(true);
        }
        adapter.setListener(this);
        lvMain.setAdapter(adapter);
        postData(1);
        // The single dialog instance is reused for each delete confirmation; its tag tells
        // onRightClick which action was confirmed.
        normalDialog = new NormalDialog(context);
        normalDialog.setListener(this);
    }

    @Override
    public void postData(int tag) {
        switch (tag) {
            case 1:
                Api.getApi().getMyLocation(context, this, "myLocation");
                break;
            case 2:
                // The reply is routed by the "delete" tag to dataSuccess or getNoData.
                Api.getApi().deleteNormalAddress(context, datalist.get(actionPosition).getId(), this, "delete");
                break;
            case 3:
                Api.getApi().setDefaultNormalAddress(context, datalist.get(actionPosition).getId(), this, "setDefault");
                break;
        }
    }

    @OnClick(R.id.rlAdd)
    public void onViewClicked() {
        if (AllUtil.isNotNull(datalist)) {
            // Caps the list at 20 entries: with 20 rows (size 20 > 19) a tip is shown and the add
            // page is not opened; a null list skips the check.
            if (datalist.size() > 19) {
                AllUtil.tip(context, "已有20个收货地址");
                return;
            }
        }
        // The result comes back to onActivityResult under request code 200.
        page.goAddNormalAddressActivity("", 1, 200);
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        // Replies that arrive after the page has started closing are dropped so no views are
        // touched.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("myLocation")) {
            JSONArray array = AllUtil.getJsonArrayValue(object, "lists");
            // Cleared first so a reload replaces the rows instead of appending to them.
            datalist.clear();
            // Stays null unless some row's id equals addresModel's id; it is boxed so that "not
            // found" can be told apart from index 0.
            Integer pos = null;
            if (AllUtil.isNotNull(array)) {
                if (AllUtil.getJsonArraySize(array) > 0) {
                    for (int i = 0; i < AllUtil.getJsonArraySize(array); i++) {
                        JSONObject itemObject = AllUtil.getJsonArrayItem(array, i);
                        AddressModel model = new AddressModel();
                        model.setId(AllUtil.getJsonValue(itemObject, "ads_id"));
                        model.setStrarea(AllUtil.getJsonValue(itemObject, "ads_region_name"));
                        model.setStreet(AllUtil.getJsonValue(itemObject, "ads_ads"));
                        // Display text is the region, two spaces, then the street.
                        model.setDetail(model.getStrarea() + "  " + model.getStreet());// 详细地址
                        setAreaInfo(model.getStrarea(), model);// 赋值省市区
                        model.setMailcode(AllUtil.getJsonValue(itemObject, "ads_zipcode"));// 邮编
                        model.setName(AllUtil.getJsonValue(itemObject, "ads_consignee"));// 收货人名字
                        model.setTel(AllUtil.getJsonValue(itemObject, "ads_phone_tel"));// 电话
                        // Only the exact text "1" marks the default; a missing or different value
                        // gives false. If several rows carry "1", defaultAddress ends on the last
                        // of them.
                        if (AllUtil.matchString(AllUtil.getJsonValue(itemObject, "ads_default"))) {
                            if (AllUtil.getJsonValue(itemObject, "ads_default").equals("1")) {
                                model.setDefault(true);// 默认地址
                                defaultAddress = model;
                            } else {
                                model.setDefault(false);// 非默认地址
                            }
                        } else {
                            model.setDefault(false);// 非默认地址
                        }
                        if (AllUtil.isNotNull(addresModel)) {
                            if (model.getId().equals(addresModel.getId())) {
                                model.setSelect(true);// 设置选中
                                pos = i;
                            }
                        }
                        datalist.add(model);
                    }
                    // 选中的地址移到第一位
                    if (AllUtil.isNotNull(addresModel)) {
                        if (AllUtil.isNotNull(pos)) {
                            if (pos > 0) {
                                AddressModel sModel = datalist.get(pos);
                                datalist.remove(sModel);
                                datalist.add(0, sModel);
                            }
                        }
                    }
                    adapter.updateList(datalist);
                    lvMain.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                } else {
                    lvMain.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                lvMain.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }
        if (tag.equals("delete")) {
            // Read before removal because the row is gone afterwards and the default reference
            // must be cleared with it.
            boolean flag = datalist.get(actionPosition).isDefault();// 是否是默认地址
            datalist.remove(actionPosition);
            if (flag) {
                defaultAddress = null;// 置空默认地址
            }
            adapter.updateList(datalist);
            AllUtil.tip(context, "删除成功");
            if (datalist.size() > 0) {
                lvMain.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                lvMain.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }
        if (tag.equals("setDefault")) {
            // The old default is cleared before the new one is set, so choosing the row that is
            // already default still ends with its flag true.
            if (AllUtil.isNotNull(defaultAddress)) {
                defaultAddress.setDefault(false);
            }
            defaultAddress = datalist.get(actionPosition);// 设置默认
            defaultAddress.setDefault(true);
            adapter.updateList(datalist);
            AllUtil.tip(context, "设置成功");
        }
    }

    @Override
    public void getNoData(JSONObject object, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (tag.equals("myLocation")) {

        }
        if (tag.equals("delete")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
        }
        if (tag.equals("setDefault")) {
            AllUtil.tip(context, AllUtil.getJsonMsg(object));
        }
    }

    @Override
    public void itemActionListener(Object object, int position, int action) {
        // The position is stored before the null check, so later requests use it even if this call
        // returns early.
        AddressModel model = (AddressModel) object;
        actionPosition = position;
        if (!AllUtil.isNotNull(model)) {
            return;
        }
        // Action 1 edits (request code 300), 2 asks for confirmation before deleting, 3 sets the
        // default at once without a dialog.
        if (action == 1) {// 编辑
            page.goAddNormalAddressActivity(getGson().toJson(model), 1, 300);
        }
        if (action == 2) {// 删除
            normalDialog.setContentText("确定删除这条地址？");
            normalDialog.setLeftBtnText("取消");
            normalDialog.setRightBtnText("确定");
            // Tag 0 is the only tag onRightClick acts on, and there it triggers the delete
            // request.
            normalDialog.setTag(0);
            normalDialog.show();
        }
        if (action == 3) {// 设为默认
            postData(3);
        }
    }

    // 根据格式,自动设置数据获取数据
    void setAreaInfo(String area, AddressModel model) {
        // An empty region leaves province, city and area unset.
        if (!AllUtil.matchString(area)) {
            return;
        }
        // Splits on runs of whitespace, e.g. "A B  C D" gives province A, city B, area C, and D is
        // ignored; fewer than three parts leave the later fields unset.
        String[] space = area.split("\\s+");
        for (int i = 0; i < space.length; i++) {
            AllUtil.printMsg(space[i]);
            if (i == 0) {
                model.setProvince(space[0]);
            }
            if (i == 1) {
                model.setCity(space[1]);
            }
            if (i == 2) {
                model.setArea(space[2]);
            }
        }
    }

    @Override
    public void onLeftClick(int tag) {
    }

    @Override
    public void onRightClick(int tag) {
        if (tag == 0) {
            postData(2);// 删除
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add in picking mode forwards the returned "result" under "data" with code
        // 100 and closes; an empty result does nothing. In management mode the list is reloaded.
        if (requestCode == 200 && resultCode == 100) {
            if (AllUtil.isNotNull(data)) {
                if (fromPage == 0) {
                    String result = AllUtil.getIntentValue("result", data);
                    if (AllUtil.matchString(result)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", result);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(100, intent);
                        finish();
                    }
                }
                if (fromPage == 1) {
                    postData(1);
                }
            }
        }
        if (requestCode == 300 && resultCode == 100) {
            if (AllUtil.isNotNull(data)) {
                if (fromPage == 0) {
                    String result = AllUtil.getIntentValue("result", data);
                    if (AllUtil.matchString(result)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", result);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(100, intent);
                        finish();
                    }
                }
                if (fromPage == 1) {
                    postData(1);
                }
            }
        }
        // Code 200 from the edit page deletes the row at actionPosition, which was set when
        // editing began, without showing the dialog.
        if (requestCode == 300 && resultCode == 200) {
            postData(2);
        }
    }

    @OnItemClick(R.id.lvMain)
    void itemClick(int position) {
        // Picking only: the row is flagged selected before it is serialised, so the caller
        // receives it with select set.
        if (fromPage == 0) {
            AddressModel model = datalist.get(position);
            print(model.getName());
            model.setSelect(true);
            Bundle bundle = new Bundle();
            bundle.putString("data", gson.toJson(model));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(100, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same path as the back button, so the result code is
        // set the same way.
        btnBack();
    }

    @Override
    @OnClick(R.id.btnBack)
    public void btnBack() {
        // If datalist passes matchList and a caller address was given, result 200 is set only when
        // no row still has that id. If datalist fails matchList, 200 is set unconditionally. With
        // a non-empty list and no caller address, no result is set.
        if (AllUtil.matchList(datalist)) {
            if (AllUtil.isNotNull(addresModel)) {
                boolean flag = true;
                for (int i = 0; i < datalist.size(); i++) {
                    if (datalist.get(i).getId().equals(addresModel.getId())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    setResult(200);
                }
            }
        } else {
            setResult(200);
        }
        finish();
    }
}
