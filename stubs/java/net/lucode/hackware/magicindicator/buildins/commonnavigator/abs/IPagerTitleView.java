// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, com.github.hackware1993), which no
// registry serves: the members the app calls, with a plain behaviour of its own.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
