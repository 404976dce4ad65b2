package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions.AlertsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions.OnStatementsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.rerun.RerunAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.rerun.RerunIntervalsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.rerun.RerunSpecificTimesAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling.WhenSchedulingAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.base.WhenScheduling;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Capture;
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.ForwardBy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Fills {@link JobProperties} with information from a {@link SchedEntity}.
 */
public class JobPropertiesAdapter {

    /**
     * Compared with VariableWrapper keys in isOSDummyJob. It is computed once, when the class
     * loads.
     */
    private static final String DUMMY_AUTOEDIT = GlobalFunctions.removeVariablePrefix("%%$BMCWAIORIGTYPE");

    /**
     * "1" also marks CONFIRM as true in getConfirm.
     */
    public static final String IS_CRITICAL = "1";
    public static final String FOREVER = "Forever";
    /**
     * A MAXWAIT of "99" is written as "Forever", and any other value is passed as-is.
     */
    public static final String FOREVER_NUMBER_VALUE = "99";
    protected SchedEntity schedEntity;
    private final OnStatementsAdapter onStatementsAdapter;
    private final ResourcesAdapter resourcesAdapter;
    VariablesAdapter variablesAdapter;
    private final RerunAdapter rerunAdapter;
    private final DocumentationFileAdapter documentationFileAdapter;

    /**
     * This enum is created to make it easier for the using the sign.
     */
    private enum SIGN {
        ADD,
        DEL;

        /**
         * Accepts both the word and the symbol form. A null or other SIGN matches neither, so that
         * out-condition is neither added nor deleted.
         */
        public boolean compareSign(String sign) {
            return switch (this) {
                case ADD -> "ADD".equals(sign) || "+".equals(sign);
                case DEL -> "DEL".equals(sign) || "-".equals(sign);
            };
        }
    }

    /***
     * Basic constructor. Create an adapter based on the specified schedEntity.
     *
     * @param schedEntity The given schedEntity
     */
    public JobPropertiesAdapter(SchedEntity schedEntity, SchedEntity parent) {
        // Builds the default VariablesAdapter from the same entity. The other constructor lets a
        // caller supply its own.
        this(schedEntity, parent, new VariablesAdapter(schedEntity));
    }

    public JobPropertiesAdapter(SchedEntity schedEntity, SchedEntity parent, VariablesAdapter variablesAdapter) {
        this.schedEntity = schedEntity;
        this.onStatementsAdapter = createOnStatementsAdapter(schedEntity);
        this.resourcesAdapter = new ResourcesAdapter(schedEntity);
        this.variablesAdapter = variablesAdapter;
        this.rerunAdapter = new RerunAdapter(schedEntity, parent);
        this.documentationFileAdapter = new DocumentationFileAdapter(schedEntity);
    }

    /**
     * This is called from the constructor. An override runs before the subclass's own fields are
     * initialised.
     */
    public OnStatementsAdapter createOnStatementsAdapter(SchedEntity schedEntity) {
        return new OnStatementsAdapter(schedEntity);
    }

    /**
     * Returns the application associated with the schedEntity of the adapter.
     *
     * @return The resulting job application if found
     */
    public String getApplication() {
        return schedEntity.getApplication();
    }

    /**
     * Returns the group of the {@link #schedEntity} associated with this Adapter.
     *
     * @return The group of schedEntity if found
     */
    public String getSubApplication() {
        return schedEntity.getGroup();
    }

    /**
     * Returns the control-M server associated with the {@link SchedEntity} of the Adapter.
     *
     * @return The resulting control-M server if found
     */
    public String getCTMServer() {
        return schedEntity.getAttr("DATACENTER");
    }

    /**
     * Returns the owner associated with the schedEntity of the adapter.
     *
     * @return The resulting owner if found
     */
    public String getRunAs() {
        // A missing OWNER becomes the literal "DEFAULT_RUN_AS".
        return Optional.ofNullable(schedEntity.getAttr("OWNER")).orElse("DEFAULT_RUN_AS");
    }

