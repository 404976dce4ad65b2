/*
 * Carries the kind of one validation finding: an invalid character, excess length or a missing
 * rule.
 */
package com.zaldetra.ctmconvert.vc;

public class Message {
    public enum MessageType {
        INVALID_CHARACTER, LENGTH, NOT_FOUND
    }

    private MessageType type;

    public Message(MessageType type) {
        this.type = type;
    }

    public MessageType getMsgType() {
        return type;
    }

}
