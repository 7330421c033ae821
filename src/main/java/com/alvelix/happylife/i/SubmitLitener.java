/*
 * Declares showWindow, a single callback that takes no arguments.
 */
package com.alvelix.happylife.i;

public interface SubmitLitener {
    public void showWindow();
}
