/*
 * Parses a pushed JSON string and routes it. When its weblink passes AllUtil.matchString, the link
 * type, link and both link values go to a PushControlUtil created on first use; otherwise
 * MainActivity is started in a new task.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.Intent;

import com.alvelix.happylife.ui.activity.MainActivity;

import org.json.JSONObject;

/**
 * @ClassName: ReceiveMsgControlUtil
 * @Description: 接收到内容控制
 */
public class ReceiveMsgControlUtil {
    private Infoutil infoUtil;
    private Context  context;
    /**
     * Kept across controlData calls, so later pushes reuse the same navigator and its Infoutil.
     */
    private PushControlUtil pushControUtil;
    public ReceiveMsgControlUtil(Context context){
        this.context = context;
        infoUtil = new Infoutil(context);
    }
    public void controlData(String data){
        JSONObject json  = AllUtil.makeJsonObject(data);
        // linktype is read as a string and converted by AllUtil.toInteger before it is used as the
        // switch key.
        int linkType = AllUtil.toInteger(AllUtil.getJsonValue(json, "linktype"));
        String linkVal1 = AllUtil.getJsonValue(json,"linkval1");
        String linkVal2 = AllUtil.getJsonValue(json,"linkval2");
        String url = AllUtil.getJsonValue(json,"weblink");
        AllUtil.getJsonValue(json,"sh_id");
        // The navigator is created on first use, since isNotNull is true for a non-null object.
        if(!AllUtil.isNotNull(pushControUtil))pushControUtil = new PushControlUtil(context);
        // Only weblink decides the route: a push with linktype 1 and a product id but no usable
        // weblink opens MainActivity, not the product.
        if(AllUtil.matchString(url )){
            pushControUtil.navigationItem(linkType, url, linkVal1, linkVal2);
        }else{
        	if(infoUtil.getMainActivityFlag()){
                Intent intent = new Intent(context,MainActivity.class);
                // With the main activity flag set, REORDER_TO_FRONT brings an existing
                // MainActivity forward instead of creating another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
