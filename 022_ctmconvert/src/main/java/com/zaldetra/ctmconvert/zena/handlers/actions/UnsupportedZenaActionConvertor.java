/*
 * Handles an action that has no conversion: convertAction only reports warning WRN15035 with the
 * action's type and event type, and adds nothing to the job.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.common.message.MessageHandler;

public class UnsupportedZenaActionConvertor implements ZenaActionConvertor {
    private ZenaActionsData action;
    private String originalJobName;
    private MessageHandler messageHandler;

    public UnsupportedZenaActionConvertor(ZenaActionsData action, MessageHandler messageHandler) {
        this.action = action;
        this.messageHandler = messageHandler;
    }

    @Override
    public void convertAction() {
        notSupportedActionMessage(action);
    }
    private void notSupportedActionMessage(ZenaActionsData action) {
        messageHandler.handleMessage("WRN15035", new String[]{action.actionType, action.eventType});
    }
}
