/*
 * Lets the user pick a subcategory and return it to the screen that opened this one. initView
 * reads the category id, name, lasttype flag and operation type from the launching Intent, then
 * requests the category list through Api with this activity as listener. dataSuccess parses the
 * reply into secondCateList and shows it in the ListView. A tap goes to goNextActivity, which for
 * the publish types puts the chosen id and name into a result Intent and finishes.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.PublishTypeSelectAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.CommodityClassification;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 分类 select
 */
public class PublishTypeSelect extends ModelActiviy implements GetDataListener{
    /**
     * Copied into the adapter's static field when the list is shown.
     */
    public boolean lasttype;
    @BindView(R.id.pb)
    LinearLayout pb;
    public String id;
    public String name;
    private ArrayList<CommodityClassification> secondCateList;
    @BindView(R.id.list)
    ListView list;
    private final int OPERTYPE_PUBLISH=1;
    private final int OPERTYPE_LIST=2;
    private final int OPERTYPE_PUBLISH_RESELECT=3;
    /**
     * initView overwrites this default from the "type" extra, and a missing extra yields 0.
     */
    private int whichType = OPERTYPE_PUBLISH_RESELECT;
    private String mParentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_publish_type_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("cateid");
        // Whatever list arrives here is replaced as soon as dataSuccess parses the server reply.
        secondCateList = getIntent().getParcelableArrayListExtra("first_cateid");
        name = getIntent().getStringExtra("catename");
        lasttype = getIntent().getBooleanExtra("lasttype", false);
        whichType = getIntent().getIntExtra("type", 0);
        postData(0);
    }


    @Override
    public void postData(int pager) {
        // The pager argument is ignored; this activity is passed as the listener that receives
        // dataSuccess or getNoData.
        Api.getApi().getLifeguide_getCateList(this, id, this, "");
    }

    @Override
    public void dataSuccess(JSONObject json, String tag) {
        // Replies that arrive after the page has closed are dropped, so no adapter is set on a
        // dead screen.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        CommodityClassification parse = new CommodityClassification();
        secondCateList = parse.parseDate(json);
        PublishTypeSelectAdapter adapter = new PublishTypeSelectAdapter(this,secondCateList);
        // Assigned on the class, so it applies to every adapter instance; it is set before
        // setAdapter so the first draw already uses it.
        PublishTypeSelectAdapter.lasttype = lasttype;
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goNextActivity(position);
            }
        });
    }

    private void goNextActivity(int position) {
        // getNextCateID, not an id of the item itself, becomes the returned "subcateid".
        String cateId = secondCateList.get(position).getNextCateID();
        String cateName = secondCateList.get(position).getName();
        // Types 1 and 3 share the return path; type 2, or a 0 from a missing extra, matches no
        // branch that acts, so the tap does nothing.
        switch(whichType){
            case OPERTYPE_PUBLISH:
            case OPERTYPE_PUBLISH_RESELECT:
                Intent i = new Intent();
                i.putExtra("subcateid",cateId);
                i.putExtra("subcatename",cateName);
                // RESULT_OK with the id and name lets the caller read them in its result callback.
                setResult(RESULT_OK,i);
                finish();
                break;
            case OPERTYPE_LIST:
                break;
        }

    }

    @Override
    public void getNoData(JSONObject json, String tag) {
    }
}
