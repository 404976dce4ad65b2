/*
 * Chooses the convertor for one action of a job. RUNACTION and RUNPROCESS actions get a
 * DefaultZenaActionConvertor whose OnStatement follows the event type: NORMAL to OnOk, COMPLETE to
 * OnJobEnded, ERROR or ABNORMAL to OnNotOk. Any other action or event type gets an
 * UnsupportedZenaActionConvertor that reports through the job's message method.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.zena.ZenaJob;

public class ZenaActionsFactory {
    private ZenaActionsData action;
    private ZenaJob job;

    public ZenaActionsFactory(ZenaActionsData action, ZenaJob job) {
        this.action = action;
        this.job = job;
    }

    public ZenaActionConvertor createActionConvertor() {
        // Built up front so the event-type switch can fall back to it as well.
        ZenaActionConvertor unsupportedConvertor = new UnsupportedZenaActionConvertor(action, job::addMessageWithJobNameAndOriginalJobName);
        ZenaActionConvertor convertor = switch (action.actionType) {
            case "RUNACTION", "RUNPROCESS" -> createConvertor(unsupportedConvertor);
            default -> unsupportedConvertor;
        };
        return convertor;
    }

    private ZenaActionConvertor createConvertor(ZenaActionConvertor defaultConvertor) {
        ZenaActionConvertor convertor = switch (action.eventType) {
            case "NORMAL" -> createConvertor(new OnStatement.OnOkStatement());
            case "COMPLETE" -> createConvertor(new OnStatement.OnJobEndedStatement());
            case "ERROR", "ABNORMAL" -> createConvertor(new OnStatement.OnNotOkStatement());
            default -> defaultConvertor;
        };
        return convertor;
    }

    private DefaultZenaActionConvertor createConvertor(OnStatement onStatement) {
        return new DefaultZenaActionConvertor(onStatement, job, action);
    }

}
