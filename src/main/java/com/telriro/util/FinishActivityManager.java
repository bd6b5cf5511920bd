/*
 * Holds one process-wide list of activities that register and unregister themselves, and finishes
 * a subset of it: one exact class, everything except MainActivity, or everything.
 */
package com.telriro.util;

import android.app.Activity;

import com.telriro.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Activity管理
 */
public class FinishActivityManager {
    private static final FinishActivityManager MANAGER = new FinishActivityManager();
    /**
     * Keeps insertion order; an activity added twice is held twice, and each remove drops only one
     * entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static FinishActivityManager getManager() {
        return MANAGER;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    //关闭指定类的Activity
    public void finishActivity(Class<?> cls) {
        // Iterating a copy keeps the loop valid if finish() leads to removeActivity changing the
        // list.
        for (Activity activity : new ArrayList<>(activities)) {
            // equals matches the exact class only, not subclasses.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    //回到首页
    public void finishBackHomeActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    //退出应用
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
