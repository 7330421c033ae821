/*
 * Declares clickOnAndroid, which receives a single JSON string.
 */
package com.alvelix.happylife.i;

public interface JSListener {
    public void clickOnAndroid(String json);
}
