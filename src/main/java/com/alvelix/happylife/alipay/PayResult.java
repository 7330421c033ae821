/*
 * Splits the raw payment result into status, memo and result once, in the constructor, and keeps
 * them for the getters; a null or empty input, or a missing key, leaves the field null.
 */
package com.alvelix.happylife.alipay;

import android.text.TextUtils;

/**
 * 解析支付宝 PayTask.pay() 返回的字符串：resultStatus={9000};memo={...};result={...}
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示结果确认中，其他为失败。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    // 取出 key={value} 中的 value；value 截止到 "};" 或最后一个 "}"，没有该项时返回 null
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The key must open the string or follow a ';'. For
        // "resultStatus={9000};memo={ok};result={x}" and key memo, start is 19, the value begins
        // at 26 and the "};" at 28 ends it, giving "ok".
        int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
        if (start < 0) return null;
        start = content.indexOf(prefix, start) + prefix.length();
        int end = content.indexOf("};", start);
        // The last entry has no "};" after it, so the final '}' closes it, which keeps nested
        // braces: result={{"a":1}} yields {"a":1}. With no '}' after the value at all, the rest of
        // the string is returned.
        if (end < 0) end = content.lastIndexOf("}");
        if (end < start) return content.substring(start);
        return content.substring(start, end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
