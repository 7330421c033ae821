/*
 * Fetches a grouped list of functions from the server and shows each group with its icons in a
 * ListView. initView builds an empty adapter and starts the request; dataSuccess reads the "list"
 * object, uses "tname" as the page title when it matches, and turns each "pcategory" entry with
 * its "category" icons into MoreFunctionModel and ImageModel objects. Each icon keeps its own raw
 * JSON, so a click in itemActionListener can parse it back and pass its type, URL and two extra
 * values to AdvertisementUtil.navigationItem.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MoreFunctionAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.ImageModel;
import com.alvelix.happylife.model.MoreFunctionModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AdvertisementUtil;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多功能
 */
public class MoreFunctionActivity extends ModelActiviy implements GetDataListener, ItemActionListener {

    @Override
    public int getContentViewId() {
        return R.layout.page_more_function;
    }

    @BindView(R.id.lvMain)
    ListView lvMain;
    private MoreFunctionAdapter adapter;
    /**
     * Groups collected from responses; only initView creates it, so each dataSuccess call appends
     * to whatever earlier calls added.
     */
    private List<MoreFunctionModel> datalist;
    private AdvertisementUtil advertisementUtil;

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("更多功能");

        advertisementUtil = new AdvertisementUtil(this, context);

        datalist = new ArrayList<>();
        // The adapter starts with no list; it gets data only through updateList at the end of
        // dataSuccess.
        adapter = new MoreFunctionAdapter(context, null);
        adapter.setListener(this);
        lvMain.setAdapter(adapter);

        // postData ignores its type argument, so the 0 here has no effect on the request.
        postData(0);
    }

    @Override
    public void postData(int type) {
        // This activity is the callback, and "data" comes back as tagName in dataSuccess or
        // getNoData.
        Api.getApi().getMoreFunction(context, this, "data");
    }

    @Override
    public void dataSuccess(JSONObject json, String tagName) {

        JSONObject lArray = AllUtil.getJsonObject(json, "list");

        String title = AllUtil.getJsonValue(lArray, "tname");
        if (AllUtil.matchString(title)) {
            setPageTitle(title);
        }

        // The outer loop builds one group per "pcategory" entry, and the inner loop builds that
        // group's icons from its "category" array.
        JSONArray jArray = AllUtil.getJsonArrayValue(lArray, "pcategory");
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject mItem = AllUtil.getJsonArrayItem(jArray, i);
            MoreFunctionModel model = new MoreFunctionModel();
            model.setName(AllUtil.getJsonValue(mItem, "ady_name"));

            List<ImageModel> m1 = new ArrayList<>();

            //获取显示的图标
            JSONArray jArray1 = AllUtil.getJsonArrayValue(mItem, "category");
            for (int i1 = 0; i1 < jArray1.length(); i1++) {
                JSONObject m1Item = AllUtil.getJsonArrayItem(jArray1, i1);
                ImageModel model1 = new ImageModel();
                String ady_name = AllUtil.getJsonValue(m1Item, "adt_name");
                model1.setTitle(ady_name);
                model1.setImageUrl(AllUtil.getJsonValue(m1Item, "adt_img"));
                // The whole icon object is stored as a string so the click handler can rebuild it
                // without keeping the response.
                model1.setData(m1Item.toString());
                m1.add(model1);
            }
            model.setList(m1);
            datalist.add(model);
        }

        adapter.updateList(datalist);
    }

    @Override
    public void getNoData(JSONObject json, String tagName) {

    }

    @Override
    public void itemActionListener(Object model, int position, int childPositon) {

        // The cast assumes the adapter always reports an ImageModel; both position arguments are
        // ignored.
        String data = ((ImageModel) model).getData();
        print(data);
        if (AllUtil.matchString(data)) {
            JSONObject lArray = AllUtil.makeJsonObject(data);
            goAdvPage(lArray);
        }

    }

    void goAdvPage(JSONObject json) {
        AllUtil.printMsg(json);

        // Navigation goes ahead only when AllUtil.isNotNull returns true for the parsed object.
        if (!AllUtil.isNotNull(json)) {
            return;
        }

        // "adt_type" becomes the integer kind that navigationItem switches on, and "adt_url" is
        // passed as the id.
        int area = AllUtil.toInteger(AllUtil.getJsonValue(json, "adt_type"));

        String id = AllUtil.getJsonValue(json, "adt_url");
        String str1 = AllUtil.getJsonValue(json, "val1");
        String str2 = AllUtil.getJsonValue(json, "val2");

        advertisementUtil.navigationItem(area, id, str1, str2);
    }
}
