package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.common.integration_factory.wrapper.PeopleSoftWrapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.IntStream;

/**
 * This <code>Convertor</code> is responsible for converting <code>PeopleSoft</code> jobs.
 * <p>A job with a single step is converted directly. A job with several steps is turned into a
 * sub folder with one child job per step; the children are linked to each other by conditions
 * based on the <b>parent_step</b> attribute of each step in the XML.
 */
public class TidalPeopleSoftConvertor extends AbstractTidalCmConvertor {

    /**
     * Creates a child job name following the formula <b>jobname_Step*</b>,
     * where jobname is the name of the parent job and *(star) is the given step number.
     *
     * @param index the step number taken from the XML
     * @param parentJobName the name of the parent job
     * @return the new name (jobname_Step*)
     */
    public static String createJobName(int index, String parentJobName) {
        // For example, step 2 of "PAY" gives "PAY_Step2". Step numbers come from the XML, so they
        // need not start at 1 or be contiguous.
        return parentJobName + "_Step" + index;
    }

    /**
     * The job being converted
     */
    private final TidalJob job;

    public TidalPeopleSoftConvertor(TidalJob job) {
        this.job = job;
    }

    /**
     * Converts the job from its adapter XML. Handling multi steps, multi variables and connection.
     *
     * @param jobDtlRecord the job detail record holding the adapter XML
     */
    @Override
    public void convertCmValues(IAttrHolder jobDtlRecord) {
        final XmlElement adapterXml = XmlLoader.from(jobDtlRecord.getAttr("JOBDTL_EXTINFO"));
        final List<XmlElement> steps = getSteps(adapterXml);
        // Only exactly one step is converted in place. Any other count, including zero, turns the
        // job into a sub folder with that many children.
        if(steps.size() == 1) {
            XmlElement step = steps.getFirst();
            convertStepToPeopleSoftJob(job, step, adapterXml);
        } else {
            // The conditions are already on the children when this returns, before each child is
            // converted into a PeopleSoft job.
            final TidalJob subFolder = convertJobToSubFolder(job, steps);
            final List<SchedEntity> children = subFolder.getChildren();
            IntStream.range(0, steps.size()).forEach(index -> {
                final XmlElement step = steps.get(index);
                // Children are paired with steps by position, so this relies on the sub folder
                // listing its children in the same order as the steps list.
                final SchedEntity childJob = children.get(index);
                convertStepToPeopleSoftJob(childJob, step, adapterXml);
            });
        }
    }

    /**
     * This method turns the job into a <code>SubFolder</code> with one child per step.
     * The children get their In- and OutConditions based on the step numbers and their parent steps.
     *
     * @param job <code>Job</code> that is converted into a <code>SubFolder</code>
     * @param steps the steps, one child is created for each of them
     * @return the converted job
     */
    private TidalJob convertJobToSubFolder(final TidalJob job, final List<XmlElement> steps) {
        final TidalJob.Manipulator manipulator = job.getManipulator();
        manipulator.setToSubFolder();
        final List<AssistingJob> children = manipulator.createChildren(steps.size());
        // Conditions are looked up by child job name, so they only attach if each child is named
        // with createJobName and its step number. Any other child name gets no conditions.
        addConditionsTo(children, steps, job.getJobName());
        return job;
    }

    /**
     * Where the steps XML will be converted into <code>PeopleSoftWrapper</code>
     *
     * @param jobToConvert the job that has to convert to <code>PeopleSoftWrapper</code>
     * @param stepXml the step information needed for converting
     * @param adapterXml the whole adapter XML, used for retrieving the user id
     */
    private void convertStepToPeopleSoftJob(final SchedEntity jobToConvert, final XmlElement stepXml, final XmlElement adapterXml) {
        final PeopleSoftWrapper wrapper = new PeopleSoftWrapper(jobToConvert)
            .convert()
            .withAppendOutput(getAppendOutputFrom(stepXml))
            .withConnectionProfile(job.getNodeid());
        // The user id comes from the adapter level, so all steps share the same user.
        wrapper.withUserID(getUserIdFrom(adapterXml));
        getVariablesFrom(stepXml).forEach(wrapper::withVariable);
        getProcessNameFrom(stepXml).ifPresent(wrapper::withProcessName);
        getProcessTypeFrom(stepXml).ifPresent(wrapper::withProcessType);
        getControlIdFrom(stepXml).ifPresent(wrapper::withRunControlId);
    }

