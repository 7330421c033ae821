/*
 * Shows a paged list of reviews in a RecyclerView inside a pull-to-refresh layout. initView builds
 * the list and adapters, then calls startToRefreshList, which resets page to 1 and calls postData.
 * loadMore moves to the next page through the same postData call. Both paths are blocked while
 * isLoading is set, and dataSuccess or getNoData clears it. dataSuccess replaces or extends datas
 * depending on the page, shows or hides the error view, and calls refreshComplete to stop the
 * layout's indicators.
 */
package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.OnePennyForReviewtAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.ForViewBean;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看所有评论
 * A simple {@link Fragment} subclass.
 * Use the {@link OnePennyForReviewt#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OnePennyForReviewt extends ModelFragment implements GetDataListener, OnLoadMoreListener, RefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.ry_view)
    RecyclerView ry_view;
    OnePennyForReviewtAdapter onePennyForReviewtAdapter;
    @BindView(R.id.error)
    View error;
    /**
     * Page index sent with each request, starting at 1. A refresh resets it to 1 and loadMore
     * increments it, so page 1 replies replace the list and later pages append to it.
     */
    int page = 1;
    /**
     * Set just before postData and cleared in both reply callbacks, so at most one request is in
     * flight at a time.
     */
    private boolean isLoading = false;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * The same list object is given to the adapter at construction and again through updateList.
     */
    List<ForViewBean.ListsBean> datas;
    Unbinder unbinder;
    Unbinder unbinder1;
    private String mParam1;
    private String mParam2;
    private RecyclerAdapterWithHF mAdapter;

    public OnePennyForReviewt() {
        // Required empty public constructor
    }

    public static OnePennyForReviewt newInstance(String param1, String param2) {
        OnePennyForReviewt fragment = new OnePennyForReviewt();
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
        return R.layout.fragment_one_penny_for_reviewt;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        datas=new ArrayList<>();
        ry_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        onePennyForReviewtAdapter=new OnePennyForReviewtAdapter(datas, getActivity());
        // The review adapter is wrapped in RecyclerAdapterWithHF, and the RecyclerView receives
        // the wrapper, not the inner adapter.
        mAdapter = new RecyclerAdapterWithHF(onePennyForReviewtAdapter);
        ry_view.setAdapter(mAdapter);
        // Load-more stays off until a reply leaves datas non-empty, so an empty first load offers
        // no paging.
        fLayout.setLoadMoreEnable(false);
        fLayout.setOnLoadMoreListener(this);
        fLayout.setPtrHandler(new DefaultHandler(this));
        // The first load takes the same path as a pull gesture, so it runs with page 1 and sets
        // isLoading.
        startToRefreshList(fLayout);
    }

    @Override
    public void postData(int i) {
        // The argument i is not used; only the current page value changes between calls.
        Api.getApi().spike_Getlists(getActivity(), page, 1, this, "forviewS");
    }

    @Override
    public void dataSuccess(JSONObject jsonObject, String s) {
        // Replies that arrive once isFinishPage is set are ignored, and isLoading is left as it
        // was.
        if (isFinishPage) {
            return;
        }
        // After onDestroyView the views are unbound: the reply is dropped, and initView loads the
        // list again when the view comes back.
        if (error == null) {
            isLoading = false;
            return;
        }
        List<ForViewBean.ListsBean> listsBeen = ForViewBean.paseDate(jsonObject.toString());
        // Only flag "1" changes the list. For example, a refresh returning 10 items clears datas
        // and adds them, and a following loadMore on page 2 returning 5 items makes 15.
        if (jsonObject.optString("flag").equals("1")) {
            if (page == 1) {
                datas.clear();
            }
            datas.addAll(listsBeen);
            onePennyForReviewtAdapter.updateList(datas);
        }
        // The error view reflects the whole list, not the last reply. A failed first page leaves
        // datas empty and shows the error, while a failed later page keeps the earlier rows
        // visible.
        if (datas.size() == 0) {
            error.setVisibility(View.VISIBLE);
        } else {
            error.setVisibility(View.GONE);
            fLayout.setLoadMoreEnable(true);
        }
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void getNoData(JSONObject jsonObject, String s) {
        // Only releases the loading guard and stops the indicators; the list and page are left
        // unchanged.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound here, and onDestroyView unbinds them to null, which dataSuccess
        // detects through error == null.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    @Override
    public void loadMore() {
        // A load-more request during any outstanding request is dropped, so page never changes
        // while a reply for another page is pending.
        if (isLoading) {
            return;
        }
        isLoading = true;
        page++;
        postData(0);
    }

    //刷新页面
    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        page = 1;
        postData(0);
    }

    /**
     * 数据加载完成后刷新状态
     */
    public void refreshComplete() {
        // fLayout can be null when getNoData arrives after onDestroyView. Both the pull and the
        // load-more indicators are ended, whichever one started the request.
        if (AllUtil.isNotNull(fLayout)) {
            fLayout.refreshComplete();
            fLayout.loadMoreComplete(true);
        }
        // The progress bar is hidden only if it is currently visible.
        if (progressbar != null && progressbar.getVisibility() == View.VISIBLE) {
            progressbar.setVisibility(View.GONE);
        }
    }
}
