package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Turns AutoSys dependency conditions into control resources, in and out conditions or on-do
 * statements, all collected in maps keyed by job name.
 */
public class AutosysHandleCondtions {

    private final RulesDataSet rules;
    private final boolean isAsymmetricConvertNegativeCond;

    public AutosysHandleCondtions(RulesDataSet rulesDataSet) {
        this.rules = rulesDataSet;
        this.isAsymmetricConvertNegativeCond = isAsymmetricConvertNegativeCond(rulesDataSet);
    }

    //
    // Function: handleConditions
    //
    // Description: Handles dependency conditions, converting them to control
    // resources, in/out conditions or on-do statements
    //
    // Arguments:
    // dep - the dependency object
    // controlResources - maps jobs to control resources
    // onDoStatements - maps jobs to on-do statements
    // inCondtions - maps jobs to in conditions
    // outCondtions - maps jobs to out conditions
    //
    // Returns: None
    //
    public void handleConditions(Dependency dep, Map<String, List<Properties>> controlResources,
            Map<String, List<Properties>> onDoStatements, Map<String, List<Properties>> inCondtions,
            Map<String, List<Properties>> outCondtions) {

        // Both lists must exist before dispatch, because the success/fail/done and
        // dependency-based not-running paths call get() on these maps and would throw on a missing
        // job. Every condition type therefore leaves at least an empty list for both jobs.
        inCondtions.computeIfAbsent(dep.getInJob(), x -> new ArrayList<Properties>());
        outCondtions.computeIfAbsent(dep.getOutJob(), x -> new ArrayList<Properties>());

        // Normalize the condition type to lowercase before matching it
        dep.setCondType(dep.getCondType().toLowerCase());

        // matches() must cover the whole string, so only these words with optional surrounding
        // whitespace count: "n", "not running" or "notrunning".
        if (dep.getCondType().matches("\\s*(not ?running|n)\\s*")) {

            // A condition is symmetrical if it is a self loop (in job equals out job) or the out
            // job's own condition text holds n(<in job>). An out job with no entry in
            // conditionsMap is treated as not symmetrical.
            boolean symmetricalNotCondition = dep.getInJob().equals(dep.getOutJob())
                    || AutosysDefs.conditionsMap.getOrDefault(dep.getOutJob(), "").contains("n(" + dep.getInJob() + ")");
            // Only the asymmetric rule together with a non-symmetrical pair takes the condition
            // path. The return keeps the resource path below from running as well.
            if (isAsymmetricConvertNegativeCond && !symmetricalNotCondition) {
                /*
                 * Asymmetrical is selected and the condition is not symmetrical.
                 * Symmetrical means that:
                 *      * a loop condition - a job set to not running when in job = out job
                 *      * a symmetrical pair where A is not running until B success and B is not running until A success
                 * If the asymmetrical option is selected and the condition
                 * is also not symmetrical, intercept it here and handle it appropriately.
                 */
                notRunningConditionByDependency(dep, inCondtions, outCondtions);
                return;
            }

            // Symmetrical pairs, and every not-running condition when the rule is off, become
            // control resources.
            notRunningConditionByResources(dep, controlResources);
        } else if (dep.getCondType().matches("\\s*(success|s)\\s*")
                || dep.getCondType().matches("\\s*(fail|failure|f|terminated|t)\\s*")
                || dep.getCondType().matches("\\s*(done|d)\\s*")) {

            handleSuccessFailDoneConditions(dep, onDoStatements, inCondtions, outCondtions);
        } else if (dep.getCondType().matches("\\s*(exitcode|e)\\s*")) {

            handleExitCodeCondition(dep, onDoStatements, inCondtions);

        } else if (dep.getCondType().matches("\\s*(v|value|VALUE|V)\\s*")) {
            // A value condition adds only an in condition to the in job; no out condition or on-do
            // statement is created.
            handleValueConditions(dep, inCondtions);
        }
    }

    /**
     * Reads the CONVERT_NEGATIVE_COND flag from the "Autosys rules" section. The constructor
     * caches it once per instance.
     */
    public static boolean isAsymmetricConvertNegativeCond(RulesDataSet rules) {
        return rules.getBooleanRule("Autosys rules", new String[] { "CONVERT_NEGATIVE_COND" });
    }

    private void handleValueConditions(Dependency dep, Map<String, List<Properties>> inCondtions) {

        // The condition is named after the out job and uses the STAT date rather than ODAT.
        Properties inCondition = new InConditionBuilder().setConditionName(dep.getOutJob())
                .setOdate("STAT").build().getProperties();

        inCondtions.computeIfAbsent(dep.getInJob(), x -> new ArrayList<Properties>())
                .add(inCondition);
    }

