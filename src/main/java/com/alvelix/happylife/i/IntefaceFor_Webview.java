package com.alvelix.happylife.i;

/**
 * Its clickOnAndroid takes no arguments, unlike the one in Inteface_Js.
 */
public interface IntefaceFor_Webview {
    /** Called when the user clicks on a Javascript object */
    public void clickOnAndroid();
}
