/*
 * Sets up a scheduling entity as an Informatica Cloud integration job. convertDefaults() writes
 * the task type, application type, form and version attributes, the polling and tolerance auto
 * edits, and the connection profile DEFAULT_CONNECTION. The fluent setters then add the task flow
 * URL, the task type and a specific connection profile.
 */
package com.zaldetra.ctmconvert.common.integration_factory.wrapper;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class InformaticaCloudIntegrationJobWrapper {
    private final SchedEntity schedEntity;

    public InformaticaCloudIntegrationJobWrapper(SchedEntity schedEntity) {
        this.schedEntity = schedEntity;
    }

    public InformaticaCloudIntegrationJobWrapper convertDefaults() {
        schedEntity.addAttribute("TASKTYPE", "Job");
        schedEntity.addAttribute("APPL_TYPE", "ICS032022");
        schedEntity.addAttribute("APPL_FORM", "ICS032022");
        schedEntity.addAttribute("CM_VER", "N/A");
        schedEntity.addAutoEdits("%%UCM-POLL_INTERVAL", "20");
        schedEntity.addAutoEdits("%%UCM-TOLERANCE", "2");
        schedEntity.addAutoEdits("%%UCM-FEDERATIONIDTASKNAME", "unchecked");
        // Goes through the public setter, so a later setConnectionProfile call writes the same
        // %%UCM-ACCOUNT variable with the real profile name.
        setConnectionProfile("DEFAULT_CONNECTION");
        return this;
    }

    public InformaticaCloudIntegrationJobWrapper setTaskFlowURL(String url) {
        schedEntity.addAutoEdits("%%UCM-TASKFLOWURL", url);
        return this;
    }

    public InformaticaCloudIntegrationJobWrapper setConnectionProfile(String cp) {
        schedEntity.addAutoEdits("%%UCM-ACCOUNT", cp);
        return this;
    }

    public InformaticaCloudIntegrationJobWrapper setTaskType(TaskType taskType) {
        schedEntity.addAutoEdits("%%UCM-TASK_TYPE", taskType.toString());
        return this;
    }

    public enum TaskType {
        Taskflow,
        MappingTask;

        @Override
        public String toString() {
            // MappingTask is written with a space, as Mapping Task, while Taskflow keeps its
            // constant name.
            return switch (this) {
                case MappingTask -> "Mapping Task";
                case Taskflow -> this.name();
            };
        }
    }
}
