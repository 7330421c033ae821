/*
 * Shows a paged list of items, each with a live countdown, loaded from spike_Getlists into a
 * RecyclerView that is wrapped in a header and footer adapter. Replies arrive in dataSuccess or
 * getNoData; page 1 replaces the rows, any later page appends, and isLoding stops a refresh or
 * load-more from overlapping one that is still in flight. Once rows exist, a Timer recomputes
 * every item's remaining time each second from the server's "now" value, on the Timer thread under
 * a lock on datas, and posts to handler so the adapter redraws on the main thread. onDestroy stops
 * the timer and nulls handler and datas so that a timer task already running finds nothing to work
 * on.
 */
package com.alvelix.happylife.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alvelix.happylife.adapter.NextPeriodByFragmentAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.ForViewBean;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.FormatTimeUtils;
import com.alvelix.happylife.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use the {@link NextPeriodByFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NextPeriodByFragment extends ModelFragment implements GetDataListener, OnLoadMoreListener, RefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Wraps nextPeriodByFragmentAdapter so the refresh layout can add its load-more footer.
     */
    private RecyclerAdapterWithHF mAdapter;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.error)
    View error;
    private String mParam1;
    private String mParam2;
    List<ForViewBean.ListsBean> datas;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    Unbinder unbinder;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;
    private NextPeriodByFragmentAdapter nextPeriodByFragmentAdapter;

    /**
     * Server page number, which starts at 1; the pageIndex argument of postData is ignored in
     * favour of it.
     */
    int page = 1;

    /**
     * Server time in seconds taken from each reply, then advanced by the timer one second per full
     * pass.
     */
    private long nowTime;


    Timer timer;

    private boolean isLoding;

    public NextPeriodByFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings are stored in the arguments bundle, which survives fragment re-creation, and
     * onCreate reads them back.
     */
    public static NextPeriodByFragment newInstance(String param1, String param2) {
        NextPeriodByFragment fragment = new NextPeriodByFragment();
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
    public void initView(Bundle savedInstanceState) {
        hideHead();


        datas = new ArrayList<>();
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        nextPeriodByFragmentAdapter = new NextPeriodByFragmentAdapter(getActivity(), datas);
        mAdapter = new RecyclerAdapterWithHF(nextPeriodByFragmentAdapter);
        recycleView.setAdapter(mAdapter);

        // Attaches this fragment as both the refresh listener and the load-more listener for
        // fLayout.
        initRefreshView(fLayout, this, this);
        postData(0);

    }

    @Override
    public void postData(int pageIndex) {

        Api.getApi().spike_Getlists(getActivity(), page, 0, this, "forviewS");
    }

    @Override
    public void dataSuccess(JSONObject object, String tagName) {
        if (isFinishPage) return;
        // After onDestroyView the unbinder has nulled the bound views, so a late reply stops here.
        if (progress == null) return;
        List<ForViewBean.ListsBean> lists = ForViewBean.paseDate(object.toString());
        nowTime = object.optLong("now");
        // Rows are only merged when flag is "1"; otherwise the current rows stay and only the
        // empty check below applies.
        if (object.optString("flag").equals("1")) {
            // Locked because the timer thread iterates datas under the same lock while it updates
            // countdowns.
            synchronized (datas) {
                if (page == 1) datas.clear();
                datas.addAll(lists);
            }
            nextPeriodByFragmentAdapter.updateList(datas);
            // A page with fewer than five items is taken as the last one, so the bottom load-more
            // is switched off.
            if (lists.size() < 5) setRefreshViewBoottom(fLayout, false);
        }

        if (datas.size() == 0) {
            error.setVisibility(View.VISIBLE);
        } else {
            // The timer starts only once there are rows to count down; the isRunning check inside
            // keeps later pages from starting a second one.
            timeVoid();
        }
        progress.setVisibility(View.GONE);
        refreshComplete(fLayout);
        // Clearing the flag lets the next refresh or load-more through.
        isLoding = false;
    }

    @Override
    public void getNoData(JSONObject object, String tagName) {
        if (isFinishPage) return;
        if (progress == null) return;
        progress.setVisibility(View.GONE);
        refreshComplete(fLayout);
        JSONArray lists = getJsonArray(object, "lists");
        // An empty "lists" array marks the end, so load-more is turned off here as well.
        if (lists.length() == 0) setRefreshViewBoottom(fLayout, false);
        isLoding = false;
    }
    private boolean isRunning = false;

    public void timeVoid() {
        // isRunning is set inside the task on its first tick, not here.
        if (isRunning) return;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isRunning = true;
                // Both fields are copied into locals first because onDestroy can set them to null
                // while the task is running.
                List<ForViewBean.ListsBean> list = datas;
                Handler h = handler;
                if (list == null || h == null) return;
                int j = 0;
                synchronized (list) {
                    for (ForViewBean.ListsBean data : list) {
                        long lt = Long.parseLong(data.getTime());
                        // Both values are in seconds, so the difference is scaled to milliseconds,
                        // e.g. time 1000 and now 940 give 60 seconds, which becomes 60000 ms.
                        long diff = lt - nowTime;
                        long result = diff * 1000;
                        data.setDetail_time(FormatTimeUtils.formatTime(result));
                        // One message is sent per item on each tick, and each one triggers a full
                        // adapter refresh.
                        h.sendEmptyMessage(1);
                        // one second has passed once every item has been updated
                        if (j == list.size() - 1) {
                            j = 0;
                            nowTime++;
                        }
                        j++;
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Bound to the looper of the thread that builds the fragment, the main thread, so the adapter
     * is touched only there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            nextPeriodByFragmentAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Nulling these makes a timer task already in progress return early instead of posting to
        // a destroyed view.
        handler = null;
        datas = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the views and null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_next_period_by;
    }

    @Override
    public void loadMore() {
        // Skipped while a request is in flight, so page is never advanced twice for one reply.
        if (isLoding) return;
        isLoding = true;
        page++;
        Api.getApi().spike_Getlists(getActivity(), page, 0, this, "forviewS");
    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        // A refresh started while another request is loading is ignored rather than queued.
        if (isLoding) return;
        isLoding = true;
        page = 1;
        Api.getApi().spike_Getlists(getActivity(), page, 0, this, "forviewS");
    }
}
