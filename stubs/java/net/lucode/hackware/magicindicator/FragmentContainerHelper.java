/*
 * Stand-in for the unserved MagicIndicator library (net.lucode.hackware.magicindicator): only the
 * members the app calls, written for this project.
 */
package net.lucode.hackware.magicindicator;

/** Drives a MagicIndicator without a ViewPager: the caller reports the selected page. */
public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        mMagicIndicator.onPageSelected(selectedIndex);
    }
}
