/*
 * Template fragment that builds its view from the shared page_model layout and places the subclass
 * layout, given by getChildLayoutId, into child_container. onCreateView inflates the template,
 * adds the child, binds the header and container views with ButterKnife and then calls initView;
 * onDestroyView releases the bindings. The remaining methods show or hide header parts, or set the
 * title and the right-side text and icons. They rely on ButterKnife fields that are set only
 * between onCreateView and onDestroyView.
 */
package com.alvelix.happylife.ui.baseactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;

/**
 * 摸板Fragment
 */
public abstract class ModelFragment extends FinalFragment {

    @BindView(R.id.child_container)
    FrameLayout childContainer;

    /**
     * Same view as childContainer, but it is found with findViewById in addChildView, so it is set
     * before binding and is not cleared by unbind.
     */
    FrameLayout container;

    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.btnInfo)
    RelativeLayout btnInfo;
    @BindView(R.id.tvInfo)
    public TextView tvInfo;
    @BindView(R.id.btnBack)
    RelativeLayout btnBack;

    private View mView;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgInfo)
    ImageView imgInfo;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.headlayout)
    RelativeLayout headlayout;
    public abstract void initView(Bundle savedInstanceState);
    public abstract void postData(int loadingType);

    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the page is not added to container here; the returned view is
        // attached later.
        mView = inflater.inflate(R.layout.page_model, container, false);
        //不能调用 View view = inflater.inflate(R.layout.activity_main_2, null); 这样有可能导致返回的view已经存在父布局
        ViewGroup parent = (ViewGroup) mView.getParent();
        // Guards against returning a view that already has a parent, which onCreateView's result
        // must not have.
        if (parent != null) {
            parent.removeView(mView);
        }

        // The child is added before binding, so the lookups done by bind, and initView after it,
        // also see the child layout's views.
        addChildView(inflater);
        unbinder = ButterKnife.bind(this, mView);
        initView(savedInstanceState);
        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Finishes the host activity, not only this fragment.
     */
    @OnClick(2131296642)
    public void back(){
        getActivity().finish();
    }

    /** --->隐藏头部 */
    public void hideHead() {
        headlayout.setVisibility(View.GONE);
    }
    private void addChildView(LayoutInflater inflater) {
        container = (FrameLayout) mView.findViewById(R.id.child_container);
        // Inflated without a parent, then added at index 0 of child_container, beneath any views
        // already in it.
        View view = inflater.inflate(getChildLayoutId(), null);
        container.addView(view, 0);
    }
    //由子类实现
    protected abstract int getChildLayoutId();



    public void setContentVisible(boolean bool) {
        if (bool) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }

    public void setHeadVisible(boolean bool){
        if(bool){
            headlayout.setVisibility(View.VISIBLE);
        }else {
            headlayout.setVisibility(View.GONE);
        }
    }

    public void setBackButtonVisible(boolean bool){
        if (bool) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitelVisible(boolean bool){
        if(bool){
            tvPageTitle.setVisibility(View.VISIBLE);
        }else {
            tvPageTitle.setVisibility(View.INVISIBLE);
        }
    }

    public void setPageTitle(String pageTitle) {
        if (AllUtil.isNotNull(tvPageTitle))
            tvPageTitle.setText(AllUtil.getSelfValue(pageTitle));
    }
    /**
     * 设置带有图标的标题（图标在右侧）
     */
    public void setTitleTextDrawable(String pageTitle,int resid){
        if (AllUtil.isNotNull(tvPageTitle)) {
            tvPageTitle.setText(AllUtil.getSelfValue(pageTitle));

            // Named left, but it is placed in the right slot of setCompoundDrawables.
            Drawable left =getResources().getDrawable(resid);


            // Leaves a 10-pixel gap between the title text and the icon.
            tvPageTitle.setCompoundDrawablePadding(10);

            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have zero size; the bounds come from its minimum width and height.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());

            tvPageTitle.setCompoundDrawables(null, null, left, null);
        }
    }


    /**
     * 设置左侧图标
     *
     * @param resid
     */
    public void setBackDrawable(int resid) {
        imgBack.setImageResource(resid);
        imgBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.GONE);
    }

    public void setBackDrawable(String text) {
        tvBack.setText(AllUtil.getSelfValue(text));
        tvBack.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.GONE);
    }

    /**
     * 设置右侧图标
     *
     * @param resid
     */
    public void setInfoDrawable(int resid) {
        // Unlike the activity's version, this leaves btnInfo's visibility unchanged.
        imgInfo.setImageResource(resid);
        imgInfo.setVisibility(View.VISIBLE);
        tvInfo.setVisibility(View.GONE);
    }

    public void setInfoText(String text) {
        tvInfo.setText(AllUtil.getSelfValue(text));
        tvInfo.setVisibility(View.VISIBLE);
        imgInfo.setVisibility(View.GONE);
    }

    public void setRightTextRightDrawable(String text, int resId) {
        tvInfo.setText(AllUtil.getSelfValue(text));
        Drawable right = getResources().getDrawable(resId);
        // Leaves 20 pixels between text and icon; the bounds step that follows is needed for the
        // icon to show, as in setTitleTextDrawable.
        tvInfo.setCompoundDrawablePadding(20);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        tvInfo.setCompoundDrawables(null, null, right, null);
        tvInfo.setVisibility(View.VISIBLE);
        imgInfo.setVisibility(View.GONE);
    }

    public void setBtnInfo(String text){
        // Shows tvInfo without hiding imgInfo, so both can be visible at once.
        tvInfo.setText(AllUtil.getSelfValue(text));
        tvInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to tvInfo clicks; it is empty here, so a subclass that overrides it receives the tap.
     */
    @OnClick(R.id.tvInfo)
    public void titleOnclick(){

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; container keeps its reference because it was not bound.
        unbinder.unbind();
    }
}
