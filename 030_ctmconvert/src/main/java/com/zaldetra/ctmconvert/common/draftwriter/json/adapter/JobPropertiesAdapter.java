/*
 * Fills a JobProperties model from one scheduler entity's attributes, conditions, captures and
 * variables. The constructor wires helper adapters for on-statements, resources, reruns and
 * documentation to the same entity. addJobPropertiesFields is the main entry point: it sets plain
 * fields through builder calls, applies optional ones only when a value exists, and then hands the
 * same object to each helper to add its part. Missing data mostly leaves a field unset or null,
 * and subfolders skip every rerun setting. The object passed in is filled in place and returned.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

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
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;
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

import static com.zaldetra.ctmconvert.common.GlobalFunctions.concatLists;
import static com.zaldetra.ctmconvert.common.GlobalFunctions.escapeControlCharacters;
import static com.zaldetra.ctmconvert.common.GlobalFunctions.removeVariablePrefix;
import static com.zaldetra.ctmconvert.common.GlobalFunctions.replaceControlCharacters;
import static java.util.Optional.ofNullable;

public class JobPropertiesAdapter {

    /**
     * Held without its variable prefix and compared for equality against VariableWrapper keys in
     * isOSDummyJob.
     */
    private static final String DUMMY_AUTOEDIT = removeVariablePrefix("%%$BMCWAIORIGTYPE");

    /**
     * Only this exact CRITICAL value means true.
     */
    public static final String IS_CRITICAL = "1";

    public static final String FOREVER = "Forever";
    /**
     * A MAXWAIT of exactly 99 is written as Forever, and any other value passes through as text.
     */
    public static final String FOREVER_NUMBER_VALUE = "99";
    protected SchedEntity schedEntity;
    private final OnStatementsAdapter onStatementsAdapter;
    private final ResourcesAdapter resourcesAdapter;
    /**
     * Supplied by the three-argument constructor, or created fresh for the same entity by the
     * two-argument one.
     */
    VariablesAdapter variablesAdapter;
    
    private final RerunAdapter rerunAdapter;
    
    private final DocumentationFileAdapter documentationFileAdapter;

    /**
     * The sign to be used in the out conditions
     */
    private enum SIGN {
        ADD,
        DEL;

        /**
         * Accepts both the word and the symbol form; a null or any other sign matches neither
         * constant, so that out-condition lands in neither add nor delete events.
         */
        public boolean compareSign(String sign) {
            return switch (this) {
                case ADD -> "ADD".equals(sign) || "+".equals(sign);
                case DEL -> "DEL".equals(sign) || "-".equals(sign);
            };
        }
    }

    public JobPropertiesAdapter(SchedEntity schedEntity, SchedEntity parent) {
        this(schedEntity, parent, new VariablesAdapter(schedEntity));
    }

    /**
     * Every helper adapter is built here against the same entity, and parent is passed on only to
     * RerunAdapter.
     */
    public JobPropertiesAdapter(SchedEntity schedEntity, SchedEntity parent, VariablesAdapter variablesAdapter) {
        this.schedEntity = schedEntity;
        this.onStatementsAdapter = createOnStatementsAdapter(schedEntity);
        this.resourcesAdapter = new ResourcesAdapter(schedEntity);
        this.variablesAdapter = variablesAdapter;
        this.rerunAdapter = new RerunAdapter(schedEntity, parent);
        this.documentationFileAdapter = new DocumentationFileAdapter(schedEntity);
    }

    /**
     * Public and overridable, but called from the constructor, so an override runs before any
     * subclass fields are set and should rely only on its argument.
     */
    public OnStatementsAdapter createOnStatementsAdapter(SchedEntity schedEntity) {
        return new OnStatementsAdapter(schedEntity);
    }

    public String getApplication() {
        return schedEntity.getApplication();
    }

    public String getSubApplication() {
        return schedEntity.getGroup();
    }

    public String getCTMServer() {
        return schedEntity.getAttr("DATACENTER");
    }

    public String getRunAs() {
        // A missing OWNER yields the literal DEFAULT_RUN_AS.
        return ofNullable(schedEntity.getAttr("OWNER"))
                .orElse("DEFAULT_RUN_AS");
    }

    public String getCreationUser() {
        return schedEntity.getAttr("CREATION_USER");
    }

    public String getDescription() {
        String description = schedEntity.getAttr("DESCRIPTION");
        return replaceControlCharacters(escapeControlCharacters(description));
    }

    /**
     * Empty when CONFIRM is absent, so the field stays unset; "1" maps to true and any other value
     * to false, the same scheme getCritical uses.
     */
    public Optional<Boolean> getConfirm() {
        return ofNullable(schedEntity.getAttr("CONFIRM"))
                .map(confirm -> confirm.equals("1"));
    }

    public Optional<String> getMaxWait() {
        return ofNullable(schedEntity.getAttr("MAXWAIT")).map(maxWait -> {
            if (maxWait.equals(FOREVER_NUMBER_VALUE)) {
                return FOREVER;
            }
            return maxWait;
        });
    }

    public String getPriority() {
        return schedEntity.getAttr("PRIORITY");
    }

    public Optional<Boolean> getCritical() {
        return ofNullable(schedEntity.getAttr("CRITICAL"))
                .map(critical -> critical.equals(IS_CRITICAL));
    }

    /**
     * A null in-condition list is treated as empty, and when no events result the method returns
     * null so the field is left out.
     */
    public EventDefinition getWaitForEvents() {
        List<Properties> inConditions = ofNullable(schedEntity.getInConds())
                .orElse(Collections.emptyList());
        EventDefinitionAdapter inConditionsAdapter = new EventDefinitionAdapter(inConditions, EventDefinition.Type.WAIT_FOR_EVENTS);
        EventDefinition events = inConditionsAdapter.getEventDefinition();
        return events.getEvents().isEmpty() ? null : events;
    }

    public EventDefinition getAddEvents() {
        List<Properties> addConditions = getOutConditionsFor(SIGN.ADD);
        EventDefinitionAdapter outConditionsAdapter = new EventDefinitionAdapter(addConditions, EventDefinition.Type.ADD_EVENTS);
        EventDefinition events = outConditionsAdapter.getEventDefinition();
        return events.getEvents().isEmpty() ? null : events;
    }

    public EventDefinition getDeleteEvents() {
        List<Properties> delConditions = getOutConditionsFor(SIGN.DEL);
        EventDefinitionAdapter delConditionsAdapter = new EventDefinitionAdapter(delConditions, EventDefinition.Type.DELETE_EVENTS);
        EventDefinition events = delConditionsAdapter.getEventDefinition();
        return events.getEvents().isEmpty() ? null : events;
    }

    /**
     * Splits out-conditions by their SIGN property; null out-conditions give an empty list, which
     * leads both callers to return null.
     */
    private List<Properties> getOutConditionsFor(SIGN sign) {
        return ofNullable(schedEntity.getOutConds())
                .map(x -> x.stream()
                        .filter(properties -> sign.compareSign(properties.getProperty("SIGN")))
                        .collect(Collectors.toList())).orElse(Collections.emptyList());
    }

    private List<Variable> getVariables() {
        return this.variablesAdapter.getVariables();
    }

    public JobProperties addJobPropertiesFields(JobProperties jobProperties) {
        jobProperties
                .withApplication(getApplication())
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

        // setRunAsDummy only ever sets true, and the Optional-based steps below leave a field
        // untouched when its attribute is absent.
        setRunAsDummy(jobProperties);
        addVariablesIfNotEmpty(jobProperties);
        getMaxWait().ifPresent(jobProperties::setDaysKeepActive);
        getCritical().ifPresent(jobProperties::setCritical);
        getConfirm().ifPresent(jobProperties::setConfirm);
        addNotifications(jobProperties);
        setRerunOrReRunLimit(jobProperties);
        getRerunIntervals().ifPresent(jobProperties::setRerunIntervals);
        getRerunSpecificTimes().ifPresent(jobProperties::setRerunSpecificTimes);
        addCapture(jobProperties);
        onStatementsAdapter.addEntityOnStatements(jobProperties);
        resourcesAdapter.addControlResources(jobProperties);
        documentationFileAdapter.convert(jobProperties);
        return jobProperties;
    }
    //rerun or re-run limit fields are mutually exclusive
    private void setRerunOrReRunLimit(JobProperties jobProperties) {
        // Subfolders get neither field; cyclic entities get a rerun definition and all others a
        // rerun limit.
        if (!JsonUtils.isSubFolder(schedEntity)) {
            if (schedEntity.isCyclic()) {
                rerunAdapter.getRerun().ifPresent(jobProperties::setRerun);
            } else {
                rerunAdapter.getRerunLimit().ifPresent(jobProperties::setRerunLimit);
            }
        }
    }

    private Optional<RerunIntervals> getRerunIntervals() {
        // Rerun intervals and specific times are likewise skipped for subfolders, and for other
        // entities a new adapter reads them on each call.
        if (JsonUtils.isSubFolder(schedEntity)) {
            return Optional.empty();
        }
        return new RerunIntervalsAdapter(schedEntity).getRerun();
    }

    private Optional<RerunSpecificTimes> getRerunSpecificTimes() {
        if (JsonUtils.isSubFolder(schedEntity)) {
            return Optional.empty();
        }
        return new RerunSpecificTimesAdapter(schedEntity).getRerun();
    }

    private void setRunAsDummy(JobProperties jobProperties) {
        boolean isOSDummyJob = isOSDummyJob();
        boolean isCMDummyJob = isCMDummyJob();
        if (isOSDummyJob || isCMDummyJob) {
            jobProperties.setRunAsDummy(true);
        }
    }

    private boolean isOSDummyJob() {
        List<Variable> bmcOrigTypeVariables = variablesAdapter.getBMCOrigTypeVariables();
        // Any BMC original-type variable whose key equals DUMMY_AUTOEDIT marks an OS dummy job;
        // its value is not checked.
        return bmcOrigTypeVariables.stream().anyMatch(v -> new VariableWrapper(v).getKey().equals(DUMMY_AUTOEDIT));
    }

    private boolean isCMDummyJob() {
        // Both must hold: TASKTYPE exactly Dummy and a non-empty APPL_TYPE; a missing attribute
        // counts as false.
        Boolean isDummy = ofNullable(schedEntity.getAttr("TASKTYPE"))
                .map(taskType -> "Dummy".equals(taskType))
                .orElse(false);
        Boolean isCm = ofNullable(schedEntity.getAttr("APPL_TYPE"))
                .map(applicationType -> !applicationType.isEmpty())
                .orElse(false);
       return isDummy && isCm;
    }

    protected void addNotifications(JobProperties jobProperties) {
        new AlertsAdapter(schedEntity).setNotification(jobProperties);
    }

    private void addCapture(JobProperties jobProperties) {
        // AtomicInteger gives the lambda a mutable counter to capture; numbering starts at 1,
        // giving CaptureOutput_1, CaptureOutput_2 and so on in the order getCaptures yields them.
        AtomicInteger counter = new AtomicInteger(1);
        Map<String, Capture> captures = new HashMap<>();
        if (schedEntity.getCaptures() != null) {
            schedEntity.getCaptures().forEach(capture ->
                    captures.put("CaptureOutput_".concat(String.valueOf(counter.getAndIncrement())),
                            new Capture()
                                    .withSearch(capture.searchString())
                                    .withCapture(capture.countToTake())
                                    .withVariableName(capture.variable())
                                    .withForwardBy(new ForwardBy()
                                            .withColumns(capture.skipColumns())
                                            .withLines(capture.skipLines()))));
        }
        // Each capture becomes its own additional property under its numbered name; with null
        // captures nothing is added, and the HashMap keeps no insertion order.
        captures.forEach(jobProperties::withAdditionalProperty);
    }

    private String getTimeZone() {
        return schedEntity.getAttr("TIMEZONE");
    }

    public WhenScheduling getWhenScheduling() {
        return new WhenSchedulingAdapter(schedEntity).getWhenScheduling();
    }

    private void addVariablesIfNotEmpty(JobProperties jobProperties) {
        List<Variable> variables = getVariables();
        if (!variables.isEmpty()) {
            addVariables(jobProperties, variables);
        }
    }

    protected void addVariables(JobProperties jobProperties, List<Variable> variables) {
        // The adapter's variables are passed first and any already on jobProperties second, with a
        // null existing list treated as empty.
        List<Variable> originalVariables = ofNullable(jobProperties.getVariables()).orElse(Collections.emptyList());
        jobProperties.setVariables(concatLists(variables, originalVariables));
    }

    public ResourcesAdapter getResourcesAdapter() {
        return resourcesAdapter;
    }
}
