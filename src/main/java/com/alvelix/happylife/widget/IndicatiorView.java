/*
 * Builds a four-tab sort bar (type, new, sales, price) from an inflated layout, highlights one tab
 * at a time with a red label and a visible underline, and turns taps into calls on an external
 * listener. Tapping the type tab opens the category popup that setData creates, and the popup
 * reports back through selectedType, which relabels the type tab and forwards only kind 0. The
 * new, sales and price tabs call the listener directly with kinds 1, 2, and 3 or 4. setListener
 * must be called before those tabs are tapped, and setData before the type tab does anything.
 */
package com.alvelix.happylife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.SelectionItemClickListenser;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.widget.pop.PopType;

/**
 * 自定义控件,高亮指示索引
 */
public class IndicatiorView extends LinearLayout implements View.OnClickListener,SelectionItemClickListenser{
	
	private LinearLayout llType, llNewProduct,llSellCount,llPrice,llTypeIndex;
	private TextView tvType, tvNewProduct,tvSellCount,tvPrice;
	private ImageView ivLineType, ivLineNewProduct,ivLineSellCount,ivLinePrice,ivPrice;
	/**
	 * Direction chosen by the next price tap: at 1 the tap shows the up arrow, sends kind 3 and
	 * flips to 2; at 2 it shows the down arrow, sends kind 4 and flips to 1, so starting at 2 the
	 * first tap asks for kind 4.
	 */
	private int priceType=2;
	/**
	 * Category popup, built only by setData and used as the type tab's dropdown.
	 */
	private PopType pop;
	private LinearLayout llMain;
	private SelectionItemClickListenser listener;
	private String strPopData;
	private View contentView;
	/**
	 * Set by setData, so callers can check isInit() to avoid building the popup twice.
	 */
	private boolean isInit=false;
	Context context;

	public IndicatiorView(Context context) {
		super(context);
		this.context=context;
		initView(context);
	}

