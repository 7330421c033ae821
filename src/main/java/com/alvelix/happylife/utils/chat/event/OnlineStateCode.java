/*
 * Three online states with the integer codes 0, 1 and 2. getOnlineStateCode maps a code back to
 * the constant whose getValue returns it.
 */
package com.alvelix.happylife.utils.chat.event;

public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);

    private int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code outside 0 to 2, such as 3, returns null, so callers must check for it.
     */
    public static OnlineStateCode getOnlineStateCode(int code) {
        switch (code) {
            case 0:
                return Online;
            case 1:
                return Busy;
            case 2:
                return Offline;
            default:
                return null;
        }
    }
}
