/*
 * Two callbacks without arguments: takePic and selectPic, one for each picture source.
 */
package com.alvelix.happylife.i;

public interface TakeOrSelPicListener {
    public void takePic();

    public void selectPic();
}
