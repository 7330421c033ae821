/*
 * Declares a single action, goIndex, which takes no arguments.
 */
package com.alvelix.happylife.i;

public interface ChatJs {
    public void goIndex();
}
