// Stand-in for the MagicWindow deep-link SDK (com.zxinsight.MagicWindowSDK), which no registry
// serves. Initialising does nothing: there is no MagicWindow service.
package com.zxinsight;

public class MagicWindowSDK {
    public static void initSDK(MWConfiguration configuration) {
    }
}
