/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies the navigator's titles and its indicator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
