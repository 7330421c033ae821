package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Home-screen shortcuts. Before Android 8 this is the launcher's INSTALL_SHORTCUT broadcast
 * (no duplicates); from 8 on the launcher asks the user to pin it.
 */
public class ShortCutUtils {

    /**
     * The shortcut opens cls with the extra "storeId" = id.
     */
    public static void addShortCut(Context context, String name, int iconResId, Class<?> cls, String id) {
        Intent target = new Intent(context, cls);
        target.setAction(Intent.ACTION_VIEW);
        target.putExtra("storeId", id);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, "store_" + id)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconResId))
                .setIntent(target)
                .build();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ShortcutManagerCompat.requestPinShortcut(context, info, null);
            AllUtil.tip(context, "已发送到桌面");
        } else {
            AllUtil.tip(context, "当前桌面不支持添加快捷方式");
        }
    }
}
