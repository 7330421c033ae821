/*
 * Receives broadcasts and passes their int "action" extra, 0 when absent, to the listener's
 * controlAciton; with a null listener the broadcast is ignored.
 */
package com.alvelix.happylife.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvelix.happylife.i.MainPageControlListener;

public class MainPageReceiver extends BroadcastReceiver {
	
	private Context context;
	
	private MainPageControlListener listener;
	
	
	public MainPageReceiver(Context context, MainPageControlListener listener){
		
		
	
		 this.context=context;
		 this.listener=listener;
		 
		
	}
	
	@Override  
    public void onReceive(Context context, Intent intent) {  
        
		int action=intent.getIntExtra("action", 0) ;
		
		if(AllUtil.isNotNull(listener)){
			
			listener.controlAciton(action);
			
		}
		
        
    }  
	
	
	
	

}
