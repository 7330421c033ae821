/*
 * Broadcasts the int action code in the "action" extra, the extra MainPageReceiver reads.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.Intent;

public class MainPageActionUtil {
	
	
	public  void sendAciton(Context context,int action){
		
		Intent intent=new Intent();  
        intent.setAction("com.dsstore.main.action");  
        intent.putExtra("action", action);
        context.sendBroadcast(intent);
        
		
	}

}
