// Stand-in for ShareSDK's QQ-zone platform cn.sharesdk.tencent.qzone.QZone (ShareSDK is served by
// no registry); like every stand-in platform, its app is never reachable.
package cn.sharesdk.tencent.qzone;

public class QZone extends cn.sharesdk.framework.Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
