/*
 * Static helpers shared across the app: logging, toasts, null and empty checks on strings, views
 * and lists, org.json reads that fall back to empty values instead of throwing, number and time
 * formatting, URL parsing and encoding, and image display through Universal Image Loader. Every
 * image call resolves its URL with getImageUrl and gets the loader from getImageloader, which sets
 * up the shared loader on first use. The three options fields hold display option sets that are
 * built once and then reused. They are the only state here.
 */
package com.alvelix.happylife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.alvelix.happylife.R;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.core.AppContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUtil {

    public static void printMsg(Object str) {
        // isNotNull returns true for a non-null value, so this branch handles a present object.
        // Null and "" each log a fixed marker line instead of their value.
        if (isNotNull(str)) {

            if (str instanceof String) {
                if (!str.toString().equals("")) {
                    Log.i("printMsg", str.toString());
                } else {
                    Log.i("printMsg", "str 是空字符串");
                }
            } else {
                Log.i("printMsg", new Gson().toJson(str));
            }
        } else {
            Log.i("printMsg", "打印对象为空 == null");
        }
    }

    /**
     * A null message shows the fixed toast "str = null" instead. Otherwise the text and 2300 are
     * handed to ToastUtil.
     */
    public static void tip(Context context, String str) {
        if (str == null) {
            Toast.makeText(context, "str = null", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastUtil.getInstance().showToast(context, str, 2300);
    }

    /**
     * len goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void tip(Context context, String str, int len) {
        if (str == null) {
            Toast.makeText(context, "str = null", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, str, len).show();
    }

    /**
     * True only for a non-null string with at least one character; " " counts as filled.
     */
    public static boolean matchString(String str) {
        if (str != null && !str.equals("") && str != null)
            return true;
        else
            return false;
    }

    /**
     * The sense is the reverse of matchString: true means the field is empty. The view must be
     * non-null.
     */
    public static boolean matchEditText(EditText editText) {
        if (editText.getText().toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean matchTextView(TextView textView) {
        if (textView.getText().toString().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the view's text for an EditText or TextView, and "" for anything else, including
     * null.
     */
    public static String getText(Object view) {
        if (view instanceof EditText) {
            return ((EditText) view).getText().toString();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }

    public static void clearText(Object view) {
        if (view instanceof EditText) {
            ((EditText) view).setText("");
        }
        if (view instanceof TextView) {
            ((TextView) view).setText("");
        }
    }

    /**
     * True only for a List with at least one element; null and non-List objects give false.
     */
    public static boolean matchList(Object obj) {
        if (isNotNull(obj)) {
            if (obj instanceof List<?>) {
                return ((List<?>) obj).size() > 0;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The size must be from 1 to 19 inclusive, so a 20-element list gives false, as does an empty
     * one.
     */
    public static boolean matchInSzie(Object obj) {
        if (isNotNull(obj)) {
            if (obj instanceof List<?>) {
                return ((List<?>) obj).size() > 0 && ((List<?>) obj).size() < 20;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Same 1 to 19 bounds as the List version, applied to a JSONArray's length.
     */
    public static boolean matchInSzie(JSONArray obj) {
        if (isNotNull(obj)) {
            return obj.length() > 0 && obj.length() < 20;
        } else {
            return false;
        }
    }

    /**
     * 获取全地址
     *
     * @param url 后台传过来的图片url地址
     * @return {@link} 图片全地址
     */
    public static String getImageUrl(String url) {
        // A null url becomes "" rather than a host path.
        if (url == null) {
            return "";
        }
        // Any url containing "http" anywhere is returned unchanged. Anything else is joined to the
        // host, so "a.jpg" becomes Api.getHost() + "upload/a.jpg".
        if (url != null && url.contains("http")) {
            return url;
        } else {
            return Api.getHost() + "upload/" + url;
        }
    }

    /**
     * 获取json串 里面对的 string值
     */
    public static String getJsonValue(JSONObject json, String str) {
        // getString also turns numbers and booleans into text, so {"n":5} gives "5". A JSON null
        // comes back as the text "null", which is mapped to "". A null object, a missing key and a
        // parse error each give "".
        try {
            if (isNotNull(json)) {
                if (json.has(str)) {
                    String value = json.getString(str);
                    if (!value.equals("")) {
                        if (value.equals("null")) {
                            value = "";
                        }
                    }
                    return value;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
            return "";
        }
    }

    /**
     * 获取json串 里面的jsonobject
     */
    public static JSONObject getJsonObject(JSONObject json, String str) {
        // Never returns null: a null object, a missing key, or a value that is not an object each
        // yield a new empty JSONObject.
        try {
            if (isNotNull(json)) {
                if (json.has(str)) {
                    return json.getJSONObject(str);
                } else {
                    return new JSONObject();
                }
            } else {
                return new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
            return new JSONObject();
        }
    }

    /**
     * A null array counts as size 0.
     */
    public static int getJsonArraySize(JSONArray jsonArray) {
        if (isNotNull(jsonArray)) {
            return jsonArray.length();
        }
        return 0;
    }

    /**
     * Same fallback as getJsonObject: a null object, a missing key or a non-array value each give
     * a new empty JSONArray.
     */
    public static JSONArray getJsonArrayValue(JSONObject json, String str) {
        try {
            if (isNotNull(json)) {
                if (json.has(str)) {
                    return json.getJSONArray(str);
                } else {
                    return new JSONArray();
                }
            } else {
                return new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错");
            return new JSONArray();
        }
    }

    /**
     * A position outside the array or an element that is not an object throws JSONException, which
     * is caught here. An empty or null array also falls through, so the result is always a
     * JSONObject.
     */
    public static JSONObject getJsonArrayItem(JSONArray jsonArray, int position) {
        try {
            if (isNotNull(jsonArray)) {
                if (jsonArray.length() > 0) {
                    return jsonArray.getJSONObject(position);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错" + e);
        }
        return new JSONObject();
    }

    /**
     * An empty or null array, or a position out of range, gives "".
     */
    public static String getJsonStringArrayItem(JSONArray jsonArray, int position) {
        try {
            if (isNotNull(jsonArray)) {
                if (jsonArray.length() > 0) {
                    return (String) jsonArray.get(position);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("页面数据解析出错" + e);
        }
        return "";
    }

    /**
     * 获取提示消息
     */
    public static String getJsonMsg(JSONObject json) {
        // Returns the "msg" field as text, or "" when the object is null, the key is missing or
        // reading it fails.
        if (isNotNull(json)) {
            if (json.has("msg")) {
                try {
                    return json.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Unlike makeJsonObject, a parse failure returns null. A null input becomes "", which does not
     * parse, so null in gives null out.
     */
    public static JSONObject toJSONObject(String json) {
        try {
            return new JSONObject(getSelfValue(json));
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("json 转化异常");
            return null;
        }
    }

    public static String getSelfValue(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Seconds since the epoch, cast to int and returned as decimal text.
     */
    public static String getTime() {
        long time = System.currentTimeMillis();
        return (int) (time / 1000) + "";
    }

    /**
     * An empty key gives "". Otherwise getStringExtra is used, which returns null when the intent
     * has no such extra. The intent must be non-null.
     */
    public static String getIntentValue(String key, Intent intent) {
        if (!matchString(key)) {
            return "";
        }
        return intent.getStringExtra(key);
    }

    /**
     * Both an empty key and a missing extra give 0, so 0 cannot be told apart from "absent".
     */
    public static int getIntentValue_Integer(String key, Intent intent) {
        if (!matchString(key)) {
            return 0;
        }
        return intent.getIntExtra(key, 0);
    }

    /**
     * time is seconds as decimal text, and appending "000" turns it into milliseconds: "12"
     * becomes 12000 ms. The date is formatted in the device's default time zone. Non-digit text,
     * or null (which becomes "null000"), throws NumberFormatException.
     */
    public static String getFormatTime(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        return sdr.format(new Date(Long.parseLong(time + "000")));
    }

    /**
     * Returns true when the object is non-null.
     */
    public static boolean isNotNull(Object object) {
        if (object != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finishes each activity held in AppContext's list, then calls Api.setNull.
     */
    public static void exitApp() {
        if (matchList(AppContext.getInstance().getActivityList())) {
            for (int i = 0; i < AppContext.getInstance().getActivityList().size(); i++) {
                Activity activity = AppContext.getInstance().getActivityList().get(i);
                activity.finish();
            }
        }
        Api.setNull();
    }

    /**
     * True when the link's host is the page's own host or the shop's host, so the link may get the
     * session key and the page's bridge.
     */
    public static boolean isTrustedUrl(String link, String pageUrl) {
        // Uri.getHost is null for relative links, so those are never accepted. Hosts are compared
        // as exact strings, so "a.b.com" does not match a page on "b.com".
        String host = Uri.parse(link).getHost();
        if (host == null) return false;
        String baseHost = matchString(pageUrl) ? Uri.parse(pageUrl).getHost() : null;
        return host.equals(baseHost) || host.equals("m.shop.example");
    }

    public static String[] cutString(String str, String key) {
        // contains() and split() both match key literally, so keys like "." or "|" work as plain
        // text. Returns null, not an empty array, when nothing matches.
        if (matchString(str) && key != null && str.contains(key)) {
            String[] strs = str.split(Pattern.quote(key));
            for (int i = 0; i < strs.length; i++) {
                printMsg(strs[i]);
            }
            return strs;
        } else {
            return null;
        }
    }

    /**
     * Only null and "" are mapped to 0. Text such as "3.5" or " 7" throws NumberFormatException.
     */
    public static int toInteger(String str) {
        if (str == null || str.equals("")) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. Values outside int range
     * clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int toInteger(double dou) {
        return (int) dou;
    }

    public static double toDouble(String str) {
        if (str == null || str.equals("")) {
            return 0;
        }
        // Double.valueOf also accepts forms such as "1e3" (1000.0). Non-numeric text throws
        // NumberFormatException.
        return Double.valueOf(str);
    }

    public static String formatDouble(double dou) {
        // Always exactly two decimals and at least one integer digit: 3.14159 gives "3.14" and 7
        // gives "7.00". Rounding is HALF_EVEN, and the separator follows the default locale.
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(dou);
    }


    public static String formatDouble2(double dou) {
        // No grouping, no trailing zeros and up to 11 decimals: 2.50 gives "2.5" and 3.0 gives
        // "3". With no required integer digit, 0.5 gives ".5".
        DecimalFormat df = new DecimalFormat("###################.###########");
        return df.format(dou);
    }

    /**
     * String.valueOf keeps Java's own form, so 3.0 gives "3.0", unlike formatDouble2.
     */
    public static String toString(double value) {
        return String.valueOf(value);
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    /**
     * Does nothing if the context or view is null. The url goes through getImageUrl, so a null url
     * reaches the loader as an empty URI.
     */
    public static void displayImage(Context context, ImageView imageView, String url) {
        if (isNotNull(context) && isNotNull(imageView)) {
            getImageloader(context).displayImage(getImageUrl(url), imageView, getOptionNoCircle());
        }
    }

    /**
     * The caller picks the option set, for example getOptionWithRound.
     */
    public static void displayImage(Context context, ImageView imageView, String url, DisplayImageOptions options) {
        if (isNotNull(context) && isNotNull(imageView)) {
            getImageloader(context).displayImage(getImageUrl(url), imageView, options);
        }
    }

    public static void displayImage(Context context, ImageView imageView, int drawable) {
        if (isNotNull(context) && isNotNull(imageView)) {
            String drawableUrl = "drawable://" + drawable;
            getImageloader(context).displayImage(drawableUrl, imageView, getOptionNoCircle());
        }
    }

    public static void displayImage(Context context, ImageView imageView, File file) {
        if (isNotNull(context) && isNotNull(imageView)) {
            String fileUrl = "file:///" + file.getPath();
            getImageloader(context).displayImage(fileUrl, imageView, getOptionNoCircle());
        }
    }

    /**
     * The first call sets up the shared loader with a default configuration from that context.
     * Later calls return the same instance, and their context is not used.
     */
    public static ImageLoader getImageloader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
            imageLoader.init(config);
        }
        return imageLoader;
    }

    /**
     * Same as displayImage, but with the circular option set.
     */
    public static void displayImage_Circle(Context context, ImageView imageView, String url) {
        if (isNotNull(context) && isNotNull(imageView)) {
            getImageloader(context).displayImage(getImageUrl(url), imageView, getOptionWithCircle(context));
        }
    }

    public static void displayImage_Circle(Context context, ImageView imageView, int drawable) {
        if (isNotNull(context) && isNotNull(imageView)) {
            String drawableUrl = "drawable://" + drawable;
            getImageloader(context).displayImage(drawableUrl, imageView, getOptionWithCircle(context));
        }
    }

    public static void displayImage_Circle(Context context, ImageView imageView, File file) {
        if (isNotNull(context) && isNotNull(imageView)) {
            String fileUrl = "file:///" + file.getPath();
            getImageloader(context).displayImage(fileUrl, imageView, getOptionWithCircle(context));
        }
    }

    /**
     * Each set is built lazily by its getter and then shared. They are public, so other code can
     * replace them.
     */
    public static DisplayImageOptions options;
    public static DisplayImageOptions options_circle;
    public static DisplayImageOptions options_round;

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. IN_SAMPLE_POWER_OF_2 decodes at a
     * power-of-two reduced size.
     */
    public static DisplayImageOptions getOptionNoCircle() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.logo_no_img) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.logo_no_img)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.logo_no_img) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(// 设置图片以如何的编码方式显示
                            ImageScaleType.IN_SAMPLE_POWER_OF_2)// 图片缩放方式
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build();
        }
        return options;
    }

    /**
     * The corner radius comes from R.dimen.nSize500, read through the context of the first call
     * only; later contexts are ignored. Unlike getOptionNoCircle, bitmap config and scale type
     * stay at the library defaults.
     */
    public static DisplayImageOptions getOptionWithCircle(Context context) {
        if (options_circle == null) {
            options_circle = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.logo_no_img) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.logo_no_img)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.logo_no_img) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.nSize500))) // 是否设置为图片添加圆角，需加入RoundedBitmapDisplayer类中
                    .build();
        }

        return options_circle;
    }

    /**
     * Built like getOptionWithCircle, with the radius taken from R.dimen.nSize4 on the first call.
     */
    public static DisplayImageOptions getOptionWithRound(Context context) {
        if (options_round == null) {
            options_round = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.logo_no_img) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.logo_no_img)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.logo_no_img) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelOffset(R.dimen.nSize4))) // 是否设置为图片添加圆角，需加入RoundedBitmapDisplayer类中
                    .build();
        }

        return options_round;
    }

    /**
     * Splits on "&" and keeps the value from the last segment whose name equals paramName, which may
     * end in "=". E.g. "id=5&uid=7" with "id" or "id=" gives "5", and "a=1=2" yields "1=2". The value
     * is not URL-decoded.
     */
    public static String getCutValue(String url, String paramName) {
        // url must be non-null.
        String[] strs = url.split("&");
        String value = "";
        for (int i = 0; i < strs.length; i++) {
            String key = strs[i];
            printMsg(key);
            if (matchString(key) && key.contains(paramName)) {
                String index[] = key.split("=", 2);
                String name = index[0].substring(index[0].lastIndexOf('?') + 1);
                if (index.length > 1 && (name.equals(paramName) || (name + "=").equals(paramName))) {
                    value = index[1];
                }
            }
        }
        printMsg("截取到结果==" + value);
        return value;
    }

    /**
     * Spaces become "+" and reserved characters are percent-escaped: "a b&c" gives "a+b%26c".
     * UTF-8 is a charset every Java platform must support.
     */
    public static String encodeString(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            printMsg("encode error==" + e.getMessage());
            return str;
        }
    }

    /**
     * Reverses encodeString: "+" becomes a space and "%26" becomes "&".
     */
    public static String decodeString(String decode) {
        try {
            return URLDecoder.decode(decode, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike toJSONObject, a parse failure gives an empty JSONObject rather than null.
     */
    public static JSONObject makeJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
