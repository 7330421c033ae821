package com.alvelix.happylife.utils.chat.util;

/**
 * Process-wide holder of the logged-in IM account.
 */
public class DemoCache {

    private static String account;

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
