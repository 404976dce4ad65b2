/*
 * Sets a job's OWNER attribute from run-as data, only for TASK and BROADCAST_TASK elements. Each
 * found login first passes through field validation, which may return a fixed value and reports
 * through the job's addMessage.
 */
package com.zaldetra.ctmconvert.zena.run_as;

import com.zaldetra.ctmconvert.vc.IFieldValidation;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.Arrays;
import java.util.List;

public class RunAsConvertor {
    public static final String AGENT_SECURITY = "AGENT_SECURITY";
    private ZenaJob job;
    private ZenaRunAsData zenaRunAsData;
    private IFieldValidation fieldValidation;

    public RunAsConvertor(ZenaRunAsData zenaRunAsData, ZenaJob job, IFieldValidation fieldValidation) {
        this.zenaRunAsData = zenaRunAsData;
        this.job = job;
        this.fieldValidation = fieldValidation;
    }

    public void convert() {
        if (isTaskTypeSupported()) {
            // OWNER is added in this order: task-definition login, then override login, then
            // AGENT_SECURITY; the checks are independent, so several calls can happen for one job.
            zenaRunAsData.taskDefinitionsLogin.LOGIN.ifPresent(login ->
                job.addAttribute("OWNER", validate(login))
            );
            zenaRunAsData.overrideLogin.LOGIN.ifPresent(login ->
                job.addAttribute("OWNER", validate(login))
            );
            if (zenaRunAsData.usesAgentSecurity) {
                job.addAttribute("OWNER", AGENT_SECURITY);
            }
        }
    }

    private boolean isTaskTypeSupported() {
        List<String> supportedTaskTypes = Arrays.asList("TASK", "BROADCAST_TASK");
        return supportedTaskTypes.contains(zenaRunAsData.type);
    }

    private String validate(String login) {
        return fieldValidation.validateAndReturnFixedValue(job::addMessage, "OWNER", login, true, "LOGIN");
    }

}
