/*
 * Declares show and hide, a pair of view actions that take no arguments.
 */
package com.alvelix.happylife.i;

public interface ViewBaseAction {
    public void show();

    public void hide();
}
