/*
 * Starts LoginActivity from the given context, which must be an Activity or the cast throws, and
 * passes flag as the "flag" extra; flag 11 starts it for a result with request code 1, any other
 * flag starts it plainly.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvelix.happylife.ui.activity.LoginActivity;

public class Login {
	
	public static void loginbypara(int flag, Context context){
		
		if(flag!=11){
		
		
			Intent intent=new Intent(context, LoginActivity.class);
			
			Activity fromActivity=(Activity) context;
			
			intent.putExtra("flag", flag);
			
			fromActivity.startActivity(intent);
			
		
		}else
		{
			Intent intent=new Intent(context, LoginActivity.class);
			
			Activity fromActivity=(Activity) context;
			
			intent.putExtra("flag", flag);
			
			fromActivity.startActivityForResult(intent,1);
		}
	}

}