	public IndicatiorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView(context);
	}

	public void setData(String strPopData) {
		this.strPopData=strPopData;
		// Each call replaces the popup with a new one that is built from the given string and
		// calls back into this view.
		pop=new PopType(context, strPopData,this);
		isInit=true;
	}
	
	public void initView(Context context) {
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; the FILL_PARENT params set below make it fill this layout once
		// it is added as a child.
		contentView = factory.inflate(R.layout.view_indicatior, null);
		llTypeIndex=(LinearLayout) contentView.findViewById(R.id.content_class);
		ivPrice=(ImageView) contentView.findViewById(R.id.ivPrice);
		llMain=(LinearLayout) contentView.findViewById(R.id.llMain);
		tvType = (TextView) contentView.findViewById(R.id.tvType);
		tvNewProduct = (TextView) contentView.findViewById(R.id.tvNewProduct);
		tvSellCount = (TextView) contentView.findViewById(R.id.tvSellCount);
		tvPrice= (TextView) contentView.findViewById(R.id.tvPrice);
		llType = (LinearLayout) contentView.findViewById(R.id.llType);
		llNewProduct = (LinearLayout) contentView.findViewById(R.id.llNewProduct);
		llSellCount= (LinearLayout) contentView.findViewById(R.id.llSellCount);
		llPrice= (LinearLayout) contentView.findViewById(R.id.llPrice);
		ivLineType = (ImageView) contentView.findViewById(R.id.ivLineType);
		ivLineNewProduct = (ImageView) contentView.findViewById(R.id.ivLineNewProduct);
		ivLineSellCount= (ImageView) contentView.findViewById(R.id.ivLineSellCount);
		ivLinePrice= (ImageView) contentView.findViewById(R.id.ivLinePrice);
		llType.setOnClickListener(this);
		llNewProduct.setOnClickListener(this);
		llSellCount.setOnClickListener(this);
		llPrice.setOnClickListener(this);
		ivPrice.setOnClickListener(this);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(params);
		addView(contentView);
	}

	@Override
	public void onClick(View v) {
		// Each tap first resets the price arrow to neutral, and only the price branch replaces it,
		// so leaving the price tab clears the arrow while priceType keeps the next direction.
		ivPrice.setBackgroundResource(R.mipmap.app_cate_nomal);
		switch (v.getId()) {
		case R.id.llType:
			// Before setData the type tab is inert and the underline does not move.
			if (!AllUtil.isNotNull(pop)) {
				return;
			}
			if (pop!=null) {
				// The dropdown is anchored under llMain, so it opens below the whole bar.
				pop.showAsDropDown(llMain);
			}
			setLinePosition(0);
			break;
		case R.id.llNewProduct:
			setLinePosition(1);
			// Sort requests carry position 0 and empty strings; only the last argument, the kind,
			// tells the listener what was chosen.
			listener.selectedType(0, "", "", "", 1);
			break;
		case R.id.llSellCount:
			setLinePosition(2);
			listener.selectedType(0, "", "", "", 2);
			break;
		case R.id.llPrice:
		case R.id.ivPrice:
			setLinePosition(3);
			// The price cell and its arrow icon share this branch, so tapping either one toggles
			// the direction.
			if (priceType==1) {
				//升
				ivPrice.setBackgroundResource(R.mipmap.app_cate_up);
				priceType=2;
				listener.selectedType(0, "", "", "", 3);
			}else {
				//降
				ivPrice.setBackgroundResource(R.mipmap.app_cate_down);
				priceType=1;
				listener.selectedType(0, "", "", "", 4);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 高亮指定位置的指示线和文字
	 * 
	 * @param position 0-分类,1-新品,2-销量,3-价格
	 */
	private void setLinePosition(int position) {
		switch (position) {
		case 0:
			ivLineType.setVisibility(View.VISIBLE);
			ivLineNewProduct.setVisibility(View.GONE);
			ivLineSellCount.setVisibility(View.GONE);
			ivLinePrice.setVisibility(View.GONE);
			tvType.setTextColor(context.getResources().getColor(R.color.red));
			tvNewProduct.setTextColor(context.getResources()
					.getColor(R.color.txt_black));
			tvSellCount.setTextColor(context.getResources().getColor(R.color.txt_black));
			tvPrice.setTextColor(context.getResources().getColor(R.color.txt_black));
			break;
		case 1:
			ivLineType.setVisibility(View.GONE);
			ivLineNewProduct.setVisibility(View.VISIBLE);
			ivLineSellCount.setVisibility(View.GONE);
			ivLinePrice.setVisibility(View.GONE);
			tvType.setTextColor(context.getResources()
					.getColor(R.color.txt_black));
			tvNewProduct.setTextColor(context.getResources().getColor(
					R.color.red));
			tvSellCount.setTextColor(context.getResources().getColor(R.color.txt_black));
			tvPrice.setTextColor(context.getResources().getColor(R.color.txt_black));
			break;

		case 2:
			ivLineType.setVisibility(View.GONE);
			ivLineNewProduct.setVisibility(View.GONE);
			ivLineSellCount.setVisibility(View.VISIBLE);
			ivLinePrice.setVisibility(View.GONE);
			tvType.setTextColor(context.getResources()
					.getColor(R.color.txt_black));
			tvNewProduct.setTextColor(context.getResources().getColor(
					R.color.txt_black));
			tvSellCount.setTextColor(context.getResources().getColor(R.color.red));
			tvPrice.setTextColor(context.getResources().getColor(R.color.txt_black));
			break;
		case 3:
			ivLineType.setVisibility(View.GONE);
			ivLineNewProduct.setVisibility(View.GONE);
			ivLineSellCount.setVisibility(View.GONE);
			ivLinePrice.setVisibility(View.VISIBLE);
			tvType.setTextColor(context.getResources()
					.getColor(R.color.txt_black));
			tvNewProduct.setTextColor(context.getResources().getColor(
					R.color.txt_black));
			tvSellCount.setTextColor(context.getResources().getColor(R.color.txt_black));
			tvPrice.setTextColor(context.getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	public SelectionItemClickListenser getListener() {
		return listener;
	}

	public void setListener(SelectionItemClickListenser listener) {
		this.listener = listener;
	}

	/**
	 * 重置指示器,高亮分类项
	 */
	public void reSetView() {
		setLinePosition(0);
	}
	
	/**
	 * 是否已通过setData初始化
	 */
	public boolean isInit() {
		return isInit;
	}
	
	/**
	 * 分类弹窗的选择回调,仅kind为0时转发给外部监听
	 */
	@Override
	public void selectedType(int position, String name, String typeId, String parentTypeId,
			int kind) {
		// The label text and red colour are updated for every kind, but the indicator lines are
		// not moved.
		tvType.setText(name);
		tvType.setTextColor(context.getResources().getColor(R.color.red));
		// Popup callbacks with any other kind change only the label and are not passed on.
		if (kind == 0) {
			listener.selectedType(position, name, typeId, parentTypeId, kind);
		}
	}
	
	/**
	 * 设置分类弹窗的指定分类
	 */
	public void setDefindType(String SpecialName,String position,String SpecialCode){
		// Before setData there is no popup, so the call has no effect.
		if (AllUtil.isNotNull(pop)) {			
			pop.setDefindType(SpecialName, position, SpecialCode);
		}
	}
	public void setDefindType(String SpecialName, String position,
			String SpecialCode, boolean isUp) {
		if (AllUtil.isNotNull(pop)) {
			pop.setDefindType(SpecialName, position, SpecialCode, isUp);
		}

	}

	/**
	 * 隐藏分类选择单元
	 */
	public void setHideIndex(int isHide) {
		// Values 0 and 1 both hide the type cell; any other value leaves its visibility as it is.
		if (isHide == 0) {
			llTypeIndex.setVisibility(View.GONE);
		}
		if (isHide==1) {
			llTypeIndex.setVisibility(View.GONE);

		}
		
	}

	/**
	 * Only index 0, the type cell, is handled; other indices are ignored.
	 */
	public void setIndexVisible(int index,boolean visible) {
		switch (index) {
		case 0:
			if (AllUtil.isNotNull(llTypeIndex)) {
				if (visible) {
					llTypeIndex.setVisibility(View.VISIBLE);
				}else {
					llTypeIndex.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
		
	}

}
