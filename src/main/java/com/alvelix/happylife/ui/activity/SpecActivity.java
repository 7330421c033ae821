/*
 * Shows a product's spec picker as a full-screen overlay over the calling screen. It parses a
 * SpecModel from the "pageData" intent extra and builds color and/or size tag rows according to
 * its spec type. Each accepted tag click updates pageData and asks Api for that spec's price, id,
 * stock and thumbnail, which dataSuccess writes back into pageData. Every exit goes through
 * goBack, which returns pageData as JSON under "data" with result code 100, 200 or 300. If the
 * user is not logged in, the login screen is opened with request code 100 or 200, and
 * onActivityResult clicks the same button again when login returns 100.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.SpecCellModel;
import com.alvelix.happylife.model.SpecModel;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.OrderUtil;
import com.alvelix.happylife.view.tagview.OnTagClickListener;
import com.alvelix.happylife.view.tagview.Tag;
import com.alvelix.happylife.view.tagview.TagView;

import java.util.List;

import org.json.JSONObject;

public class SpecActivity extends ModelActiviy implements GetDataListener {
    @BindView(R.id.rlBlank)
    RelativeLayout rlBlank;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.llMain)
    RelativeLayout llMain;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvSpec)
    TextView tvSpec;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.svMain)
    ScrollView svMain;
    @BindView(R.id.tvMinus)
    TextView tvMinus;
    @BindView(R.id.tvPlus)
    TextView tvPlus;
    @BindView(R.id.tvAddShopCar)
    TextView tvAddShopCar;
    @BindView(R.id.llOk)
    LinearLayout llOk;
    @BindView(R.id.tvOk)
    TextView tvOk;
    @BindView(R.id.tagColorView)
    TagView tagColorView;
    @BindView(R.id.llColor)
    LinearLayout llColor;
    @BindView(R.id.tagSizeView)
    TagView tagSizeView;
    @BindView(R.id.llSize)
    LinearLayout llSize;
    @BindView(R.id.tvColor)
    TextView tvColor;
    @BindView(R.id.line_color)
    View lineColor;
    @BindView(R.id.line_size)
    View lineSize;



    /**
     * The single shared state for the screen: parsed from the intent, changed by every tag or
     * quantity change and by each server reply, and serialized back to the caller in goBack.
     */
    private SpecModel pageData;
    private OrderUtil orderUtil;
    /**
     * Read from the "entrance" extra, default 0. A value of 0 hides add-to-cart and 1 hides OK; 1
     * and 2 also make OK return the selection without a stock check.
     */
    private int entrance;
    /**
     * For spec type 3, each color cell's getNextList holds the sizes available for that color, so
     * sizeList is replaced whenever the color changes.
     */
    private List<SpecCellModel> colorList;
    private List<SpecCellModel> sizeList;
    private int top = 6, left = 15, right = 15, bottom = 6;
    /**
     * Cells whose select flag is currently true; the old cell is unflagged before a new one is
     * flagged, so one cell per row stays selected.
     */
    SpecCellModel selelectColorModel, selectSizeModel;

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeadVisible(false);
        setActivitySize();
        setPageSize();
        setContentBackground(R.color.transparent);
        pageData = getGson().fromJson(AllUtil.getIntentValue("pageData", getIntent()), SpecModel.class);
        entrance = getIntent().getIntExtra("entrance", 0);
        if (entrance == 0) {
            tvAddShopCar.setVisibility(View.GONE);
        }
        if (entrance == 1) {
            tvOk.setVisibility(View.GONE);
        }
        tvTitle.setText(AllUtil.getSelfValue(pageData.getTitle()));
        tvPrice.setText("￥" + AllUtil.getSelfValue(pageData.getPrice()));
        tvCount.setText(AllUtil.toString(pageData.getCount()));
        setSelectSpec(pageData.getColor(), pageData.getSize());
        AllUtil.displayImage(context, logo, pageData.getImageUrl());
        // A spec type of 0 means the product has no specs, so both tag rows are hidden and only
        // quantity can change.
        if (pageData.getSpecType() != 0) {
            initTagView();
        } else {
            llColor.setVisibility(View.GONE);
            llSize.setVisibility(View.GONE);
        }
        orderUtil = new OrderUtil(this, page, getGson());
        postData(0);
    }

    @Override
    public void postData(int type) {
        Api.getApi().getProductInfoBySpec(context, pageData.getProductMainId(), pageData.getColor(), pageData.getSize(), this, "data");
    }

    void initTagView() {
        tagColorView.setTextPaddingLeft(left);
        tagColorView.setTextPaddingTop(top);
        tagColorView.setTextPaddingRight(right);
        tagColorView.setTexPaddingBottom(bottom);
        tagSizeView.setTextPaddingLeft(left);
        tagSizeView.setTextPaddingTop(top);
        tagSizeView.setTextPaddingRight(right);
        tagSizeView.setTexPaddingBottom(bottom);
        // spec type: 1 = color only, 2 = size only, 3 = color and size
        switch (pageData.getSpecType()) {
            // Starts with the first color flagged selected, records its index and takes its size
            // list. If no color is flagged, sizeList keeps its previous value, and addSizeTagView
            // hides the size row when that list fails matchList.
            case 3:
                colorList = pageData.getSpecList();
                if (AllUtil.matchList(colorList)) {
                    for (int position = 0; position < colorList.size(); position++) {
                        SpecCellModel itemData = colorList.get(position);
                        if (itemData.isSelect()) {
                            pageData.setColorIndex(position);
                            sizeList = itemData.getNextList();
                            break;
                        }
                    }
                }
                llColor.setVisibility(View.VISIBLE);
                llSize.setVisibility(View.VISIBLE);
                initColorTagView();
                initSizeTagView();
                break;
            case 1:
                colorList = pageData.getSpecList();
                llColor.setVisibility(View.VISIBLE);
                llSize.setVisibility(View.GONE);
                initColorTagView();
                break;
            case 2:
                sizeList = pageData.getSpecList();
                llColor.setVisibility(View.GONE);
                llSize.setVisibility(View.VISIBLE);
                initSizeTagView();
                break;
        }
    }

    /**
     * The click listener calls this method again after each accepted click, so the tags are
     * rebuilt from the updated select flags and then repainted by drawTags.
     */
    private void initColorTagView() {
        addColorTagView();
        tagColorView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int id, Tag tag, int position) {
                switch (pageData.getSpecType()) {
                    case 3:
                        // A click on a sold-out color only shows a tip; the selection, pageData
                        // and the tags stay unchanged.
                        if (colorList.get(position).getStock() == 0) {
                            showTip("当前规格无库存");
                            return;
                        }
                        if (AllUtil.isNotNull(selelectColorModel))
                            selelectColorModel.setSelect(false);
                        selelectColorModel = colorList.get(position);
                        selelectColorModel.setSelect(true);
                        // The old size cell is unflagged because the size list is about to be
                        // replaced by the new color's list.
                        if (AllUtil.isNotNull(selectSizeModel))
                            selectSizeModel.setSelect(false);
                        sizeList = colorList.get(position).getNextList();
                        // Index of the first size with stock above zero, or null if every size is
                        // sold out.
                        Integer sutableIndex = null;
                        if (AllUtil.matchList(sizeList)) {
                            for (int a = 0; a < sizeList.size(); a++) {
                                SpecCellModel itemData = sizeList.get(a);
                                if (itemData.getStock() > 0) {
                                    if (sutableIndex == null) {
                                        sutableIndex = a;
                                    }
                                }
                                // Looks for the size already chosen under the previous color; when
                                // several names match, the last matching index is kept.
                                if (pageData.getSize().equals(itemData.getSpecName())) {
                                    pageData.setSizeIndex(a);
                                }
                            }
                            //当前选择的项为缺货，自动选择有货的
                            if (pageData.getSizeIndex() >= sizeList.size())
                                pageData.setSizeIndex(sutableIndex != null ? sutableIndex : 0);
                            // Example: sizes S (stock 0), M (5), L (2) with current size "S" give
                            // sizeIndex 0 and sutableIndex 1, so M is flagged and pageData's size
                            // becomes "M". If every size is sold out, the else branch keeps the
                            // matched index even though it has no stock.
                            if (sizeList.get(pageData.getSizeIndex()).getStock() == 0 && sutableIndex != null) {
                                pageData.setSizeIndex(sutableIndex);
                                pageData.setSize(sizeList.get(sutableIndex).getSpecName());
                                if (AllUtil.isNotNull(selectSizeModel))
                                    selectSizeModel.setSelect(false);
                                selectSizeModel = sizeList.get(sutableIndex);
                                selectSizeModel.setSelect(true);
                            } else {
                                if (AllUtil.isNotNull(selectSizeModel))
                                    selectSizeModel.setSelect(false);
                                selectSizeModel = sizeList.get(pageData.getSizeIndex());
                                selectSizeModel.setSelect(true);
                            }
                            // The size row must be rebuilt because the flags and the list itself
                            // changed with the color.
                            changeSzieTag();
                            llSize.setVisibility(View.VISIBLE);
                        } else {
                            llSize.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (colorList.get(position).getStock() == 0) {
                            showTip("当前规格无库存");
                            return;
                        }
                        if (AllUtil.isNotNull(selelectColorModel))
                            selelectColorModel.setSelect(false);
                        selelectColorModel = colorList.get(position);
                        selelectColorModel.setSelect(true);
                        break;

                }
                // Steps shared by both spec types: store the index and color name, rebuild the
                // color tags, refresh the "selected" text and fetch price and stock for the new
                // combination.
                pageData.setColorIndex(position);
                initColorTagView();
                tagColorView.drawTags();
                pageData.setColor(colorList.get(position).getSpecName());
                setSelectSpec(pageData.getColor(), pageData.getSize());
                postData(1);
            }
        });
    }

    /**
     * Clears the old tags first, so repeated calls do not duplicate them, and records the flagged
     * color as selelectColorModel. Column 1 sends each tag to the color row.
     */
    private void addColorTagView() {
        if (AllUtil.matchList(colorList)) {
            tagColorView.getTags().clear();
            for (int position = 0; position < colorList.size(); position++) {
                SpecCellModel itemData = colorList.get(position);
                if (itemData.isSelect()) {
                    selelectColorModel = itemData;
                    addTag(itemData.getSpecName(), 1, true, itemData);
                } else {
                    addTag(itemData.getSpecName(), 1, false, itemData);
                }
            }
        }
    }

    /**
     * The size listener works the same way for spec types 2 and 3: it rejects sold-out sizes,
     * moves the select flag, stores the index and name in pageData, rebuilds the row and
     * refetches.
     */
    private void initSizeTagView() {
        addSizeTagView();
        tagSizeView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int id, Tag tag, int position) {
                if (sizeList.get(position).getStock() == 0) {
                    showTip("当前规格无库存");
                    return;
                }
                // selectSizeModel is cleared here only if a size was flagged selected when the
                // tags were built.
                if (AllUtil.isNotNull(selectSizeModel))
                    selectSizeModel.setSelect(false);
                selectSizeModel = sizeList.get(position);
                selectSizeModel.setSelect(true);
                pageData.setSizeIndex(position);
                pageData.setSize(sizeList.get(position).getSpecName());
                initSizeTagView();
                tagSizeView.drawTags();
                setSelectSpec(pageData.getColor(), pageData.getSize());
                postData(1);
            }
        });
    }

    /**
     * Besides rebuilding the tags, this decides whether the size row is visible: it is shown only
     * when sizeList passes matchList.
     */
    private void addSizeTagView() {
        if (AllUtil.matchList(sizeList)) {
            tagSizeView.getTags().clear();
            for (int position = 0; position < sizeList.size(); position++) {
                SpecCellModel itemData = sizeList.get(position);
                if (itemData.isSelect()) {
                    selectSizeModel = itemData;
                    addTag(itemData.getSpecName(), 2, true, itemData);
                } else {
                    addTag(itemData.getSpecName(), 2, false, itemData);
                }
            }
            llSize.setVisibility(View.VISIBLE);
        } else {
            llSize.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the colors from the cell's own spec type and stock: red with white text when
     * selected and in stock, dark text on no background when in stock but not selected, white on
     * light gray when sold out. In the color column of type 3, only a stock of exactly 0 counts as
     * sold out; the other branches treat any stock not above 0 as sold out.
     */
    private void addTag(String text, int column, boolean selected, SpecCellModel data) {
        int selectTagBackground = Color.parseColor("#fc0013");
        int selectTagTextColor = Color.parseColor("#FFFFFF");
        int normalTagTextColor = Color.parseColor("#343434");
        int stockOutTextColor = Color.parseColor("#FFFFFF");
        int stockOutBackground = Color.parseColor("#f0f0f0");
        Tag tag = new Tag(text);
        // Cells with a spec type other than 1, 2 or 3 get the Tag's default colors.
        if (data.getSpecType() == 1 || data.getSpecType() == 2) {
            if (data.getStock() > 0) {
                if (selected) {
                    tag.layoutColor = selectTagBackground;
                    tag.tagTextColor = selectTagTextColor;
                } else {
                    tag.tagTextColor = normalTagTextColor;
                    tag.layoutColor = 0;
                }
            } else {
                tag.layoutColor = stockOutBackground;
                tag.tagTextColor = stockOutTextColor;
            }
        }
        if (data.getSpecType() == 3) {
            if (column == 1) {
                if (data.getStock() == 0) {
                    tag.layoutColor = stockOutBackground;
                    tag.tagTextColor = stockOutTextColor;
                } else {
                    if (selected) {
                        tag.layoutColor = selectTagBackground;
                        tag.tagTextColor = selectTagTextColor;
                    } else {
                        tag.tagTextColor = normalTagTextColor;
                        tag.layoutColor = 0;
                    }
                }
            }
            if (column == 2) {
                if (data.getStock() > 0) {
                    if (selected) {
                        tag.layoutColor = selectTagBackground;
                        tag.tagTextColor = selectTagTextColor;
                    } else {
                        tag.tagTextColor = normalTagTextColor;
                        tag.layoutColor = 0;
                    }
                } else {
                    tag.layoutColor = stockOutBackground;
                    tag.tagTextColor = stockOutTextColor;
                }
            }
        }

        // Column 1 adds the tag to the color row and 2 to the size row; any other value adds it to
        // neither.
        switch (column) {
            case 1:
                tagColorView.add(tag);
                break;
            case 2:
                tagSizeView.add(tag);
                break;
        }
    }

    private void changeSzieTag() {
        initSizeTagView();
        tagSizeView.drawTags();
    }


    /**
     * The window is stretched to the full display size so the transparent overlay covers the
     * screen behind it.
     */
    private void setActivitySize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screen_with = dm.widthPixels;
        int screen_height = dm.heightPixels;
        getWindow().setLayout(screen_with, screen_height);
    }

    /**
     * Sets the main panel to four fifths of the window height, e.g. a 2000 px window gives 1600
     * px.
     */
    private void setPageSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llMain.getLayoutParams();
        params.height = getWindowSize().getWindowHeight() * 4 / 5;
    }

    @OnClick({2131297524, 2131297559, 2131297426, 2131297543, 2131297187, 2131296844})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlContent:
                goBack(1);
                break;
            case R.id.tvPlus:
                // Plus has no upper limit; the count is not compared with stock here.
                pageData.setCount(pageData.getCount() + 1);
                tvCount.setText(pageData.getCount() + "");
                break;
            case R.id.tvMinus:
                // The count never drops below 1; at 1, minus only shows a tip.
                if (pageData.getCount() > 1) {
                    pageData.setCount(pageData.getCount() - 1);
                    tvCount.setText(pageData.getCount() + "");
                } else {
                    showTip("至少选一份商品");
                    return;
                }
                break;
            case R.id.tvAddShopCar:
                // Add to cart needs stock of at least 1 and a login. Otherwise the login screen
                // opens with request 100, and onActivityResult repeats this click when login
                // returns 100.
                if (!checkStock())
                    return;
                if (isLogin()) {
                    goBack(3);
                } else {
                    page.goLoginActivity(100);
                }
                break;
            case R.id.tvOk:
                // Entrances 1 and 2 only hand the selection back with result 100. Any other
                // entrance is a direct purchase that needs stock and a login, using request 200
                // when login is required.
                if (entrance == 2 || entrance == 1) {
                    goBack(1);
                } else {
                    if (!checkStock())
                        return;
                    if (isLogin()) {
                        goBack(2);
                    } else {
                        page.goLoginActivity(200);
                    }
                }
                break;
        }
    }

    /**
     * The codes map as 1 → 100, 2 → 200 after orderUtil prepares the buy data, and 3 → 300. Codes
     * 2 and 3 stop without finishing when the stock is 0, so the screen stays open.
     */
    void goBack(int what) {
        Bundle bundle = new Bundle();
        bundle.putString("data", getGson().toJson(pageData));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        if (what == 1) {
            setResult(100, intent);
        }
        if (what == 2) {
            if (pageData.getStock() == 0) {
                showTip("当前选中的规格无库存");
                return;
            }
            orderUtil.initCheckOrderData_buy(pageData);
            setResult(200, intent);
        }
        if (what == 3) {
            if (pageData.getStock() == 0) {
                showTip("当前选中的规格无库存");
                return;
            }
            setResult(300, intent);
        }
        finish();
    }

    /**
     * Example: color "Red" and size "XL" give 已选："Red""XL". When neither passes matchString, the
     * text is set to an empty string.
     */
    void setSelectSpec(String color, String size) {
        StringBuffer stringBuffer = new StringBuffer();
        if (AllUtil.matchString(color) || AllUtil.matchString(size)) {
            stringBuffer.append("已选：");
        }
        if (AllUtil.matchString(color)) {
            stringBuffer.append("\"");
            stringBuffer.append(color);
            stringBuffer.append("\"");
        }
        if (AllUtil.matchString(size)) {
            stringBuffer.append("\"");
            stringBuffer.append(size);
            stringBuffer.append("\"");
        }
        tvSpec.setText(stringBuffer.toString());
    }

    @Override
    public void getNoData(JSONObject object, String tag) {

    }

    @Override
    public void onBackPressed() {
        goBack(1);
    }

    @Override
    public void dataSuccess(JSONObject object, String tag) {
        if (tag.equals("data")) {
            pageData.setPrice(AllUtil.getJsonValue(object, "gos_price"));
            pageData.setProductId(AllUtil.getJsonValue(object, "gos_id"));
            int stock = 0;
            if (AllUtil.matchString(AllUtil.getJsonValue(object, "gos_stock"))) {
                stock = Integer.valueOf(AllUtil.getJsonValue(object, "gos_stock"));
            }
            pageData.setStock(stock);
            pageData.setImageUrl(AllUtil.getJsonValue(object, "gos_thumb"));
            if (isFinishPage) {
                //销毁成功，不继续任何操作
                return;
            }
            if (isFinishing()) {
                AllUtil.printMsg(getClass().getName() + "  finish");
                return;
            }
            AllUtil.displayImage(context, logo, pageData.getImageUrl());
            tvPrice.setText("￥" + pageData.getPrice());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishPage) {
            return;
        }
        if (isFinishing()) {
            AllUtil.printMsg(getClass().getName() + "  finish");
            return;
        }
        if (requestCode == 100 && resultCode == 100) {
            tvAddShopCar.performClick();
        }
        if (requestCode == 200 && resultCode == 100) {
            tvOk.performClick();
        }
    }

    /**
     * Uses the stock last written by dataSuccess, or the stock parsed from the intent before the
     * first reply arrives.
     */
    public boolean checkStock() {
        if (pageData.getStock() < 1) {
            showTip("该规格库存不足");
            return false;
        }
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_spec;
    }
}
