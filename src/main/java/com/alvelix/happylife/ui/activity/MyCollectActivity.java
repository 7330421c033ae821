/*
 * Shows the user's favourited products and shops in one pull-to-refresh list, with two tabs
 * switching between them. A tab click resets to page 1, clears that tab's list and requests the
 * first page. A pull-up raises pageIndex and appends the next page. Every server reply comes back
 * through dataSuccess or getNoData with a string tag naming the request. Removing an item takes
 * three steps: itemActionListener stores actionPosition and opens a confirm dialog, the dialog's
 * right button calls postData(2 or 3), and the success reply removes that same index from the
 * local list.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jameni.pullview_lib.view.PullToRefreshBase;
import com.jameni.pullview_lib.view.PullToRefreshListView;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.MyCollocAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.model.MyCollectBean;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.dialog.BaseDialog;
import com.alvelix.happylife.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * pageIndex, isFinishPage, context and page are not declared here and come from the base activity;
 * routing between the product and shop tabs is decided by adapter.getActionType(), where 0 means
 * products and 1 means shops.
 */
public class MyCollectActivity extends ModelActiviy implements GetDataListener, ItemActionListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, BaseDialog.BaseDialogListener {


    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tvProduct)
    TextView tvProduct;
    @BindView(R.id.lvMain)
    PullToRefreshListView lvMain;

    /**
     * A single adapter serves both tabs, and each updateList call passes the list together with
     * its type.
     */
    private MyCollocAdapter adapter;


    //商品列表
    private List<MyCollectBean> productList;
    //商铺列表
    private List<MyCollectBean> shopList;

    /**
     * One dialog is reused for both kinds of removal; its tag (0 for product, 1 for shop) tells
     * onRightClick which request to send.
     */
    private NormalDialog normalDialog;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @Override
    public int getContentViewId() {
        return R.layout.page_my_collect;
    }

    @Override
    public void initView(Bundle bundle) {
        setPageTitle(R.string.my_collect);

        // The adapter starts with no list and action type 0, so the product tab is the default.
        adapter = new MyCollocAdapter(context, null);
        adapter.setListener(this);
        adapter.setActionType(0);
        lvMain.setAdapter(adapter);
        lvMain.setOnRefreshListener(this);
        lvMain.setOnItemClickListener(this);

        normalDialog = new NormalDialog(context);
        normalDialog.setListener(this);


        productList = new ArrayList<>();
        shopList = new ArrayList<>();
        // onViewClicked clears productList, so it must run after both lists are created; it also
        // sends the first request.
        pageIndex = 1;
        onViewClicked(tvProduct);
    }


    /**
     * Ids 0 and 1 fetch a page of products or shops at the current pageIndex, and ids 2 and 3
     * remove the item at actionPosition; the last argument is the tag that the callbacks switch
     * on.
     */
    @Override
    public void postData(int postId) {
        switch (postId) {
            case 0:
                Api.getApi().favorite_GetGoodListByApp(this, pageIndex, this, "productlist");
                break;
            case 1:

                Api.getApi().getCollectShopList(this, pageIndex, this, "shoplist");
                break;
            case 2:
                // actionPosition must already be set by itemActionListener, since it indexes into
                // the list the user is looking at.
                Api.getApi().disCollectProduct(this, productList.get(actionPosition).getProductId(), this, "cancleProduct");
                break;
            case 3:

                Api.getApi().disCollectShop(this, shopList.get(actionPosition).getShopId(), this, "cancleShop");
                break;
        }
    }

    /**
     * The list and the empty placeholder are never visible together.
     */
    public void setEmptyViewVisible(boolean isVisible) {
        if (isVisible) {
            llNoData.setVisibility(View.VISIBLE);
            lvMain.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            lvMain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        MyCollectBean bean;
        // Replies that arrive after the page has closed are dropped, so no view is touched once
        // the activity is finishing.
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            //页面结束了
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        // The refresh spinner is stopped before any tag is handled, whatever the outcome.
        lvMain.onRefreshComplete();
        if (tag.equals("productlist")) {
            int totalPage = AllUtil.toInteger(AllUtil.getJsonValue(object, "total_page"));
            // With pageIndex 1 and total_page 3 the list allows pulling from both ends, so pull-up
            // can load page 2; at pageIndex 3 only pull-down is left and no more pages are
            // requested.
            if (pageIndex < totalPage) {
                lvMain.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            // Items are appended rather than replaced, so several pages build up in one list; the
            // list is cleared only by onViewClicked when page 1 starts.
            JSONArray array = AllUtil.getJsonArrayValue(object, "list");
            for (int i = 0; i < array.length(); i++) {
                object = AllUtil.getJsonArrayItem(array, i);
                bean = new MyCollectBean();
                bean.setImageUrl(AllUtil.getJsonValue(object, "gos_sthumbnail"));
                bean.setName(AllUtil.getJsonValue(object, "gos_name"));
                bean.setProductId(AllUtil.getJsonValue(object, "col_item_id"));
                bean.setPrice(AllUtil.getJsonValue(object, "gos_price"));
                productList.add(bean);
            }
            adapter.updateList(productList, 0);

            // If AllUtil.matchList rejects the list, the placeholder replaces the list view.
            if (AllUtil.matchList(productList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }

        // Shops are parsed the same way as products but carry no price, and col_item_id becomes
        // the shop id instead of the product id.
        if (tag.equals("shoplist")) {
            int totalPage = AllUtil.toInteger(AllUtil.getJsonValue(object, "total_page"));
            if (pageIndex < totalPage) {
                lvMain.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            JSONArray array = AllUtil.getJsonArrayValue(object, "list");
            for (int i = 0; i < array.length(); i++) {
                object = AllUtil.getJsonArrayItem(array, i);
                bean = new MyCollectBean();
                bean.setImageUrl(AllUtil.getJsonValue(object, "ste_image"));
                bean.setName(AllUtil.getJsonValue(object, "ste_name"));
                bean.setShopId(AllUtil.getJsonValue(object, "col_item_id"));
                shopList.add(bean);
            }
            adapter.updateList(shopList, 1);
            if (AllUtil.matchList(shopList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }
        if (tag.equals("cancleProduct")) {
            // The local row is removed only after the server confirms, using the same index that
            // was sent, so the list stays in step with the server.
            productList.remove(actionPosition);
            adapter.updateList(productList, 0);
            showTip("取消成功");
            if (AllUtil.matchList(productList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }
        if (tag.equals("cancleShop")) {
            shopList.remove(actionPosition);
            adapter.updateList(shopList, 1);
            showTip("取消成功");
            if (AllUtil.matchList(shopList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }
    }

    /**
     * No items are added here; only the refresh spinner and the empty-view state are updated for
     * whichever request came back empty.
     */
    @Override
    public void getNoData(JSONObject object, String tag) {
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            //页面结束了
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        lvMain.onRefreshComplete();
        if (tag.equals("productlist")) {
            if (AllUtil.matchList(productList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }

        if (tag.equals("shoplist")) {
            if (AllUtil.matchList(shopList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }

        if (tag.equals("cancleProduct")) {

            if (AllUtil.matchList(productList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }
        if (tag.equals("cancleShop")) {
            if (AllUtil.matchList(shopList)) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }
    }

    /**
     * Holds the index, within the active tab's list, of the item waiting for removal. It is
     * written before the dialog opens and read later by postData and dataSuccess.
     */
    private int actionPosition;

    @Override
    public void itemActionListener(Object object, int position, int actionType) {
        actionPosition = position;
        // Action type 0 is a product, and any other value is treated as a shop; the dialog is only
        // configured and shown when it is not already open.
        if (actionType == 0) {
            //删除商品
            if (!normalDialog.isShowing()) {
                normalDialog.setContentText("确定删除这个商品吗？");
                normalDialog.setTag(0);
                normalDialog.show();
            }
        } else {
            if (!normalDialog.isShowing()) {
                normalDialog.setContentText("确定删除这个店铺吗？");
                normalDialog.setTag(1);
                normalDialog.show();
            }
        }

    }

    /**
     * Pull-down restarts the active tab through onViewClicked, which clears its list and reloads
     * page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageIndex = 1;
        if (adapter.getActionType() == 0) {
            onViewClicked(tvProduct);
        }
        if (adapter.getActionType() == 1) {
            onViewClicked(tvShop);
        }
    }

    /**
     * Pull-up asks for the next page of the active tab, and dataSuccess appends the result to what
     * is already shown.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageIndex++;
        if (adapter.getActionType() == 0) {
            postData(0);
        }
        if (adapter.getActionType() == 1) {
            postData(1);
        }
    }

    /**
     * Highlights the chosen tab in red and the other in black, then empties that tab's data and
     * adapter before requesting page 1, so stale rows never mix with the new page.
     */
    @OnClick({R.id.tvShop, R.id.tvProduct})
    public void onViewClicked(View view) {
        pageIndex = 1;
        switch (view.getId()) {
            case R.id.tvProduct:
                tvShop.setTextColor(getResources().getColor(R.color.txt_black));
                tvProduct.setTextColor(getResources().getColor(R.color.red));
                productList.clear();
                adapter.updateList(null, 0);
                postData(0);
                break;
            case R.id.tvShop:
                tvShop.setTextColor(getResources().getColor(R.color.red));
                tvProduct.setTextColor(getResources().getColor(R.color.txt_black));
                shopList.clear();
                adapter.updateList(null, 1);
                postData(1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions are offset by one from the data lists, so position 1 maps to index 0.
        position = position - 1;
        if (adapter.getActionType() == 0) {
            page.goProductDetailActivity(productList.get(position).getProductId());
        }
        if (adapter.getActionType() == 1) {
            page.goAStoreActivity(shopList.get(position).getShopId());
        }
    }

    @Override
    public void onLeftClick(int tag) {

    }

    /**
     * The right button confirms the removal: tag 0 removes the product and tag 1 removes the shop
     * at actionPosition.
     */
    @Override
    public void onRightClick(int tag) {
        if (tag == 0) {
            postData(2);
        }
        if (tag == 1) {
            postData(3);
        }
    }

}
