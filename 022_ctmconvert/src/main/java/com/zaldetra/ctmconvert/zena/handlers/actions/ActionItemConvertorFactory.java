/*
 * Chooses the convertor for one action item by its action type. SEND_EMAIL, SEND_ALERT and
 * WRITE_LOG items get their own convertor. Any other type logs warning WRN15036 with that type and
 * gets a no-op convertor, so callers can call convert on whatever is returned.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Map;

public class ActionItemConvertorFactory {
    /**
     * Shared no-op returned for unrecognised types; calling convert on it adds nothing to the
     * OnStatement.
     */
    public static ZenaActionItemConvertor emptyConvertor = () -> {};
    private final MessageHandler messageHandler;

    public ActionItemConvertorFactory(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public ZenaActionItemConvertor createActionItemConvertor(OnStatement onStatement,
                                                             ZenaActionItem actionItem,
                                                             Map<String, String> variables,
                                                             ZenaJob job) {
        ZenaActionItemConvertor convertor = emptyConvertor;

        // Matching is exact and case-sensitive, and a null actionType makes the switch throw a
        // NullPointerException.
        switch (actionItem.actionType) {
        case "SEND_EMAIL":
            convertor = new SendMailActionItemConvertor(onStatement, actionItem, variables, job);
            break;
        case "SEND_ALERT":
            convertor = new SendAlertActionItemConvertor(onStatement, actionItem, variables, job);
            break;
        case "WRITE_LOG":
            convertor = new WriteLogActionItemConvertor(onStatement, actionItem, variables, job);
            break;
        default:
            messageHandler.handleMessage("WRN15036", new String[]{actionItem.actionType});
        }
        return convertor;
    }

}
