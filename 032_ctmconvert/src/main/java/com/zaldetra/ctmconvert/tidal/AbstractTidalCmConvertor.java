/*
 * Base class for converters that fill job attributes, variables and messages for one kind of
 * application job. A subclass's convertCmValues reads a detail record, sets the protected fields
 * and registers messages. convert then copies these onto a TidalJob in a fixed order: attributes,
 * then variables, then messages. All of this state lives on the instance, and nothing here clears
 * it between convert calls.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractTidalCmConvertor implements TidalCmConvertor {

    protected String applForm;
    protected String applVer;
    protected String applType;
    protected String cmVer;
    /**
     * Insertion order is kept, so variables are added to the job in the order the subclass
     * recorded them.
     */
    protected LinkedHashMap<String, String> autoeditToValue = new LinkedHashMap<>();
    /**
     * Groups argument arrays by message id; the order of ids follows HashMap iteration and is not
     * fixed.
     */
    private Map<String, List<String[]>> msgIdToMsgArgs = new HashMap<>();

    @Override
    public abstract void convertCmValues(final IAttrHolder jobdtlRecord);

    protected void registerMessage(final String msgId, final String... msgArgs) {
        // Creates the list the first time an id is used; a repeated id appends, so one id can
        // produce several messages.
        if (!msgIdToMsgArgs.containsKey(msgId)) {
            msgIdToMsgArgs.put(msgId, new ArrayList<>());
        }
        msgIdToMsgArgs.get(msgId).add(msgArgs);
    }

    @Override
    public void convert(TidalJob tidalJob) {
        addAttributes(tidalJob);
        addVariables(tidalJob);
        addCmAllMessages(tidalJob);
    }

    protected void addAttributes(TidalJob tidalJob) {
        // Each attribute is set only when a subclass assigned it; null fields leave the job
        // unchanged.
        if (cmVer != null) {
            tidalJob.setAttribute("CM_VER", cmVer);
        }

        if (applVer != null) {
            tidalJob.setAttribute("APPL_VER", applVer);
        }

        if (applForm != null) {
            tidalJob.setAttribute("APPL_FORM", applForm);
        }

        if (applType != null) {
            tidalJob.setAttribute("APPL_TYPE", applType);
        }
    }

    protected void addVariables(TidalJob tidalJob) {
        for (String varName : autoeditToValue.keySet()) {
            tidalJob.addVariable(varName, autoeditToValue.get(varName));
        }
    }

    protected void addCmAllMessages(TidalJob tidalJob) {
        for (String msgId : msgIdToMsgArgs.keySet()) {
            for (String[] args : msgIdToMsgArgs.get(msgId)) {
                args = addJobNamesToMessageArgumens(tidalJob, args);
                tidalJob.addMessage(msgId, args);
            }
        }
    }

    /**
     * Appends the job's current name, then its original name, after the registered arguments, so
     * {"a"} becomes {"a", name, originalName}; the stored array stays as it was because a new
     * array is built.
     */
    private String[] addJobNamesToMessageArgumens(TidalJob tidalJob, String[] args) {
        ArrayList<String> temp = new ArrayList<>(Arrays.asList(args));
        temp.add(tidalJob.getJobName());
        temp.add(tidalJob.getOriginalJobName());
        args = temp.toArray(new String[0]);
        return args;
    }
}