    /**
     * Every type adds an in condition to the in job. Success and done also add an ADD out
     * condition to the out job, and fail and done add an on-do statement to the out job, so a done
     * condition produces both.
     */
    private void handleSuccessFailDoneConditions(Dependency dep, Map<String, List<Properties>> onDoStatements,
            Map<String, List<Properties>> inCondtions, Map<String, List<Properties>> outCondtions) {

        //
        // Set the name of the condition
        //
        String depName = dep.getDepName(rules);

        //
        // Create a hash to hold properties for the in condition
        //
        Properties inProps = new Properties();

        //
        // AND/OR determined by or_dep in AutoSys
        //
        inProps.setProperty("AND_OR", dep.getOrAnd());
        inProps.setProperty("ODATE", "ODAT");
        inProps.setProperty("NAME", depName);

        // OP is written only when the dependency carries a parenthesis; otherwise the key is left
        // out.
        if (dep.getParen() != null) {
            inProps.setProperty("OP", dep.getParen());
        }

        //
        // Add the in condition to the job's list of in conditions
        //
        inCondtions.get(dep.getInJob()).add(inProps);

        //
        // If the condition is not met by failure, add an ADD out condition
        //

        if (!dep.getCondType().matches("\\s*(fail|failure|f|terminated|t)\\s*")) {

            //
            // Create the out condition hash for the add
            //
            Properties outProps = new Properties();

            //
            // Set the properties for the add (use ODATE)
            //
            outProps.setProperty("ODATE", "ODAT");
            outProps.setProperty("NAME", depName);
            outProps.setProperty("SIGN", "ADD");

            //
            // Add the out condition to the job's list of out conditions if not
            // already included
            //
            addIfAbsent(outCondtions.get(dep.getOutJob()), outProps);
        }

        //
        // If the condition is met by failure or done, add an on-do statement
        // that adds the condition
        //
        if (dep.getCondType().matches("\\s*(fail|failure|f|terminated|t)\\s*")
                || dep.getCondType().matches("\\s*(done|d)\\s*")) {
            //
            // Create the on-do statement that adds the condition
            //
            Properties outProps = new Properties();
            // The on-do fires on the completion-status code from the dependency and adds the same
            // condition the in job waits for.
            outProps.put("STMT", "*");
            outProps.put("CODE", dep.generateCompStatCode());
            outProps.put("ACTION", "DOCOND");
            outProps.put("NAME", depName);
            outProps.setProperty("ODATE", "ODAT");
            outProps.put("SIGN", "ADD");

            //
            // Add this to the list of onStatement's for this job
            //
            List<Properties> onDo = onDoStatements.computeIfAbsent(dep.getOutJob(),
                    x -> new ArrayList<>());
            // Deduplicated by NAME, so repeated dependencies between the same jobs give one
            // statement.
            addIfAbsent(onDo, outProps);
        }
    }

    /**
     * Expresses a not-running dependency as a condition pair instead of resources. The "N_" prefix
     * keeps the name apart from a positive condition with the same base name, so "A_B" becomes
     * "N_A_B".
     */
    private void notRunningConditionByDependency(Dependency dep,
            Map<String, List<Properties>> inCondtions, Map<String, List<Properties>> outCondtions) {
        //
        //Set the name of the condition
        //
        String depName = "N_" + dep.getDepName(rules);

        //
        // Create a hash to hold properties for the in condition
        //
        Properties inProps = new Properties();

        //
        // AND/OR determined by or_dep in AutoSys
        //
        inProps.setProperty("AND_OR", dep.getOrAnd());
        inProps.setProperty("ODATE", "ODAT");
        inProps.setProperty("NAME", depName);
        // Marks the in-conditions inserted by this method.
        inProps.setProperty("notRunningWith", "Y");

        if (dep.getParen() != null) {
            inProps.setProperty("OP", dep.getParen());
        }

        //
        // Add the in condition to the job's list of in conditions
        //
        inCondtions.get(dep.getInJob()).add(inProps);

        //
        // Create a hash for the add
        //
        Properties outProps = new Properties();

        //
        // Set the properties for the add
        //
        outProps.setProperty("ODATE", "ODAT");
        outProps.setProperty("NAME", depName);
        outProps.setProperty("SIGN", "ADD");

        //
        // Add the out condition to the job's list of out conditions if not
        // already included
        //
        addIfAbsent(outCondtions.get(dep.getOutJob()), outProps);
    }

