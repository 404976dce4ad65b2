/*
 * Entry point for a job's actions. handle parses the action list from the creator, then drops any
 * ABNORMAL action shadowed by an ERROR action with the same uid. Each remaining action is
 * converted in list order by the convertor that ZenaActionsFactory picks for it.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.List;
import java.util.stream.Collectors;

public class ZenaActionHandler {
    private ZenaJob job;


    private ZenaActionsDataCreator creator;

    /**
     * @param job
     *         the job the actions are converted for
     * @param creator
     *         supplies the parsed action data
     */
    public ZenaActionHandler(ZenaJob job, ZenaActionsDataCreator creator) {
        this.job = job;
        this.creator = creator;
    }

    public void handle() {
        List<ZenaActionsData> actionsDataList = creator.parseActionsList();
        List<ZenaActionsData> sanitizedActions = removeAbnormalActionIfErrorActionIsDefined(actionsDataList);
        for (ZenaActionsData action : sanitizedActions) {
            convertActionToOnDo(action);
        }
    }

    /**
     * Every non-ABNORMAL action is kept, while an ABNORMAL one survives only if no ERROR action
     * shares its uid. For example, an ERROR with uid "5" and an ABNORMAL with uid "5" leave only
     * the ERROR. An ABNORMAL action without a uid is always kept.
     */
    private List<ZenaActionsData> removeAbnormalActionIfErrorActionIsDefined(List<ZenaActionsData> actionsDataList) {
        return actionsDataList.stream()
                              .filter(action -> !isAbnormalAction(action) ||
                                                noneMatchingErrorActionWithSameUID(actionsDataList, action))
                              .collect(Collectors.toList());
    }

    private boolean isAbnormalAction(ZenaActionsData action) {
        return "ABNORMAL".equals(action.eventType);
    }

    private boolean noneMatchingErrorActionWithSameUID(List<ZenaActionsData> actionsDataList,
                                                       ZenaActionsData action) {
        // The isPresent check stops two actions with empty uids from matching, since
        // Optional.empty equals Optional.empty.
        return actionsDataList.stream()
                              .noneMatch(anAction -> "ERROR".equals(anAction.eventType) &&
                                                     action.uid.isPresent() &&
                                                     action.uid.equals(anAction.uid));
    }

    private void convertActionToOnDo(ZenaActionsData action) {
        new ZenaActionsFactory(action, job).createActionConvertor().convertAction();
    }


}