    /**
     * Returns the creation user associated with the {@link SchedEntity} of the adapter.
     *
     * @return The resulting creation user if found
     */
    public String getCreationUser() {
        return schedEntity.getAttr("CREATION_USER");
    }

    /**
     * Returns the description associated with the {@link SchedEntity} of the adapter.
     *
     * @return The resulting description if found
     */
    public String getDescription() {
        String description = schedEntity.getAttr("DESCRIPTION");
        return GlobalFunctions.replaceControlCharacters(GlobalFunctions.escapeControlCharacters(description));
    }

    /**
     * Returns the confirm setting of the {@link SchedEntity} associated with this Adapter.
     *
     * @return The resulting confirm value if exists
     */
    public Optional<Boolean> getConfirm() {
        // A missing CONFIRM stays empty, so the field is left untouched. Any value other than "1"
        // becomes false.
        return Optional.ofNullable(schedEntity.getAttr("CONFIRM"))
                .map(confirm->confirm.equals(IS_CRITICAL));
    }

    /**
     * Returns the days keep active associated with the {@link SchedEntity} of the adapter.
     *
     * @return The resulting days keep active if found
     */
    public Optional<String> getMaxWait() {
        // A missing MAXWAIT stays empty, so days-keep-active is left untouched.
        return Optional.ofNullable(schedEntity.getAttr("MAXWAIT"))
                .map(maxWait-> {
                    if (maxWait.equals(FOREVER_NUMBER_VALUE)) {
                        maxWait = FOREVER;
                    }
                    return maxWait;
                });
    }

    /**
     * Returns the Priority associated with the {@link SchedEntity} of the adapter.
     *
     * @return The resulting priority if found
     */
    public String getPriority() {
        return schedEntity.getAttr("PRIORITY");
    }

    /**
     * Returns the critical setting of the {@link SchedEntity} associated with this adapter.
     *
     * @return The resulting critical value if exists
     */
    public Optional<Boolean> getCritical() {
        // A missing CRITICAL stays empty. Any value other than "1" becomes false.
        return Optional.ofNullable(schedEntity.getAttr("CRITICAL"))
                .map(critical-> critical.equals(IS_CRITICAL));
    }

    /**
     * Method for getting waitForEvents.
     *
     * @return EventDefinition Object
     */
    public EventDefinition getWaitForEvents() {
        // Null in-conditions count as empty.
        List<Properties> inConditions = Optional.ofNullable(schedEntity.getInConds())
                .orElse(Collections.emptyList());

        var inConditionsAdapter =
                new EventDefinitionAdapter(inConditions, EventDefinition.Type.WAIT_FOR_EVENTS);

        EventDefinition events = inConditionsAdapter.getEventDefinition();
        // Returns null instead of an empty definition, so no empty event list is written. The add
        // and delete getters do the same.
        return events.getEvents().isEmpty() ? null : events;
    }

    /**
     * Method for getting add events.
     *
     * @return EventDefinition Object
     */
    public EventDefinition getAddEvents() {
        List<Properties> addConditions = getOutConditionsFor(SIGN.ADD);

        var outConditionsAdapter =
                new EventDefinitionAdapter(addConditions, EventDefinition.Type.ADD_EVENTS);

        EventDefinition events = outConditionsAdapter.getEventDefinition();
        return events.getEvents().isEmpty() ? null : events;
    }

    /**
     * Method for getting delete events.
     *
     * @return EventDefinition Object
     */
    public EventDefinition getDeleteEvents() {
        List<Properties> delConditions = getOutConditionsFor(SIGN.DEL);

        var delConditionsAdapter =
                new EventDefinitionAdapter(delConditions, EventDefinition.Type.DELETE_EVENTS);

        EventDefinition events = delConditionsAdapter.getEventDefinition();
        return events.getEvents().isEmpty() ? null : events;
    }

    /**
     * Method for filtering out Conditions based on the passed in SIGN parameter
     *
     * @param sign Used to filter conditions
     * @return A List of the Conditions
     */
    private List<Properties> getOutConditionsFor(SIGN sign) {
        // Null out-conditions count as empty.
        return Optional.ofNullable(schedEntity.getOutConds())
                .map(outConditions ->
                        outConditions.stream()
                                .filter(properties->sign.compareSign(properties.getProperty("SIGN")))
                                .collect(Collectors.toList())
                )
                .orElse(Collections.emptyList());
    }

