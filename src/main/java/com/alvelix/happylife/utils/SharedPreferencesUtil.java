/*
 * Stores and reads single values in one private preferences file, choosing the typed editor or
 * getter from the runtime class of the value or default; any other class, such as Double, is saved
 * through toString as a String.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file. The value's type (String, Integer, Boolean, Float,
 * Long) picks the put/get method.
 */
public class SharedPreferencesUtil {

    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void saveData(String key, Object data) {
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // A null value goes to putString as null, which removes the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // commit writes synchronously, so the value is on disk when saveData returns.
        editor.commit();
    }

    /**
     * Missing keys give defValue.
     */
    public Object getData(String key, Object defValue) {
        // The default's class must match how the key was saved: after saveData("n", 5),
        // getData("n", 0) gives 5.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
