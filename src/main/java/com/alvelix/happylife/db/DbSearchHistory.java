/*
 * Stores and reads search keywords in TB_SEARCH_HISTORY, grouped by an integer search type. Each
 * public method calls OpenDB, runs one statement on the inherited db field and then calls Close.
 * insertSearchHistory stamps each row with the current local time as text. getDatas returns the
 * ten newest keywords for one type, and deleteHistoryData removes all rows of one type. Nothing
 * deduplicates keywords, so inserting the same keyword twice stores two rows, and both can come
 * back.
 */
package com.alvelix.happylife.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvelix.happylife.model.SearchHistoryModel;
import com.alvelix.happylife.utils.AllUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbSearchHistory extends DbBase {
    Context context;

    public DbSearchHistory(Context context) {
        super(context);
        this.context = context;
    }

    public List<SearchHistoryModel> getDatas(int searchType) {
        this.OpenDB();
        List<SearchHistoryModel> sData = new ArrayList<SearchHistoryModel>();
        // Ordering on searchTime works because the stored text is yyyy-MM-dd HH:mm:ss, whose
        // string order matches time order; at most 10 rows are returned.
        String sql = "select * from TB_SEARCH_HISTORY" + " where searchType = " + searchType + " Order By searchTime Desc " + " limit 10" + " ; ";
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                SearchHistoryModel model = new SearchHistoryModel();
                model.setSearchType(searchType);
                // Only KeyWord is read from the row; searchType is copied from the argument, since
                // the where clause already fixes it.
                model.setKeyWord(c.getString(c.getColumnIndex("KeyWord")));
                sData.add(model);
            }

        }
        if (c != null) {
            c.close();
        }
        this.Close();
        return sData;
    }

    public void insertSearchHistory(String keyWord, int searchType) {
        this.OpenDB();
        ContentValues values = new ContentValues();
        values.put("searchType", searchType);
        values.put("KeyWord", keyWord);
        values.put("searchTime", getCurrentTime());
        db.insert("TB_SEARCH_HISTORY", null, values);
        this.Close();

    }

    /**
     * 获取当前时间 格式：yyyy-MM-dd HH:mm:ss
     *
     * @return String
     */
    private String getCurrentTime() {
        // The pattern has second precision and uses the device's default time zone, so two inserts
        // within the same second tie in the sort.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        AllUtil.printMsg("插入数据库时间==" + time);
        return time;
    }

    /**
     * 删除表数据
     */
    public void deleteHistoryData(int searchType) {
        this.OpenDB();
        String whereClause = "searchType = ?";
        // The type is bound as a string argument; for example, 2 becomes "2".
        String[] whereArgs = {searchType + ""};
        db.delete("TB_SEARCH_HISTORY", whereClause, whereArgs);
        this.Close();

    }
}
