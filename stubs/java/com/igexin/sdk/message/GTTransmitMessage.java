// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTTransmitMessage), which no registry serves:
// a pass-through message with its ids and payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private String taskId;
    private String messageId;
    private String payloadId;
    private byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String payloadId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
