/*
 * Base for adapters that turn one SchedEntity into a JSON model object. The constructor gets a
 * JobPropertiesAdapter from SchedEntityAdapterFactory, handing it a new VariablesAdapter and a
 * callback to getAllUsedVariablesInEntity, and keeps that adapter's VariablesAdapter as its own.
 * toJson asks the subclass for buildJobProperties and, when the result is a JobProperties, lets
 * jobPropertiesAdapter add the shared fields. Child entities, with assisting jobs from
 * AssistingJobUtils placed first, are mapped to their own adapters through the factory.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.AssistingJobUtils;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class BaseSchedEntityAdapter<T> implements SchedEntityAdapter<T> {
    protected final SchedEntity schedEntity;
    protected final JobPropertiesAdapter jobPropertiesAdapter;
    protected final VariablesAdapter variablesAdapter;

    public abstract Set<String> getAllUsedVariablesInEntityProperties();

    protected BaseSchedEntityAdapter(final SchedEntity schedEntity, final SchedEntity parent) {
        // The method reference captures this before the fields below are assigned. The callback
        // reads variablesAdapter and jobPropertiesAdapter, so it may only be invoked after the
        // constructor has returned.
        JobPropertiesAdapter jobPropertiesAdapter = new SchedEntityAdapterFactory()
                .createJobPropertiesAdapter(
                        new VariablesAdapter(schedEntity),
                        schedEntity,
                        parent,
                        this::getAllUsedVariablesInEntity);

        this.schedEntity = schedEntity;
        this.jobPropertiesAdapter = jobPropertiesAdapter;
        // Taking the instance from jobPropertiesAdapter means this adapter and
        // jobPropertiesAdapter both work on the same VariablesAdapter object.
        this.variablesAdapter = jobPropertiesAdapter.variablesAdapter;
    }

    public Set<String> getAllUsedVariablesInEntity() {
        // Collects the variable names referenced in six sources: application, sub-application,
        // creation user, description, the subclass's own properties, and every variable's
        // additional-property values. Those values are scanned as one string from toString, such
        // as "[a, b]". The results are flattened, system variables are dropped, and duplicates
        // merge in the set.
        return List.of(variablesAdapter.getUsedVariablesFromStr(jobPropertiesAdapter.getApplication()),
                        variablesAdapter.getUsedVariablesFromStr(jobPropertiesAdapter.getSubApplication()),
                        variablesAdapter.getUsedVariablesFromStr(jobPropertiesAdapter.getCreationUser()),
                        variablesAdapter.getUsedVariablesFromStr(jobPropertiesAdapter.getDescription()),
                        getAllUsedVariablesInEntityProperties(),
                        variablesAdapter.getVariables()
                                .stream()
                                .flatMap(variable ->
                                        variablesAdapter.getUsedVariablesFromStr(variable.getAdditionalProperties().values().toString())
                                                .stream())
                                .collect(Collectors.toSet()))
                .stream()
                .flatMap(Collection::stream)
                .filter(usedVariable -> !VariablesAdapter.isSystemVariable(usedVariable))
                .collect(Collectors.toSet());
    }

    @Override
    public String getName() {
        return schedEntity.getJobName();
    }

    @Override
    public Optional<Object> toJson() {
        // Any failure while building is rethrown as a RuntimeException that names the job, so the
        // entity that failed can be identified.
        try {
            BaseJsonObject baseJsonObject = buildJobProperties();
            Optional<Object> jobPropertiesFields;
            if (baseJsonObject instanceof JobProperties) {
                jobPropertiesFields = Optional.of(jobPropertiesAdapter.addJobPropertiesFields((JobProperties) baseJsonObject));
            } else {
                // Objects that are not JobProperties are returned without the shared fields. A
                // null result gives empty.
                jobPropertiesFields = Optional.ofNullable(baseJsonObject);
            }
            return jobPropertiesFields;
        } catch (Exception e) {
            throw new RuntimeException("Conversion to Json Failed for " + schedEntity.getJobName(), e);
        }

    }

    protected abstract BaseJsonObject buildJobProperties();

    protected VariablesAdapter getVariablesAdapter() {
        return variablesAdapter;
    }

    private void addChildrenToBaseFolder(BaseJsonObject baseFolder, SchedEntityAdapter<?> adapter) {
        // The child's JSON is stored under the child's name. A child whose toJson is empty adds
        // nothing.
        adapter.toJson()
                .ifPresent(entity -> baseFolder.setAdditionalProperty(adapter.getName(), entity));
    }

    protected List<SchedEntityAdapter<?>> getAdaptersForChildren() {
        Stream<SchedEntityAdapter<?>> adapters = createSchedEntityAdaptersForChildren();

        return adapters.collect(Collectors.toList());
    }


    private Stream<SchedEntityAdapter<?>> createSchedEntityAdaptersForChildren() {
        return getChildren()
                .stream()
                .map(child -> SchedEntityAdapterFactory.createSchedEntityAdapter(child, schedEntity));

    }

    public Collection<SchedEntity> getChildren() {
        // A null child list is treated as empty. In the returned list, assisting jobs come before
        // the regular children.
        List<SchedEntity> children = Optional.ofNullable(schedEntity.getChildren()).orElse(Collections.emptyList());
        Stream<SchedEntity> assistingJobs = getAssistingJobsOf(children);
        return Stream.concat(assistingJobs, children.stream()).collect(Collectors.toList());
    }

    private Stream<SchedEntity> getAssistingJobsOf(List<SchedEntity> children) {
        // Sibling assisting jobs of each child come first, in child order, followed by the
        // assisting jobs attached to this entity itself.
        return Stream.concat(
                children.stream().flatMap(child -> AssistingJobUtils.getSiblingAssistingJobs(child).stream()),
                AssistingJobUtils.getChildrenAssistingJobs(schedEntity).stream());
    }

    /**
     * The value as an Optional, empty when it is null.
     */
    protected <V> Optional<V> asOptional(V value) {
        return Optional.ofNullable(value);
    }

    protected Optional<String> getOrderMethod() {
        Optional<String> orderMethod = Optional.ofNullable(schedEntity.getAttr("TABLE_USERDAILY"));

        // "SYSTEM" maps to "Automatic" and an empty string maps to "Manual". Any other value
        // passes through, so "PROD" stays "PROD". A missing attribute gives empty.
        return orderMethod.map(userDaily -> {
            String orderMethodName;
            switch(userDaily) {
                case "SYSTEM":
                    orderMethodName = "Automatic";
                    break;
                case "":
                    orderMethodName = "Manual";
                    break;
                default:
                    orderMethodName = userDaily;
            }
            return orderMethodName;
        });
    }
}
