/*
 * Holds a menu entry's title, icon resource id and Activity class, with no behavior.
 */
package com.quarania.kscecs.model.local;

import android.app.Activity;

/**
 * @Description: My达标菜单
 */
public class MineMenuItem {
    public String title;
    public int iconRes;
    public Class<Activity> targetActivityClass;
}