    /**
     * Here all children of the <code>SubFolder</code> will be referring to each other
     *
     * @param children list of all children of the <code>SubFolder</code>
     * @param steps <code>XmlElement</code> is basically steps from the XML
     * @param parentName the name of the job that became the <code>SubFolder</code>
     */
    private void addConditionsTo(final List<AssistingJob> children, final List<XmlElement> steps, final String parentName) {
        final StepConditionHandler conditionHandler = new StepConditionHandler(steps, parentName);
        children.forEach(child -> {
            final String jobName = child.getJobName();
            conditionHandler
                .getInConditionsFor(jobName)
                .forEach(child::addInCondition);
            conditionHandler
                .getOutConditionsFor(jobName)
                .forEach(child::addOutCondition);
        });
    }

    /**
     * Helps to retrieve whether the output should be appended
     *
     * @param step that holds the information
     * @return false only if the value in the XML is "0"
     */
    private boolean getAppendOutputFrom(XmlElement step) {
        final String shouldAppendOutput = step.getValueOfFirstChildElementByName("psjob_output");
        // A missing value counts as appending. Only the exact text "0" turns it off.
        return !"0".equals(shouldAppendOutput);
    }

    /**
     * Gets the process type
     *
     * @param step that holds the information
     * @return if it exist in the XML it will be returned
     */
    private Optional<String> getProcessTypeFrom(XmlElement step) {
        return emptyOrNull(step.getValueOfFirstChildElementByName("psjob_proctype"));
    }

    /**
     * Gets the control id
     *
     * @param step that holds the information
     * @return if it exist in the XML it will be returned
     */
    private Optional<String> getControlIdFrom(XmlElement step) {
        return emptyOrNull(step.getValueOfFirstChildElementByName("psjob_runcontrol"));
    }

    /**
     * Gets the process name
     *
     * @param step that holds the information
     * @return if it exist in the XML it will be returned
     */
    private Optional<String> getProcessNameFrom(XmlElement step) {
        return emptyOrNull(step.getValueOfFirstChildElementByName("psjob_procname"));
    }

    /**
     * Treats both null and an empty string as empty
     *
     * @param value to check whether it is empty or null
     * @return empty if null or empty
     */
    private Optional<String> emptyOrNull(String value) {
        // Optional fields that are empty strings are left unset on the wrapper, the same as absent
        // ones.
        return Optional.ofNullable(value).filter(x -> !x.isEmpty());
    }

    /**
     * Retrieving the steps of <code>PeopleSoft</code>
     *
     * @param adapterXml essential information of the XML
     * @return a list of steps information
     */
    private List<XmlElement> getSteps(final XmlElement adapterXml) {
        return adapterXml
            .getFirstChildElementByName("steps")
            .getAllDecnedElementByName("step");
    }

    /**
     * Retrieving the variables of the step <code>PeopleSoft</code>
     *
     * @param step step that holds the information
     * @return all variables of this step
     */
    private List<String> getVariablesFrom(final XmlElement step) {
        return step
            .getFirstChildElementByName("psjob_runvals")
            .getAllDecnedElementByName("param")
            .stream()
            .map(param -> param.getValueOfFirstChildElementByName("var.compound"))
            .map(String::trim)
            .toList();
    }

    /**
     * Will return the userid from the XML
     *
     * @param adapterXml All necessary information from the XML
     * @return the value of user
     */
    private String getUserIdFrom(final XmlElement adapterXml) {
        return adapterXml.getValueOfFirstChildElementByName("username");
    }

    /**
     * Handler class for the dependencies
     */
    private static class StepConditionHandler {
        private final List<XmlElement> steps;
        private final String parentName;
        private final Map<String, List<Properties>> inConditions;
        private final Map<String, List<Properties>> outConditions;

        /**
         * This creates both in and out conditions
         *
         * @param steps all steps that have to calculate
         * @param parentName parent name
         */
        public StepConditionHandler(List<XmlElement> steps, String parentName) {
            this.steps = steps;
            this.parentName = parentName;
            inConditions = new HashMap<>();
            outConditions = new HashMap<>();
            // All conditions are computed once, in the constructor. The lookups below only read
            // the maps.
            calculateConditions();
        }