    private List<Variable> getVariables () {
        return variablesAdapter.getVariables();
    }


    /**
     * Update each field of job properties parameter with information from
     * the {@link SchedEntity} associated with this Adapter.
     *
     * @param jobProperties The job to add the fields to
     * @return The jobProperties given as input, with new fields added
     */
    public JobProperties addJobPropertiesFields(JobProperties jobProperties) {
        // These setters always overwrite, even with null. The fields below are set only when a
        // value exists, so existing values on jobProperties survive otherwise.
        jobProperties.withApplication(getApplication())
                .withSubApplication(getSubApplication())
                .withControlmServer(getCTMServer())
                .withRunAs(getRunAs())
                .withCreatedBy(getCreationUser())
                .withDescription(getDescription())
                .withPriority(getPriority())
                .withEventsToWaitFor(getWaitForEvents())
                .withEventsToDelete(getDeleteEvents())
                .withEventsToAdd(getAddEvents())
                .withWhen(getWhenScheduling())
                .withTimeZone(getTimeZone());
        // This can only turn RunAsDummy on, never off.
        setRunAsDummy(jobProperties);
        // Adds after the chained setters, so these variables join any already on jobProperties.
        addVariablesIfNotEmpty(jobProperties);
        getMaxWait().ifPresent(jobProperties::setDaysKeepActive);
        getCritical().ifPresent(jobProperties::setCritical);
        getConfirm().ifPresent(jobProperties::setConfirm);
        addNotifications(jobProperties);
        getRerun().ifPresent(jobProperties::setRerun);
        getRerunLimit().ifPresent(jobProperties::setRerunLimit);
        getRerunIntervals().ifPresent(jobProperties::setRerunIntervals);
        getRerunSpecificTimes().ifPresent(jobProperties::setRerunSpecificTimes);

        // On statements, resources and documentation are applied after all plain fields.
        addCapture(jobProperties);

        onStatementsAdapter.addEntityOnStatements(jobProperties);


        resourcesAdapter.addControlResources(jobProperties);

        documentationFileAdapter.convert(jobProperties);

        return jobProperties;
    }

    /**
     * @return The rerun settings, empty for sub folders
     */
    private Optional<Rerun> getRerun() {
        // Sub folders get no rerun settings of any kind. The next three getters apply the same
        // rule.
        if (JsonUtils.isSubFolder(schedEntity)) {
            return Optional.empty();
        }
        return rerunAdapter.getRerun();
    }

    /**
     * @return The rerun limit, empty for sub folders
     */
    private Optional<RerunLimit> getRerunLimit() {
        if (JsonUtils.isSubFolder(schedEntity)) {
            return Optional.empty();
        }
        return rerunAdapter.getRerunLimit();
    }

    /**
     * @return The rerun intervals, empty for sub folders
     */
    private Optional<RerunIntervals> getRerunIntervals() {
        if (JsonUtils.isSubFolder(schedEntity)) {
            return Optional.empty();
        }
        // A new adapter is built on each call.
        return new RerunIntervalsAdapter(schedEntity).getRerun();
    }

    /**
     * @return The rerun specific times, empty for sub folders
     */
    private Optional<RerunSpecificTimes> getRerunSpecificTimes() {
        if (JsonUtils.isSubFolder(schedEntity)) {
            return Optional.empty();
        }
        return new RerunSpecificTimesAdapter(schedEntity).getRerun();
    }

    /**
     * Sets the RunAsDummy attribute to {@code true} if OS or CM dummy job.
     * Otherwise, the attribute is not changed.
     * For OS dummy job, look for a BMC_ORIG_TYPE autoedit variable.
     * For CM dummy job, attribute TASKTYPE = "Dummy" and field APPL_TYPE is not empty.
     *
     * @param jobProperties to update
     */

