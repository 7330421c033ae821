/*
 * Reads every phone entry from the system contacts provider into ContactModel objects, ordered by
 * the provider's sort key. It also marks where each initial-letter group starts, so a list can
 * draw section headers. The Activity supplies both the content resolver and the telephony service.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.alvelix.happylife.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class GetContactUtil {

    private Activity activity;

    public GetContactUtil(Activity activity)
    {
        this.activity = activity;
    }

    public List<ContactModel> getAllContact() {
        List<ContactModel> contactModels = new ArrayList<>();
        //内容提供者最常见的使用对象，delete、query、insert、update函数调用和参数中的uri参数都是需要该对象来实现。
        //内容提供者，开发时可以采用此方式，可以不用与其他应用直接打交道
        //查询的列：联系人的姓名，号码，排序
        String[] cols = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY}; //拼音
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        //本地电话号码
        String myTelNumber = tm.getLine1Number();
        // Sorting on SORT_KEY_PRIMARY with localized collation puts equal keys next to each other,
        // which the header logic below depends on.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                cols, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
        //CommonDataKinds.Phone.SORT_KEY_PRIMARY : LOCALIZED asc 对拼音按照升序排序
        //返回值：查询得到的游标
        if (cursor != null) {
            char lastKey = ' '; //上一个联系人的姓名的大写首字母
            while (cursor.moveToNext()) {     //遍历游标，获取所有的信息
                ContactModel user = new ContactModel();
                user.setName(cursor.getString(0));
                // Only spaces are stripped from numbers; other formatting characters are kept.
                user.setNumber(cursor.getString(1).replace(" ", ""));
                // Keys starting outside A-Z, such as digits, fall into the "#" group.
                char firstKey = cursor.getString(2).toUpperCase().charAt(0);
                if (firstKey >= 'A' && firstKey <= 'Z') {
                    user.setSortKey(firstKey);
                } else {
                    user.setSortKey('#'); //排除出A-Z（通常是汉字开头和数字）的都归为#类型，利用#排序的
                }

                // Example: keys Alice, Amy and Bob give head flags true, false, true. lastKey
                // starts as a space, which no sort key equals, so the first row is always a head.
                if (lastKey != user.getSortKey()) {
                    lastKey = user.getSortKey();
                    user.setHead(true);   //如果是新的开头，就设置为标题栏
                }
                contactModels.add(user);
            }
            cursor.close();
        }
        return contactModels;
    }
}
