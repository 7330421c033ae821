/*
 * Runs GetDataListener callbacks on the Handler's thread for posted messages: what 0 goes to
 * getNoData and what 1 to dataSuccess, each with the DataModel's JSON and type; other codes and a
 * null listener do nothing.
 */
package com.alvelix.happylife.utils;

import android.os.Handler;
import android.os.Message;

import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.DataModel;

public class HandleUtil extends Handler {
	private GetDataListener listener;
		
	public HandleUtil(GetDataListener listener){
		
		this.listener=listener;
	}



	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		if(AllUtil.isNotNull(listener)){
			
			
		DataModel dataModel=(DataModel) msg.obj;
			
		switch(msg.what){
		
		case 0:
			listener.getNoData(dataModel.getJson(),dataModel.getType());
			break;
			
		case 1:
			listener.dataSuccess(dataModel.getJson(),dataModel.getType());
			break;
			
		}
		
		}
		
	}

}
