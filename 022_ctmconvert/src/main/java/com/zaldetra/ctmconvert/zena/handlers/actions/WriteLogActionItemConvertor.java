/*
 * Turns a WRITE_LOG item into a DoShout to "IOALOG" and sets no urgency. Its message joins the
 * TYPE and MESSAGE attributes with " - ", leaving out empty ones, and then applies the base-class
 * variable substitution.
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

public class WriteLogActionItemConvertor extends AbstractActionItemConvertor {
    public static final String ZENA_LOG_TYPE = "TYPE";
    public static final String ZENA_LOG_MESSAGE = "MESSAGE";
    private final ZenaActionItem actionItem;

    public WriteLogActionItemConvertor(OnStatement onStatement,
                                       ZenaActionItem actionItem,
                                       Map<String, String> variables,
                                       ZenaJob job) {
        super(onStatement, variables, job);
        this.actionItem = actionItem;
    }

    @Override
    protected Do convertActionItem() {
        DoShout doShout = new DoShout("IOALOG");
        doShout.setMessage(convertMessage());
        return doShout;
    }

    private String convertMessage(){
        String logType = actionItem.attributes.get(ZENA_LOG_TYPE);
        String logMessage = actionItem.attributes.get(ZENA_LOG_MESSAGE);
        List<String> messageItems = Arrays.asList(logType, logMessage);
        // Absent attributes read as "" and are filtered out. TYPE "INFO" with MESSAGE "done" gives
        // "INFO - done"; with both empty, the joined message is "".
        Predicate<String> nonEmpty = m -> !m.isEmpty();
        String joinedMessage = messageItems.stream()
                                           .filter(nonEmpty)
                                           .collect(Collectors.joining(" - "));
        return super.annotateVariables(joinedMessage);
    }
}
