// Stand-in for the Baidu map SDK's TextOptions: a text label drawn by MapView above its position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    int bgColor = 0xFFFFFFFF;
    int fontColor = 0xFF000000;
    int fontSize = 24;
    String text;

    public TextOptions bgColor(int color) {
        bgColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions position(LatLng position) {
        pos = position;
        return this;
    }
}
