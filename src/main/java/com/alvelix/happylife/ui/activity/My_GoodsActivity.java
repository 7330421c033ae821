/*
 * Sets the prize page title from the "flag" intent extra and does nothing else.
 */
package com.alvelix.happylife.ui.activity;

import android.os.Bundle;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

public class My_GoodsActivity extends ModelActiviy {

    private int flag = 1;
    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra yields 0, so only an explicit 1 picks past_prize, and the field's
        // initial 1 is always overwritten.
        flag=getIntent().getIntExtra("flag",0);
        if(flag==1){
            setPageTitle(R.string.past_prize);
        }else{
            setPageTitle(R.string.my_prize);
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my__goods;
    }

    @Override
    public void postData(int id) {

    }
}
