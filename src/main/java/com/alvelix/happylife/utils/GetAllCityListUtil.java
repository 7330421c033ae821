/*
 * Builds a flat, searchable list of all cities from the province data in Constant.areaInfo.
 * getAllCityList builds the list on a new thread and posts it to the handler. The handler appends
 * it to allCityList and then calls the listener, so allCityList is only changed on the handler's
 * thread. search works on that accumulated list.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alvelix.happylife.core.Constant;
import com.alvelix.happylife.i.GetAllCityListListener;
import com.alvelix.happylife.model.ParseAreaInfo;
import com.alvelix.happylife.model.SortModel;

import java.util.ArrayList;
import java.util.List;

public class GetAllCityListUtil {

    private Context context;

    GetAllCityListListener listener;

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs this object,
     * and that thread must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Appends rather than replaces, so each completed getAllCityList call adds its cities
            // to those already there.
            allCityList.addAll((List<SortModel>) msg.obj);
            listener.getAllCitys(allCityList);
        }
    };

    private List<SortModel> resultList;

    List<SortModel> allCityList = new ArrayList<>();


    public GetAllCityListUtil(Context context, GetAllCityListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getAllCityList()
    {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<SortModel> cities = new ArrayList<>();
                GetAreaUtil area = new GetAreaUtil();
                area.getFromAssets(context, "area.json");
                // Reads the already-parsed Constant.areaInfo, so that must be set before this
                // thread reaches here, as loadAreaInfo does. Only the province and city levels are
                // walked.
                for (ParseAreaInfo.ProvincesBean province : Constant.areaInfo.getProvinces()) {
                    for (ParseAreaInfo.ProvincesBean.NextBeanX city : province.getNext()) {
                        SortModel user = new SortModel();
                        user.setid(city.getId() + "");
                        user.setSortLetters(city.getLetter());
                        user.setName(city.getName());
                        // 汉字转换成拼音
                        String pinyin = CharacterParser.getInstance().getSelling(user.getName());
                        user.setSpelling(pinyin);
                        String showInfo = PinyinUtil.getPinYinHeadChar(user.getName());
                        user.setSortSpell(showInfo);
                        // The city's own letter is kept unless the uppercased first pinyin
                        // character falls outside A-Z; in that case the city is grouped under "#".
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母
                        if (!sortString.matches("[A-Z]")) {
                            user.setSortLetters("#");
                        }
                        cities.add(user);
                    }
                }
                handler.obtainMessage(0, cities).sendToTarget();
            }
        }.start();
    }
    private void loadAreaInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAreaUtil area = new GetAreaUtil();
                String areaInfo = area.getFromAssets(context, "area.json");
                Constant.areaInfo = GsonUtil.parseJsonWithGson(areaInfo, ParseAreaInfo.class);
                Log.i("test", "test" + areaInfo);
            }
        }).start();
    }

    // 搜索
    public ArrayList<SortModel> search(String keyword) {
        // Returns null rather than an empty list until the handler has delivered at least one
        // batch.
        if (allCityList.size() == 0) {
            return null;
        }

        ArrayList<SortModel> filterDateList = new ArrayList<SortModel>();

        for (SortModel contact : allCityList) {
            // Only the keyword is lowercased; names, spellings and initials are matched as stored,
            // by plain substring containment.
            if (contact.getName().contains(keyword.toLowerCase())
                    || contact.getSpelling().contains(keyword.toLowerCase())
                    || contact.getSortSpell().contains(keyword.toLowerCase()) ) {
                filterDateList.add(contact);
            }
        }

        return filterDateList;
    }
}
