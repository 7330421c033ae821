/*
 * Shows the categories a user can publish under for the current city, as a four-column grid loaded
 * from the server. The area id is read from shared preferences, and the request is sent once the
 * activity exists. Later, in onResume, the request is sent again only when the stored id differs
 * from loadedAreaId. dataSuccess rebuilds the grid from each response, and tapping a cell opens
 * the second-level category screen, but only when Infoutil reports a non-empty auth key.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.PublishAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.OnItemClickLitener;
import com.alvelix.happylife.model.PublicshBean;
import com.alvelix.happylife.ui.activity.GuiderSecondCateActivity;
import com.alvelix.happylife.ui.activity.SelectCityActivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.Infoutil;
import com.alvelix.happylife.utils.SharedPreferencesUtil;

import java.util.List;

import org.json.JSONObject;

public class PublishFragment extends ModelFragment implements GetDataListener, OnItemClickLitener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private String mParam1;
    private String mParam2;
    Unbinder unbinder;
    SharedPreferencesUtil sharedPreferencesUtil;
    List<PublicshBean> list;
    public Infoutil infoUtil;
    /**
     * This is the area id of the last request. It lets onResume skip a reload when the city hasn't
     * changed since then.
     */
    private String loadedAreaId;

    /**
     * Packs the two strings into the fragment's arguments bundle, which onCreate reads back.
     */
    public static PublishFragment newInstance(String param1, String param2) {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // This is created in onCreate because onActivityCreated and onResume read from it, and
        // both run after onCreate.
        sharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), Constant.RECENT_SEARCH_SP);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is the text before the first comma of the first space-separated token. For
        // example, "Name,1160 Other,2" gives "Name". The label comes from RECENT_SEARCH, while the
        // area id comes from a separate key.
        String searchContent = (String) sharedPreferencesUtil.getData(Constant.RECENT_SEARCH, "福州市,1160");
        if (!TextUtils.isEmpty(searchContent)) {
            tvInfo.setText(searchContent.split(" ")[0].split(",")[0]);
        }
        String areaId = (String) sharedPreferencesUtil.getData("current_city_id", "1160");
        // On first display, onActivityCreated has already set loadedAreaId to the same stored id,
        // so no second request is sent. If the stored id changes from "1160" to "1200" while the
        // fragment is away, the grid reloads for "1200" when it returns.
        if (!TextUtils.equals(areaId, loadedAreaId)) {
            loadedAreaId = areaId;
            Api.getApi().getLifeGuidePublish(getActivity(), areaId, this, "publish");
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.page_fragment_publish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(getResources().getString(R.string.sel_publish_type));
        setRightTextRightDrawable("福州", R.mipmap.arrow_down);
    }
    @OnClick(R.id.tvInfo)
    public void rightTextOnclick() {
        startActivity(new Intent(getActivity(), SelectCityActivity.class));
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // infoUtil is created here, and onItemClick depends on it to read the auth key.
        infoUtil=new Infoutil(getActivity());
        String areaId = (String) sharedPreferencesUtil.getData("current_city_id", "1160");
        // Recording the id before the request is what lets the first onResume skip a duplicate
        // load.
        loadedAreaId = areaId;
        Api.getApi().getLifeGuidePublish(getActivity(), areaId, this, "publish");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void postData(int what) {

    }

    @Override
    public void dataSuccess(JSONObject j, String tag) {
        // The tag is not checked, so every successful response replaces the list and the grid. The
        // list and adapter are replaced together, so the positions passed to onItemClick index the
        // list this adapter shows.
        PublicshBean publicshBean = new PublicshBean();
        list = publicshBean.parseDate(j);
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        PublishAdapter publishAdapter = new PublishAdapter(list, getActivity());
        publishAdapter.setOnItemClickLitener(this);
        recycle.setAdapter(publishAdapter);
    }

    @Override
    public void getNoData(JSONObject j, String tag) {

    }
    @Override
    public void onItemClick(View view, int position) {
        // With an empty auth key, a tap does nothing.
        if (!TextUtils.isEmpty(infoUtil.getAukey())){
            Intent secondCategory = new Intent(getActivity(), GuiderSecondCateActivity.class);
            secondCategory.putExtra("name",list.get(position).getName());
            // The id is passed as a String through string concatenation, and operType is passed as
            // the int 1.
            secondCategory.putExtra("id", ""+list.get(position).getId());
            secondCategory.putExtra("operType", 1);
            startActivity(secondCategory);
        }
    }
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
