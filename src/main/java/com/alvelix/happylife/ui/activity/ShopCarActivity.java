/*
 * Hosts the shopping cart as a ShopCarFragment2 inside layoutContainer with the base header
 * hidden, and forwards activity results to that fragment.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.ui.fragment.ShopCarFragment2;
import com.alvelix.happylife.utils.AllUtil;

// 商城购物车
public class ShopCarActivity extends ModelActiviy {

	@BindView(R.id.layoutContainer)
	FrameLayout layoutContainer;

	private ShopCarFragment2 fragment;

	@Override
	public int getContentViewId() {
		return R.layout.page_shopcar;
	}

	@Override
	public void postData(int flag) {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setHeadVisible(false);
		
		// After recreation the fragment manager restores the existing fragment, so a new one is
		// added only when none is found, which keeps two cart fragments from stacking.
		fragment = (ShopCarFragment2) getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
		if (fragment == null) {
			fragment = new ShopCarFragment2();
			getSupportFragmentManager().beginTransaction().add(R.id.layoutContainer, fragment).commit();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results arriving while the page is closing are dropped before reaching the fragment.
		if (isFinishPage) {
			return;
		} else if (isFinishing()) {
			AllUtil.printMsg(getClass().getName() + "  finish");
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);

		// Passed on explicitly so the cart fragment can react to results delivered to the
		// activity.
		fragment.onActivityResult(requestCode, resultCode, data);

	}
}
