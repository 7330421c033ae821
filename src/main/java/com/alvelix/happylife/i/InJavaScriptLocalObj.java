/*
 * Declares showmeta, a callback that takes one string from script code.
 */
package com.alvelix.happylife.i;

public interface InJavaScriptLocalObj {
    public void showmeta(String json);
}
