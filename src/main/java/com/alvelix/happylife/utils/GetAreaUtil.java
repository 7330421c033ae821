/*
 * Reads a bundled asset into one string and extracts the provinces array from area JSON.
 * getFromAssets joins the lines with no separator, which JSON text tolerates. getAreaInfo
 * re-serialises the top-level "provinces" array and returns "" when the text is invalid or lacks
 * that key.
 */
package com.alvelix.happylife.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析省市区数据类
 */
public class GetAreaUtil {

    /**
     * 获取assets 目录下文件内容
     * @param context
     * @param fileName 文件名称
     * @return 返回读取到的字符串，出错时返回文件名称
     */
    public String getFromAssets(Context context, String fileName) {
        String provinceList = fileName;
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            provinceList = "";
            while ((line = bufReader.readLine()) != null) {
                provinceList += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the result, because part of the file may already have been appended before
            // the failure.
            provinceList = fileName;
        }
        return provinceList;
    }

    public String getAreaInfo(String areaInfo)
    {
        //使用json解析
        try {
            JSONObject jsonOBJ = new JSONObject(areaInfo);
            JSONArray provincesList = jsonOBJ.getJSONArray("provinces");
            return provincesList.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
