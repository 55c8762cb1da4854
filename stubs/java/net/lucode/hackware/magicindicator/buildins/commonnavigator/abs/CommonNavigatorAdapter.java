// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, com.github.hackware1993), which no
// registry serves: the members the app calls, with a plain behaviour of its own.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
