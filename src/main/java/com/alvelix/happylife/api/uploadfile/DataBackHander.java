/*
 * Delivers upload results on the thread whose Looper this Handler is bound to: code 200 calls
 * dataSuccess and any other code calls getNoData, each with the JSON and type carried by the
 * DataModel in msg.obj.
 */
package com.alvelix.happylife.api.uploadfile;

import android.os.Handler;
import android.os.Message;

import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.model.DataModel;

/**
 * 处理数据的回调
 */
public class DataBackHander extends Handler {

	GetDataListener listener;
	boolean isLoading ;
	String type;
	public DataBackHander(GetDataListener listener,
 			 String type,boolean isLoading) {
 		this.listener = listener;
	    this.isLoading =isLoading;
	    this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what != 200){//结果错误
			// The type reported comes from the message's DataModel, not from this handler's own
			// type field.
			DataModel model = (DataModel) msg.obj;
			listener.getNoData(model.getJson(), model.getType());

		}else{//结果正确
			DataModel model = (DataModel) msg.obj;
			listener.dataSuccess(model.getJson(), model.getType());

		}
	}
}
