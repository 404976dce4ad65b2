/*
 * Turns a SEND_ALERT item into a DoShout to "EM". The message joins the ALERT_TYPE, TITLE and
 * MESSAGE attributes with " - ", skipping empty ones, and then applies the base-class variable
 * substitution. The PRIORITY attribute chooses the urgency letter.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoShout;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SendAlertActionItemConvertor extends AbstractActionItemConvertor {
    public static final String ZENA_ALERT_TYPE = "ALERT_TYPE";
    public static final String ZENA_ALERT_TITLE = "TITLE";
    public static final String ZENA_ALERT_MESSAGE = "MESSAGE";
    private final ZenaActionItem actionItem;
    public static final String ZENA_ALERT_PRIORITY_1 = "1";
    public static final String ZENA_ALERT_PRIORITY_2 = "2";

    public SendAlertActionItemConvertor(OnStatement onStatement, ZenaActionItem actionItem, Map<String, String> variables, ZenaJob job) {
        super(onStatement, variables, job);
        this.actionItem = actionItem;
    }

    @Override
    protected Do convertActionItem() {
        DoShout doShout = new DoShout("EM");
        doShout.setMessage(convertMessage());
        doShout.setUrgancy(convertImportance());
        return doShout;
    }

    private String convertImportance(){
        String result;
        // A missing PRIORITY reads as "" from the item's DefaultedMap, so it lands on the default
        // instead of throwing. "1" gives "V", "2" gives "U", and anything else gives "R".
        switch (actionItem.attributes.get("PRIORITY")){
            case ZENA_ALERT_PRIORITY_1:
                result = "V";
                break;
            case ZENA_ALERT_PRIORITY_2:
                result = "U";
                break;
            default:
                result = "R";
                break;
        }
        return result;
    }

    private String convertMessage(){
        String alertType = actionItem.attributes.get(ZENA_ALERT_TYPE);
        String alertTitle = actionItem.attributes.get(ZENA_ALERT_TITLE);
        String alertMessage = actionItem.attributes.get(ZENA_ALERT_MESSAGE);
        List<String> messageItems = Arrays.asList(alertType, alertTitle, alertMessage);
        // Missing attributes come back as "" and are dropped by this filter. For example, type
        // "ERR", no title and message "Disk full" give "ERR - Disk full", and all three empty give
        // "".
        Predicate<String> nonEmpty = m -> !m.isEmpty();
        String joinedMessage = messageItems.stream()
                                           .filter(nonEmpty)
                                           .collect(Collectors.joining(" - "));
        return super.annotateVariables(joinedMessage);
    }
}