    private void setRunAsDummy(JobProperties jobProperties) {
        boolean isOSDummyJob = isOSDummyJob();
        boolean isCMDummyJob = isCMDummyJob();
        // Both checks always run. Either one is enough.
        if (isOSDummyJob || isCMDummyJob) {
            jobProperties.setRunAsDummy(true);
        }
    }

    /**
     * For OS dummy job, look for a BMC_ORIG_TYPE autoedit variable.
     *
     * @return boolean value to indicate if the job is a dummy OS job.
     */
    private boolean isOSDummyJob() {
        List<Variable> bmcOrigTypeVariables = variablesAdapter.getBMCOrigTypeVariables();
        return bmcOrigTypeVariables
                .stream()
                .anyMatch(v-> new VariableWrapper(v).getKey().equals(DUMMY_AUTOEDIT));
    }

    /**
     * For CM dummy job, attribute TASKTYPE = "Dummy" and field APPL_TYPE is not empty.
     *
     * @return boolean value to indicate if the job is a dummy CM job.
     */
    private boolean isCMDummyJob() {
        // "Dummy" is matched case-sensitively. An empty APPL_TYPE counts as absent, and both
        // conditions must hold.
        Boolean isDummy = Optional.ofNullable(schedEntity.getAttr("TASKTYPE"))
                .map(taskType-> "Dummy".equals(taskType))
                .orElse(false);
        Boolean isCm = Optional.ofNullable(schedEntity.getAttr("APPL_TYPE"))
                .map(applicationType-> !applicationType.isEmpty())
                .orElse(false);

        return isDummy && isCm;
    }

    /**
     * @param jobProperties to add notifications to
     *                      Add Notifications to Job Properties
     */
    protected void addNotifications(JobProperties jobProperties) {
        new AlertsAdapter(schedEntity.getShouts()).setNotification(jobProperties);
    }

    /**
     * @param jobProperties Add Capture to Job Properties
     */
    private void addCapture(JobProperties jobProperties) {
        // Keys are numbered from 1 in capture order: CaptureOutput_1, CaptureOutput_2 and so on. A
        // new counter on each call restarts the numbering.
        AtomicInteger counter = new AtomicInteger(1);
        Map<String, Capture> captures = new HashMap<>();
        if (schedEntity.getCaptures() != null) {
            schedEntity
            .getCaptures()
            .forEach(capture ->
                    captures.put("CaptureOutput_" + counter.getAndIncrement(),
                            new Capture()
                                    .withSearch(capture.searchString())
                                    .withCapture(capture.countToTake())
                                    .withVariableName(capture.variable())
                                    .withForwardBy(
                                            new ForwardBy()
                                                    .withColumns(capture.skipColumns())
                                                    .withLines(capture.skipLines()))));
        }
        // Iteration follows HashMap order, not the capture numbering.
        captures.forEach(jobProperties::withAdditionalProperty);
    }

    /**
     * @return Returns the proper timezone
     */
    private String getTimeZone() {
        return schedEntity.getAttr("TIMEZONE");
    }

    /**
     * Returns When
     */

    public WhenScheduling getWhenScheduling() {
        return new WhenSchedulingAdapter(schedEntity).getWhenScheduling();
    }


    /**
     * @param jobProperties to add variables to
     *                      Add Variables to Job Properties
     */
    private void addVariablesIfNotEmpty(JobProperties jobProperties) {
        List<Variable> variables = getVariables();
        // An empty list leaves jobProperties' variables as they were.
        if (!variables.isEmpty()) {
            addVariables(jobProperties, variables);
        }
    }
    /**
     * @param jobProperties to add variables to
     * @param variables Transformed variables
     *                      Add ExtendedProperties/variables to JobProperties
     */
    protected void addVariables(JobProperties jobProperties, List<Variable> variables) {
        // A null existing list counts as empty. The adapter's variables are passed to concatLists
        // first.
        var originalVariables =
                Optional.ofNullable(jobProperties.getVariables()).orElse(Collections.emptyList());
        jobProperties.setVariables(GlobalFunctions.concatLists(variables, originalVariables));
    }

    /**
     * Returns resourcesAdapter
     */
    public ResourcesAdapter getResourcesAdapter() {
        return resourcesAdapter;
    }

}
