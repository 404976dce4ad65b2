/*
 * Holds one finished message string and hands it back unchanged as an IMessage.
 */
package com.zaldetra.ctmconvert.jp1.message;

import com.zaldetra.ctmconvert.common.message.IMessage;

public class Jp1Message implements IMessage {

    private String message;

    public Jp1Message(String msg) {
        this.message = msg;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
