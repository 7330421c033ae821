/*
 * Shows the user's delivery addresses and reloads them from the server each time the screen
 * resumes. After each load it asks the server, for the current store, which addresses can be
 * delivered to, and marks each row to match. A manage mode lets rows be multi-selected and
 * deleted, and a successful delete triggers a reload. Opened with the select flag, a tap on a
 * deliverable row returns that address as JSON to the caller. All server replies arrive in
 * dataSuccess and are told apart by the tag given when the request was made: "getList", "judge" or
 * "delete".
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.DeliveryAddressAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.AddressModel;
import com.alvelix.happylife.model.BaseBean;
import com.alvelix.happylife.model.DeliveryAddressBeen;
import com.alvelix.happylife.model.DeliveryAddressResult;
import com.alvelix.happylife.model.JudgeResult;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.GsonUtil;
import com.alvelix.happylife.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 地址管理
 */
public class ManagerAddressActivity extends ModelActiviy implements GetDataListener,OnItemClickLitener{

    /**
     * Intent extra key; a caller passes true to let a row be picked and returned, and without it
     * taps outside manage mode do nothing.
     */
    public static String ISSELECTADDRESS = "isSelectAddress";

    @BindView(R.id.v_flag1)
    View vFlag1;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.v_flag2)
    View vFlag2;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_confirm_btn)
    TextView tv_confirm_btn;

    /**
     * Request code for the add-address screen; onActivityResult reloads when it sees this code,
     * whatever the result code.
     */
    private int GO_TO_ADD_ADR = 123;
    /**
     * Read once in initView; when empty, every request method shows a login toast and sends
     * nothing.
     */
    private String auKey;
    DeliveryAddressAdapter addressAdapter;
    /**
     * The same list object is shared with the adapter and changed in place, so each change must be
     * followed by notifyDataSetChanged.
     */
    List<DeliveryAddressBeen> list;
    /**
     * Number of rows marked for deletion in manage mode. listView changes it; each list load resets it.
     */
    int selectItem = 0;//多选的Item
    //当前展示的地址是否是用在订单相关，如果不传递，表示只是查看地址，不能点击使用其中一个地址
    boolean isSelectAddress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle bundle) {
        // The list is created before the adapter so both hold the same instance that later loads
        // fill.
        isSelectAddress = getIntent().getBooleanExtra(ISSELECTADDRESS,false);
        list = new ArrayList<>();
        addressAdapter = new DeliveryAddressAdapter(this,list);
        addressAdapter.updateList(list);
        addressAdapter.setOnItemClickLitener(this);
        listview.setAdapter(addressAdapter);
        setPageTitle(R.string.my_receive_goods_address);
        setInfoText(R.string.manager);
        auKey = getInfoUtil().getAukey();
    }
    @Override
    public int getContentViewId() {
        return R.layout.page_manager_address_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up edits made in AddAddressActivity, which onItemClick
        // starts without waiting for a result.
        network();
    }

    private void network() {
        if(TextUtils.isEmpty(auKey)){
            ToastUtil.getInstance().showToast(this,"请登录",Toast.LENGTH_SHORT);
            return;
        }
        // The "getList" tag is how dataSuccess recognises this reply.
        Api.getApi().getHoursellAddress(this,this,"getList");

    }

    @Override
    public void leftTextOnclick(View view) {
        // Entering manage mode is refused while there are no addresses; leaving it is always
        // allowed.
        if(!addressAdapter.isManager() && !AllUtil.matchList(list)){
            AllUtil.tip(context,"请新增收货地址");
            return;
        }
        // Leaving manage mode hides the delete button but keeps the rows' selected flags and
        // selectItem as they are.
        if(addressAdapter.isManager()){
            setInfoText(R.string.manager);
            tv_confirm_btn.setVisibility(View.GONE);

            addressAdapter.setManager(false);
        }else {
            setInfoText(R.string.cancel);
            if(AllUtil.matchList(list)) {
                tv_confirm_btn.setVisibility(View.VISIBLE);
            }
            addressAdapter.setManager(true);
        }
        addressAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.rl_add)
    public void rl_add() {
        Intent intent = new Intent(this,AddAddressActivity.class);
        startActivityForResult(intent, GO_TO_ADD_ADR);
    }

    /**
     * item is the tapped position. In manage mode it toggles that row's mark and updates the
     * delete button; otherwise it may return the address.
     */
    @OnItemClick(R.id.listview)
    public void listView(int item) {
        if(addressAdapter.isManager()){
            if(list.get(item).isSelected()) {
                selectItem--;
                list.get(item).setSelected(false);
            }else {
                selectItem++;
                list.get(item).setSelected(true);
            }

            // The button is enabled if any row is marked and disabled only when none is marked and
            // the count is zero. Example: two rows marked, one unmarked, count 1, the other row
            // still marked, so the button stays enabled.
            for (DeliveryAddressBeen address : list) {
                if(address.isSelected()) {
                    tv_confirm_btn.setEnabled(true);
                }else if(selectItem==0) {
                    tv_confirm_btn.setEnabled(false);
                }
            }
            addressAdapter.notifyDataSetChanged();
        }else {
            // Taps do nothing unless the screen was opened for picking and the row was marked
            // deliverable by the last judge reply.
            if(!isSelectAddress){
                return;
            }
            if(!list.get(item).isDistribution()){
                return;
            }
            Intent intent = new Intent();
            AddressModel model = new AddressModel();
            DeliveryAddressBeen address = list.get(item);
            model.setId(address.getAds_id());
            model.setName(address.getName());
            model.setTel(address.getPhone());
            model.setDetail(address.getAddress());
            String json = new Gson().toJson(model, AddressModel.class);
            intent.putExtra("data", json);
            // The result code 100 and the "data" extra holding the AddressModel JSON are what the
            // caller reads back.
            setResult(100, intent);
            finish();
        }
    }

    @Override
    public void getNoData(JSONObject object, String tag) {

    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {

        // isFinishPage comes from the base activity; replies that arrive after the page is closed
        // are ignored.
        if (isFinishPage) return;
        if (!isFinishing()) {
            // Tags are compared with ==, which matches only because identical string literals are
            // the same interned object; a tag built at runtime would not match.
            if (tag == "getList") {
                DeliveryAddressResult mDeliveryAddressResult =new  Gson().fromJson(object+"",DeliveryAddressResult.class);
                if(mDeliveryAddressResult.getFlag()==1){
                    list.clear();
                    // The count restarts at zero because the rows are replaced by a new set.
                    selectItem = 0;
                    list.addAll(mDeliveryAddressResult.lists);
                    addressAdapter.notifyDataSetChanged();
                    listview.invalidate();
                    // Joins the ids with commas; for example ids 3, 7 and 9 give "3,7,9". An empty
                    // list leaves ids null, and null is still passed to networkJudge.
                    String ids = null;
                    for (int i = 0; i < list.size(); i++) {
                        if(i==0){
                            ids = list.get(0).getAds_id();
                        }else {
                            if(i>0){
                                ids = ids+","+list.get(i).getAds_id();
                            }
                        }
                    }
                    networkJudge(ids);

                }
            } else if (tag == "delete") {
                BaseBean mBaseBean = GsonUtil.parseJsonWithGson(object+"",BaseBean.class);
                if(mBaseBean.getFlag()==1){
                    // Reloading after a delete also re-runs the judge request for the remaining
                    // rows.
                    network();
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }else if (tag == "judge") {
                JudgeResult mJudgeResult = GsonUtil.parseJsonWithGson(object.toString(),JudgeResult.class);
                if(mJudgeResult.getFlag()==1){
                    // isship is matched to the list by index: 1 marks a row deliverable, 0 marks
                    // it not, and any other value leaves the flag unchanged. The loop reads
                    // list.size() entries, so a shorter non-empty isship throws.
                    if(mJudgeResult.isship.size()<=0){
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // 1 表示支持配送，0表示不支持配送
                        if(mJudgeResult.isship.get(i)==0){
                            list.get(i).setDistribution(false);
                        }else if(mJudgeResult.isship.get(i)==1){
                            list.get(i).setDistribution(true);
                        }
                    }
                    addressAdapter.notifyDataSetChanged();
                    listview.invalidate();
                }
            }
        } else {
            // When the activity is finishing, the reply is only logged.
            AllUtil.printMsg(getClass().getName() + "  finish");
        }
    }

    /**
     * 判定是否支持配送
     */
    private void networkJudge(String ads_ids) {
        if(TextUtils.isEmpty(auKey)){
            ToastUtil.getInstance().showToast(this,"请登录",Toast.LENGTH_SHORT);
            return;
        }

        // The store id comes from AllUtil.getSelfValue(Constant.store_id); the reply comes back
        // with the tag "judge".
        Api.getApi().judgeHoursellAddress(this,ads_ids,AllUtil.getSelfValue(Constant.store_id),this,"judge");
    }

    @Override
    public void postData(int tag) {

    }

    @OnClick(R.id.tv_confirm_btn)
    public void tv_confirm_btn() {
        if(TextUtils.isEmpty(auKey)){
            ToastUtil.getInstance().showToast(this,"请登录",Toast.LENGTH_SHORT);
            return;
        }
        // Collects the marked rows' ids and joins them with commas; for example marked ids 4 and 8
        // give "4,8". Nothing is sent when no row is marked.
        List<String> ids = new ArrayList<>();
        for (DeliveryAddressBeen mDeliveryAddressBeen : list) {
            if(mDeliveryAddressBeen.isSelected()) {
                ids.add(mDeliveryAddressBeen.getAds_id());
            }
        }
        if(!ids.isEmpty()) {
            String id = null;
            for (int i = 0; i < ids.size(); i++) {
                if(i==0){
                    id = ids.get(0);
                }else {
                    id = id+","+ids.get(i);
                }
            }
            Api.getApi().DeleteHoursellAddress(this,id, this, "delete");

        }
    }
        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing and redrawing before the reload keeps old rows off screen while the request
        // runs.
        if(requestCode ==GO_TO_ADD_ADR){
            list.clear();
            addressAdapter.notifyDataSetChanged();
            network();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The region is read as comma-separated province, city and area. Three parts are indexed,
        // so a region that yields fewer throws. A region that AllUtil.matchString rejects opens
        // nothing.
        String region = list.get(position).getRegion();
        if(AllUtil.matchString(region)){
            String[] temp = AllUtil.cutString(region.trim(), ",");
            String province = temp[0];
            String city = temp[1];
            String area = temp[2];
            Intent intent = new Intent(ManagerAddressActivity.this,AddAddressActivity.class);
            intent.putExtra(AddAddressActivity.ADS_ID,list.get(position).getAds_id());
            intent.putExtra(AddAddressActivity.PROVINCE,province);
            intent.putExtra(AddAddressActivity.CITY,city);
            intent.putExtra(AddAddressActivity.AREA,area);
            // Started without a result; the reload in onResume shows any changes made in the
            // editor.
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
