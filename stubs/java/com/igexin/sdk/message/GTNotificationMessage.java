// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTNotificationMessage), which no registry serves.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
