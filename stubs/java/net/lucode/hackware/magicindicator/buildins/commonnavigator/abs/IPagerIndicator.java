/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** The mark under the selected title; it is told which title view was selected. */
public interface IPagerIndicator {

    /**
     * The library sends indicators title positions, not views.
     */
    void onPageSelected(int index, View titleView);
}