        /**
         * Getting all inconditions for the job name
         *
         * @param jobName the name of the child job
         * @return its inconditions, empty if there are none
         */
        public List<Properties> getInConditionsFor(final String jobName) {
            // Jobs that have no entry get a shared immutable empty list, so callers must only
            // iterate the result and never add to it.
            return inConditions.getOrDefault(jobName, Collections.emptyList());
        }

        /**
         * Getting all outconditions for the job name
         *
         * @param jobName the name of the child job
         * @return its outconditions, empty if there are none
         */
        public List<Properties> getOutConditionsFor(final String jobName) {
            return outConditions.getOrDefault(jobName, Collections.emptyList());
        }

        /**
         * A record representing the data of a step including its associated parent job name.
         * The record contains the original XML information of the step and the parent job name
         * used to compose the step job names.
         *
         * @param stepData involved step
         * @param parentName job name from the parent of the step that should be used for creation
         */
        record StepData(XmlElement stepData, String parentName) {

            /**
             * Composing the name of step with parent name
             *
             * @return the new name
             */
            public String getStepName() {
                final Optional<Integer> number = GlobalFunctions.getNumberFrom(stepData.getAttribute("psjob_step"));
                return number
                    .map(i -> createJobName(i, parentName))
                    .orElseThrow();
            }

            /**
             * Retrieving the parent from the step and creating its name
             *
             * @return the new name
             */
            public Optional<String> getParentStepName() {
                // A missing parent_step is passed on as an empty string instead of null. Steps
                // without a parent number produce no condition and have no predecessor.
                final String parentStep = Optional.ofNullable(stepData.getAttribute("parent_step")).orElse("");
                final Optional<Integer> number = GlobalFunctions.getNumberFrom(parentStep);
                return number.map(i -> createJobName(i, parentName));
            }
        }

        /**
         * Collecting the step and parent name
         * @return conditions from source to target
         */
        private List<Pair<String, String>> getSourceToTargetConditions() {
            return steps.stream()
                .map(x -> new StepData(x, parentName))
                .filter(e -> e.getParentStepName().isPresent())
                .map(stepData -> Pair.of(stepData.getParentStepName().get(), stepData.getStepName()))
                .toList();
        }

        /**
         * Creating condition name for the <code>Properties</code>
         *
         * @param source parent name
         * @param target child name
         * @return the parent-child name
         */
        private String createUniqueConditionName(String source, String target) {
            // For example, "PAY_Step1" and "PAY_Step3" give "PAY_Step1-TO-PAY_Step3". A duplicate
            // parent_step pair would produce the same name twice.
            return source + "-TO-" + target;
        }

        /**
         * Here the In-, Out- Conditions and the delete condition will be created
         */
        private void calculateConditions() {
            getSourceToTargetConditions().forEach(pair -> {
                final String source = pair.getKey();
                final String target = pair.getValue();
                final String uniqueConditionName = createUniqueConditionName(source, target);
                final Properties inCondition = InConditionBuilder
                    .make(uniqueConditionName);
                final Properties outCondition = OutConditionBuilder
                    .make(uniqueConditionName);
                final Properties deleteCondition = new OutConditionBuilder()
                    .setConditionName(uniqueConditionName)
                    .setSign(Sign.Remove)
                    .build()
                    .getProperties();

                // computeIfAbsent calls this for each new key, so every job gets its own list and
                // keeps all of its conditions when it has several parents or children.
                final Function<String, List<Properties>> newList = k -> new ArrayList<>();
                this.inConditions.computeIfAbsent(target, newList).add(inCondition);
                this.outConditions.computeIfAbsent(source, newList).add(outCondition);
                // The target consumes its own in-condition. Example: parent "PAY", step 3 with
                // parent_step 1 gives "PAY_Step1-TO-PAY_Step3": PAY_Step1 adds it, PAY_Step3 waits
                // for it, then PAY_Step3 removes it after running.
                this.outConditions.computeIfAbsent(target, newList).add(deleteCondition);
            });
        }
    }
}
