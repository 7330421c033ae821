/*
 * Splash screen: hides the header, fades in the top image, and when the fade ends opens either the
 * guide page or the main page and closes itself. The animation listener is the only path forward,
 * so navigation runs once, after the view is bound and the fade has played.
 */
package com.alvelix.happylife;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;

/**
 * 闪屏
 */
public class LuncherActivity extends ModelActiviy implements Animation.AnimationListener {
    @BindView(R.id.ivTop)
    ImageView ivTop;

    @Override
    public int getContentViewId() {
        return R.layout.page_start;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hideHead();
        startAnimation();
        print(AllUtil.formatDouble2(121.22));
        print(AllUtil.formatDouble2(121.0));
        print(AllUtil.formatDouble2(122.0));
    }

    /**
     * 给控件设置动画
     */
    public void startAnimation() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alphaa);
        alphaAnimation.setAnimationListener(this);
        // Overrides whatever duration the alphaa resource declares, so the fade always lasts 500
        // ms.
        alphaAnimation.setDuration(500);
        ivTop.startAnimation(alphaAnimation);
    }

    /**
     * 跳转页面
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Navigation is skipped if the base class already marks the page as finishing, so a late
        // animation end cannot open a second page.
        if (!isFinishPage) {
            // An isFirst value of 0 routes to the guide page; any other value goes to the main
            // page.
            if (getInfoUtil().isFirst() == 0) {
                page.goGuideActivity();
            } else {
                page.goMainActivity();
            }
            // Finishing takes the splash off the back stack, so Back from the next page does not
            // land here.
            finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void postData(int focusPosition) {

    }

}
