// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTCmdMessage), which no registry serves.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
