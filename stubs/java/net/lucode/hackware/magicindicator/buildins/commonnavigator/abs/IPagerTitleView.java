/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title; the navigator tells it whether it is the selected one. */
public interface IPagerTitleView {

    /**
     * The library also calls onEnter and onLeave while scrolling.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
