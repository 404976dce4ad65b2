/*
 * Builds the ZenaTask subclass that matches an entity definition's XML tag name, and falls back to
 * EmptyTask for any tag it does not list. Only the task types whose constructors take the
 * entities-definitions manager receive it. The rules data set is passed only to the script branch,
 * and the process definition only to the script and user-event branches. The factory only
 * constructs tasks; the caller runs the conversion by calling convertTask on the returned object.
 * The one-argument constructor takes its rules from the RuleManager singleton at the time it is
 * called.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.tasktypes.data.DataTask;
import com.zaldetra.ctmconvert.zena.tasktypes.dependency.FileDependencyTask;
import com.zaldetra.ctmconvert.zena.tasktypes.script.ScriptTask;
import com.zaldetra.ctmconvert.zena.tasktypes.sql_query.SqlAgentTask;
import com.zaldetra.ctmconvert.zena.tasktypes.sql_query.SqlQueryTask;
import com.zaldetra.ctmconvert.zena.tasktypes.sql_query.StoredProcTask;

import org.w3c.dom.Element;

public class ZenaTaskFactory {
    private final EntitiesDefinitionsManager entitiesDefinitionsManager;
    /**
     * Set once in the constructor and read only by the script branch of createTask.
     */
    private final RulesDataSet rules;

    public ZenaTaskFactory(EntitiesDefinitionsManager entitiesDefinitionsManager){
        // Uses whatever RuleManager reports as the current rules at construction time.
        this(entitiesDefinitionsManager, RuleManager.instance().getCurrentRules());
    }

    public ZenaTaskFactory(EntitiesDefinitionsManager entitiesDefinitionsManager, RulesDataSet rules) {
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        this.rules = rules;
    }

    /**
     * Never returns null: each branch assigns a task, and the default branch covers any tag not
     * listed.
     */
    public ZenaTask createTask(Element entityDefinition, ZenaJob job, Element processDefinition){
        // Matching is exact and case-sensitive against the tag name, so an element named
        // VAR_DEPENDENCY yields a VarDependencyTask.
        String entityType = getType(entityDefinition);
        ZenaTask task;
        switch (entityType) {
            case "TASK_EMAIL":
                task = new EmailTask(entityDefinition, job);
                break;
            case "TASK_FILE":
                task = new FileTask(entityDefinition, job);
                break;
            case "TASK_SYSCMD":
                task = new SystemCommandTask(entityDefinition, job);
                break;
            case "TASK_FTP":
                task = new FtpTask(entityDefinition, job,entitiesDefinitionsManager);
                break;
            case "TASK_SFTP":
                task = new SFtpTask(entityDefinition, job,entitiesDefinitionsManager);
                break;
            case "TIME_RANGE":
                task = new TimerRangeTask(entityDefinition, job);
                break;
            case "TIMER":
                task = new TimerTask(entityDefinition, job);
                break;
            case "PROCESS":
                task = new ProcessDefenitionsTask(entityDefinition, job);
                break;
            case "TERMINATOR":
                task = new TerminatorTask(entityDefinition, job);
                break;
            case "DATA":
                task = new DataTask(entityDefinition, job);
                break;
            case "FLOW":
                task = new FlowTask(entityDefinition, job);
                break;
            case "SYNCHRONIZER":
                task = new SynchronizerTask(entityDefinition, job);
                break;
            // These three tags share a static factory method, the only branch that receives the
            // rules data set.
            case "TASK_SCRIPT":
            case "TASK_SHELL_SCRIPT":
            case "SCRIPT":
                task =  ScriptTask.createScriptTask(entityDefinition, processDefinition, job, entitiesDefinitionsManager, rules);
                 break;
            case "TASK_SQLQUERY":
                task = new SqlQueryTask(entityDefinition, job, entitiesDefinitionsManager);
                break;
            case "TASK_STORED_PROC":
                task = new StoredProcTask(entityDefinition, job, entitiesDefinitionsManager);
                break;
            case "TASK_SSIS":
                task = new SsisTask(entityDefinition, job, entitiesDefinitionsManager);
                break;
            case "TASK_SQL_AGENT_JOB":
                task = new SqlAgentTask(entityDefinition, job, entitiesDefinitionsManager);
                break;
            case "USER_INPUT":
                task = new UserInputTask(entityDefinition, job);
                break;
            case "VAR_DEPENDENCY":
                task = new VarDependencyTask(entityDefinition, job, entitiesDefinitionsManager);
                break;
            // USEREVENT receives the process definition in addition to the entity and job.
            case "USEREVENT":
               task = new SendEventTask(entityDefinition, job, processDefinition, entitiesDefinitionsManager);
                break;
            case "DEPENDENCY_FILE":
                task = new FileDependencyTask(entityDefinition,job);
                break;
            case "TASK_HTTP":
                task = new HttpTask(entityDefinition, job);
                break;
            case "TASK_SAP":
                task = new SapTask(entityDefinition,job,entitiesDefinitionsManager);
                break;
            // Unrecognised tags produce an EmptyTask instead of an error, so unsupported entities
            // are still converted as jobs.
            default:
                task = new EmptyTask(entityDefinition, job);
                break;
        }

        return task;
    }

    /**
     * The type is the element's own tag name, not an attribute, and a null element throws
     * NullPointerException here.
     */
    private static String getType(Element entityDefinition) {
        return entityDefinition.getTagName();
    }
}
