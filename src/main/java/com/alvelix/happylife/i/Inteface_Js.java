package com.alvelix.happylife.i;

/**
 * clickOnAndroid receives a JSON string, and bshare takes no arguments.
 */
public interface Inteface_Js {
	/** Called when the user clicks on a Javascript object */
	public void clickOnAndroid(String jsonStr);

	public void bshare();
}