    /**
     * The resource is named after the in job. That job holds it exclusively (E) and the out job
     * holds it shared (S), so the two cannot run at the same time. Several not-running
     * dependencies on one in job share one resource name.
     */
    private void notRunningConditionByResources(Dependency dep, Map<String, List<Properties>> controlResources) {
        String controlName = dep.getInJob();

        //
        // Not running conditions are converted into control resources instead
        // of extra conditions: an exclusive resource on the in job and a
        // shared resource on the out job, so the jobs are not run
        // simultaneously.
        //

        //
        // Set up the exclusive resource for the job that must not run
        // This is the in job of the dependency, so add the resource to it
        //

        List<Properties> inJobProp = controlResources.computeIfAbsent(dep.getInJob(), x -> new ArrayList<Properties>());
        addOrAbandon(inJobProp, controlName, "E");

        List<Properties> outJobProp = controlResources.computeIfAbsent(dep.getOutJob(), x -> new ArrayList<Properties>());
        addOrAbandon(outJobProp, controlName, "S");
    }

    // Adds the control resource only if one with the same name is not yet in the list
    private void addOrAbandon(List<Properties> properties, String controlName, String type) {
        // Matching is by NAME only, so the type of the first entry is kept. A job that already
        // holds the name as S is not switched to E.
        boolean nameAlreadyListed = properties.stream()
                .anyMatch(prop -> prop.get("NAME").equals(controlName));
        if (!nameAlreadyListed) {
            Properties controlResource = new Properties();
            controlResource.put("NAME", controlName);
            controlResource.put("TYPE", type);
            properties.add(controlResource);
        }
    }

    /**
     * An exit-code dependency gives an on-do statement on the out job and an in condition on the
     * in job. No out condition is created.
     */
    private void handleExitCodeCondition(Dependency dep, Map<String, List<Properties>> onDoStatements,
            Map<String, List<Properties>> inCondtions) {
        //
        // The condition type is: exitcode
        //

        String depName = dep.getDepName(rules);

        Properties stmtProps = new Properties();
        Properties incondProps = new Properties();

        //
        // Make sure the job lists exist
        //
        if (!inCondtions.containsKey(dep.getInJob())) {
            inCondtions.put(dep.getInJob(), new ArrayList<Properties>());
        }

        if (!onDoStatements.containsKey(dep.getOutJob())) {
            onDoStatements.put(dep.getOutJob(), new ArrayList<Properties>());
        }

        //
        // Set up the on-do statement that adds the condition
        //
        stmtProps.put("STMT", "*");
        stmtProps.put("CODE", dep.generateCompStatCode());
        stmtProps.put("ACTION", "DOCOND");
        stmtProps.put("NAME", depName);
        stmtProps.put("SIGN", "ADD");
        stmtProps.put("ODATE", "ODAT");

        //
        // Set up the in condition for the job
        //
        incondProps.setProperty("AND_OR", dep.getOrAnd());
        incondProps.setProperty("ODATE", "ODAT");
        incondProps.setProperty("NAME", depName);

        if (dep.getParen() != null) {
            incondProps.setProperty("OP", dep.getParen());
        }

        //
        // Add the on statement to the on statements list
        //
        addOnDoStatement(dep.getOutJob(), stmtProps, onDoStatements);

        //
        // Add the in condition to the job's list of in conditions
        //
        inCondtions.get(dep.getInJob()).add(incondProps);
    }

    /**
     * The list for jobName must already exist; handleExitCodeCondition creates it first.
     */
    private void addOnDoStatement(String jobName, Properties stmtProps, Map<String, List<Properties>> onDoStatements) {
        List<Properties> onDo = onDoStatements.get(jobName);

        //
        // With the {Job/Folder Name}_Status format the same name may already
        // be used, so the statement is only added if no on-do statement with
        // the same name exists.
        //

        if (rules.getStringRule("Autosys rules",
                new String[] { "ConvertToFormat" }).equals("{Job/Folder Name}_Status")) {
            // Deduplicated by NAME under this format only; with any other format every statement
            // is appended, duplicates included.
            addIfAbsent(onDo, stmtProps);
        } else {
            onDo.add(stmtProps);
        }
    }

    /**
     * Appends newProp only if no entry has the same NAME. The first entry wins, even if later ones
     * differ in other fields.
     */
    private void addIfAbsent(List<Properties> properties, Properties newProp) {
        boolean nameAlreadyListed = properties.stream()
                .anyMatch(oldProp -> oldProp.get("NAME").equals(newProp.get("NAME")));
        if (!nameAlreadyListed) {
            properties.add(newProp);
        }
    }
}
