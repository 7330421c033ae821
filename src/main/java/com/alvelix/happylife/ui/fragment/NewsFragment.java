/*
 * Shows a paged news list that can be filtered by a category chosen from a drop-down grid, and
 * opens a detail screen for a tapped item. Every request goes through Api with this fragment as
 * the callback and a tag, either "data" for the list or "share" for share info, and dataSuccess
 * and getNoData route the reply by that tag. The list page is the inherited pageIndex field:
 * refresh resets it to 1 and clears the rows, and load-more increments it so formatNewsListData
 * appends rows. The category list is filled once, from the first list response, and feeds the
 * popup grid.
 */
package com.alvelix.happylife.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.NewsAdapter;
import com.alvelix.happylife.adapter.NewsCateAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.RefreshListener;
import com.alvelix.happylife.model.NewsCateBean;
import com.alvelix.happylife.model.NewsDetailModel;
import com.alvelix.happylife.model.NewsTagModel;
import com.alvelix.happylife.model.ShareModel;
import com.alvelix.happylife.ui.activity.NewsDetailActivity;
import com.alvelix.happylife.ui.baseactivity.ModelFragment;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.DefaultHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends ModelFragment implements GetDataListener, OnLoadMoreListener, RefreshListener {

    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.llTop)
    RelativeLayout llTop;
    @BindView(R.id.lvMain)
    ListView lvMain;
    @BindView(R.id.fLayout)
    PtrClassicFrameLayout fLayout;

    /**
     * Backs lvMain and is handed the same datalist instance that formatNewsListData and
     * startToRefreshList mutate.
     */
    private NewsAdapter adapter;
    private PopupWindow popupWindow;
    private List<NewsTagModel> tagListData;
    private List<NewsDetailModel> datalist;
    /**
     * Category id sent with every list request; an empty string asks for all categories, and it
     * stays null until a category is picked.
     */
    private String selectId;
    private String selectTypeName;
    private ShareModel shareModel;
    private List<NewsCateBean> newsCateList;
    private NewsCateAdapter newsCateAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {

        setPageTitle("乐享资讯");
        setBackButtonVisible(false);


        // The category adapter must exist before initPopWindow, because the popup grid is given
        // this adapter there.
        newsCateList = new ArrayList<>();
        newsCateAdapter = new NewsCateAdapter(getActivity(), newsCateList);
        initPopWindow();
        tagListData = new ArrayList<>();
        datalist = new ArrayList<>();
        fLayout.setLoadMoreEnable(true);
        fLayout.setOnLoadMoreListener(this);
        fLayout.setPtrHandler(new DefaultHandler(this));
        adapter = new NewsAdapter(getActivity(), datalist);
        lvMain.setAdapter(adapter);
        // The first page is requested straight away; its reply also supplies the categories for
        // the popup.
        postData(0);
        setInfoDrawable(R.mipmap.logo_share);


    }


    @OnClick(R.id.btnInfo)
    void shareClick() {
        // The reply comes back to dataSuccess under the "share" tag, where the share data is
        // built.
        Api.getApi().getShareInfo(getActivity(), "newsInfomation", this, "share");
    }

    private void initPopWindow() {
        // The popup's GridView is a local that shadows the lvMain field, so the news list itself
        // is not touched here.
        View v = View.inflate(getActivity(), R.layout.pop_class_for_news, null);
        GridView lvMain = (GridView) v.findViewById(R.id.lv_newscate);
        lvMain.setAdapter(newsCateAdapter);
        popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null background lets touches outside the popup dismiss it on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the entry with no id that formatNewsListData puts first, so
                // choosing it clears the filter.
                if (position == 0) {
                    selectId = "";
                } else {
                    selectId = newsCateList.get(position).getId() + "";
                }

                tvType.setText(newsCateList.get(position).getName());
                // Restarts at page 1 with the new selectId before the popup closes, so the list
                // shows only the chosen category.
                startToRefreshList(fLayout);
                popupWindow.dismiss();

            }
        });


    }

    /**
     * 请求网络数据
     */
    @Override
    public void postData(int index) {
        // The index argument is ignored; the page comes from the inherited pageIndex and the
        // filter from selectId.
        Api.getApi().getNewsList(getActivity(), selectId, pageIndex + "", this, "data");
    }

    @OnItemClick(R.id.lvMain)
    void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The item position maps straight onto datalist, because the adapter is backed by that
        // same list.
        intent.putExtra("NewsDetailModel", datalist.get(position));
        startActivity(intent);

    }

    @Override
    public void dataSuccess(JSONObject object, String tagName) {
        // A reply that arrives after the inherited isFinishPage flag is set is dropped, so views
        // are left alone.
        if (isFinishPage) return;
        if (tagName.equals("data")) {

            formatNewsListData(object);

            // Ends the pull-to-refresh or load-more animation after the rows have been added.
            refreshAllComplete(fLayout);
        }
        if (tagName.equals("share")) {
            ShareModel shareModel = new ShareModel();
            // When the user is logged in, the shared link carries their account name, encoded for
            // the query string.
            shareModel.setUrl("http://m.shop.example/index.php?ac=cms_mbNewsList" + (isLogin() ? "&u_name=" + AllUtil.encodeString(getInfoUtil().getUserAccount()) : ""));
            shareModel.setTitle(AllUtil.getJsonValue(getJsonObj(object, "info"), "she_title"));
            shareModel.setContent(AllUtil.getJsonValue(getJsonObj(object, "info"), "she_summary"));
            shareModel.setImageUrl(AllUtil.getJsonValue(getJsonObj(object, "info"), "she_image"));
            page.goShareActivity(shareModel);
        }
    }

    @Override
    public void getNoData(JSONObject object, String tagName) {
        if (isFinishPage) return;
        if (tagName.equals("data")) {
            // An empty page still has to end the refresh or load-more animation, or the spinner
            // keeps running.
            refreshAllComplete(fLayout);
        }
        if (tagName.equals("share")) {

        }
    }

    private void formatNewsListData(JSONObject object) {
        try {

            // Page 1 replaces the rows and any later page appends to them.
            if (pageIndex == 1) {
                datalist.clear();
            }
            // getJSONArray throws when the key is missing, so a reply without catList skips the
            // news rows as well.
            JSONArray catList = object.getJSONArray("catList");
            // Categories are built only while the list is empty, so later pages and refreshes
            // never duplicate them.
            if (newsCateList.size() <= 0) {

                NewsCateBean newsCateBean1 = new NewsCateBean();
                newsCateBean1.setName("全部");
                newsCateList.add(newsCateBean1);
                for (int i = 0; i < catList.length(); i++) {
                    JSONObject ob = catList.getJSONObject(i);
                    NewsCateBean newsCateBean = new NewsCateBean();
                    newsCateBean.setId(ob.optInt("cat_id"));
                    newsCateBean.setName(ob.optString("cat_name"));
                    newsCateBean.setName1(ob.optString("cat_name1"));
                    newsCateBean.setPid(ob.optInt("cat_pid"));
                    newsCateBean.setSort(ob.optInt("cat_sort"));
                    newsCateList.add(newsCateBean);
                }
                newsCateAdapter.notifyDataSetChanged();
            }
            JSONArray list = object.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                NewsDetailModel ne = new NewsDetailModel();
                ne.setId(AllUtil.getJsonValue(ob, "cms_id"));
                ne.setTitle(AllUtil.getJsonValue(ob, "cms_title"));
                ne.setImageUrl(AllUtil.getJsonValue(ob, "cms_image"));
                ne.setReadCount(AllUtil.getJsonValue(ob, "cms_views"));
                ne.setDes(AllUtil.getJsonValue(ob, "cms_content"));
                ne.setLikeCount(AllUtil.getJsonValue(ob, "cms_praise"));
                // cms_time is read as Unix seconds; adding three zeros turns it into milliseconds,
                // e.g. "1700000000" becomes 1700000000000, which SimpleDateFormat then formats in
                // the device's time zone.
                String time = AllUtil.getJsonValue(ob, "cms_time") + "000";
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                time = format1.format(Long.parseLong(time));
                ne.setTime(time);
                ne.setRecommad(true);
                datalist.add(ne);
            }


            adapter.updateList(datalist);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds tagListData from catList with an entry with an empty id first, using the ney_
     * fields instead of the cat_ fields used by formatNewsListData.
     */
    private void formatTagListData(JSONObject object) {
        try {
            tagListData.clear();
            JSONArray list = object.getJSONArray("catList");
            NewsTagModel nnew = new NewsTagModel();
            nnew.setTitle("全部");
            nnew.setId("");
            tagListData.add(nnew);
            for (int i = 0; i < list.length(); i++) {
                JSONObject ob = list.getJSONObject(i);
                NewsTagModel ne = new NewsTagModel();
                ne.setId(AllUtil.getJsonValue(ob, "ney_id"));
                ne.setTitle(AllUtil.getJsonValue(ob, "ney_name"));
                tagListData.add(ne);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getChildLayoutId() {
        return R.layout.frag_news;
    }

    Handler handler = new Handler();


    @OnClick(R.id.ivMenu)
    public void onViewClicked() {

        // Each click on the menu icon toggles the popup, which opens under the top bar llTop.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(llTop);
        }
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request, so formatNewsListData sees a page above 1 and
        // appends.
        pageIndex++;
        postData(0);

    }

    @Override
    public void startToRefreshList(PtrFrameLayout frame) {
        pageIndex = 1;
        // The rows are cleared and the adapter is updated before the request, so the old items go
        // at once rather than when the reply comes.
        datalist.clear();
        adapter.updateList(datalist);

        lvMain.setSelection(0);
        postData(0);
    }
}
