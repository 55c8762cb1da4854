// Stand-in for the MagicWindow SDK's com.zxinsight.Session (deep-link session tracking), which no
// registry serves: only the members the app calls; nothing is tracked.
package com.zxinsight;

public class Session {
    public static void onKillProcess() {
    }
}
