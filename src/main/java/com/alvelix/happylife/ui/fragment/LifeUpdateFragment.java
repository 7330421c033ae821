/*
 * Lists the user's service items page by page from getMyServiceList, with pull-to-refresh and
 * load-more. Refresh resets the page counter to 1 and load-more increments it. The isLodaing flag
 * lets only one request run at a time. The flag is cleared only in refreshComplete, which both the
 * success and the no-data callbacks call. dataSuccess either replaces the list (page 1) or appends
 * to it, and decides whether load-more stays on.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.LifePublishSuccessListAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.LifeProductModel;
import com.alvelix.happylife.ui.activity.LifeProductDetailActivity;
import com.alvelix.happylife.ui.activity.PublishImmediatelyActivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DefaultHandler;
import com.alvelix.happylife.utils.JsonPaseUtils;
import com.alvelix.happylife.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LifeUpdateFragment extends ModelFragment implements GetDataListener, OnLoadMoreListener, RefreshListener, LifePublishSuccessListAdapter.OnItemClick {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.recycle_update)
    RecyclerView recycle_update;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    private RecyclerAdapterWithHF mAdapter;
    private LifePublishSuccessListAdapter lifePublishSuccessListAdapter;
    private Context context;
    private List<LifeProductModel> dataList;
    /**
     * The current page counter. It is 1-based and is sent with every list request.
     */
    private int page = 1;
    /**
     * This is true while a request is in flight. Refresh and load-more both do nothing until
     * refreshComplete clears it.
     */
    private boolean isLodaing = false;

    public LifeUpdateFragment(){

    }

    /**
     * The two strings go into the arguments bundle so they survive the fragment being recreated.
     * onCreate reads them back.
     */
    public static LifeUpdateFragment newInstance(String param1, String param2) {
        LifeUpdateFragment fragment = new LifeUpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.page_life_update;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        dataList=new ArrayList<>();
        // The adapter gets this same list object, and dataSuccess fills it in place before
        // notifying the adapter.
        lifePublishSuccessListAdapter = new LifePublishSuccessListAdapter(getActivity(),dataList);
        lifePublishSuccessListAdapter.setListerner(this);
        mAdapter = new RecyclerAdapterWithHF(lifePublishSuccessListAdapter);
        recycle_update.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle_update.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recycle_update.setAdapter(mAdapter);
        fLayout.setLoadMoreEnable(true);
        fLayout.setOnLoadMoreListener(this);
        fLayout.setPtrHandler(new DefaultHandler(this));
        // The first page is loaded directly when the view opens, without waiting for a pull
        // gesture.
        startToRefreshList(fLayout);
    }


    @Override
    public void postData(int tag) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }




    @Override
    public void dataSuccess(JSONObject object, String tag) {


        // A missing or empty totalPage counts as 0.
        int totalPage = !TextUtils.isEmpty(JsonPaseUtils.getJsonValue(object, "totalPage")) ? Integer.valueOf(JsonPaseUtils.getJsonValue(object, "totalPage")):0;
        ArrayList<LifeProductModel> Model = LifeProductModel.paseDate(JsonPaseUtils.getJsonArrayValue(object, "lists"));
        // Page 1 clears the list first, so a refresh replaces the contents instead of adding to
        // them.
        if (page == 1){
            dataList.clear();
        }
        dataList.addAll(Model);
        lifePublishSuccessListAdapter.notifyDataSetChanged();
        // Load-more turns off when the list is empty or the last page has arrived. For example,
        // page 3 with totalPage 3 turns it off. With totalPage 0 and some items, page never equals
        // 0, so it stays on.
        if (dataList.size() == 0 || page == totalPage)
            fLayout.setLoadMoreEnable(false);
        else
            fLayout.setLoadMoreEnable(true);
        refreshComplete(fLayout);

    }

    @Override
    public void getNoData(JSONObject object, String tag) {
        // A failed or empty response still finishes the gesture and clears the busy flag, so the
        // next refresh or load-more can run.
        refreshComplete(fLayout);

    }




    @Override
    public void loadMore() {
        if (!isLodaing){
            isLodaing = true;
            // The page is advanced before the request, and dataSuccess appends to the list when
            // page is above 1.
            page++;
            Api.getApi().getMyServiceList(getActivity(),page,this,"date");
        }

    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        if (!isLodaing){
            isLodaing = true;
            page = 1;
            Api.getApi().getMyServiceList(getActivity(),page,this,"date");
        }

    }
    @Override
    public void refreshComplete(PtrClassicFrameLayout layout) {
        // Clearing the flag here releases the guard in loadMore and startToRefreshList. Both the
        // refresh spinner and the load-more footer are then finished.
        isLodaing = false;
        if(AllUtil.isNotNull(layout)){
            layout.refreshComplete();
            layout.loadMoreComplete(true);
        }
    }


    @Override
    public void goToProduceDetail(View view,int position) {
        // The position indexes dataList, the list the adapter displays. The context comes from
        // onAttach.
        Intent intent = new Intent(context,LifeProductDetailActivity.class);
        intent.putExtra(LifeProductDetailActivity.GOD_ID,dataList.get(position).getProductId());
        context.startActivity(intent);
    }

    @Override
    public void goToPublish(View view, int position) {
        Intent intent = new Intent(getActivity(),PublishImmediatelyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productId",dataList.get(position).getProductId());
        intent.putExtras(bundle);
        // The product id goes in the extras under "productId", and the result comes back with
        // request code 100.
        startActivityForResult(intent,100);
    }


}
