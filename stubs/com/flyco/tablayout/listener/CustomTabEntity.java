// Stand-in for the Flyco tab layout's CustomTabEntity: one tab's title and icons (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
