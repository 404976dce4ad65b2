/*
 * Converts a scheduling entity's job properties for a SaaS target. It swaps in SaaS-specific
 * on-statement and alert adapters, warns when a time zone is set and then drops it. It also adds a
 * "Global" variable pool entry when the job uses variables that neither the entity nor any
 * ancestor defines. addJobPropertiesFields runs the base population first, so both the time zone
 * check and the variable check see what the base call filled in.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions.OnStatementsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions.SaaSAlertsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions.SaasOnStatementsAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class SaasJobPropertiesAdapter extends JobPropertiesAdapter {

    /**
     * Returns the names of the variables the job uses. Defined names are collected with "%%"
     * removed, and containsAll compares strings exactly, so a used name only counts as defined if
     * it is in that same stripped form.
     */
    private final Supplier<Set<String>> getUsedVariablesFunc;

    public SaasJobPropertiesAdapter(SchedEntity schedEntity, SchedEntity parent, VariablesAdapter variablesAdapter, Supplier<Set<String>> getUsedVariablesFunc) {
        super(schedEntity, parent, variablesAdapter);
        this.getUsedVariablesFunc = getUsedVariablesFunc;
    }

    @Override
    public OnStatementsAdapter createOnStatementsAdapter(SchedEntity schedEntity) {
        return new SaasOnStatementsAdapter(schedEntity);
    }

    @Override
    public JobProperties addJobPropertiesFields(JobProperties jobProperties) {
        // The base fields are filled first, so the warning below reads whatever time zone is
        // present after the base call, before it is cleared on return.
        super.addJobPropertiesFields(jobProperties);
        issueMessageForUnsupportedTimezone(jobProperties);

        final Set<String> usedVars = getUsedVariablesFunc.get();
        final Set<String> allDefinedVariablesInEntityAndItsParents = getAllDefinedVariablesInEntityAndItsParents(schedEntity);

        // Variables used but not defined in the hierarchy are resolved from the global pool
        if (!allDefinedVariablesInEntityAndItsParents.containsAll(usedVars)) {
            // Example: with used {A, B} and defined {A}, containsAll is false and one Variable
            // with POOLSYM=Global is added. An empty used set always passes containsAll, so
            // nothing is added.
            addVariables(
                    jobProperties,
                    List.of(new Variable().withAdditionalProperty("POOLSYM", "Global"))
            );
        }

        // The time zone is cleared in every result; a non-null value has already been reported by
        // the warning above.
        return jobProperties.withTimeZone(null);
    }

    @Override
    protected void addNotifications(JobProperties jobProperties) {
        // Builds notifications from the entity's shouts through the SaaS alerts adapter instead of
        // the base handling.
        new SaaSAlertsAdapter(schedEntity.getShouts()).setNotification(jobProperties);
    }

    public void issueMessageForUnsupportedTimezone(JobProperties jobProperties) {
        if (jobProperties.getTimeZone() != null) {
            // The message arguments are the job name, the original job name, the job name again,
            // and the time zone that is about to be dropped.
            Reporter.addMessage(schedEntity.getMessages(), "WRN20000",
                    schedEntity.getJobName(), schedEntity.getOriginalJobName(), schedEntity.getJobName(), jobProperties.getTimeZone());
        }
    }

    /**
     * Despite the parameter name, the first call passes the entity itself. The recursion then
     * climbs getParent until it returns null, and a null argument yields an empty set.
     */
    protected Set<String> getAllDefinedVariablesInEntityAndItsParents(SchedEntity parent) {
        final Set<String> variableSet = new HashSet<>();
        if (parent != null) {
            variableSet.addAll(getVariablesNameFromEntity(parent));
            variableSet.addAll(getOnDoVariablesNameFromEntity(parent));
            variableSet.addAll(getAllDefinedVariablesInEntityAndItsParents(parent.getParent()));
        }
        return variableSet;
    }

    @NotNull
    private Set<String> getVariablesNameFromEntity(SchedEntity parent) {
        // A null autoedit map is treated as empty. Every "%%" is removed from each key, so "%%X"
        // becomes "X".
        return Optional.ofNullable(parent.getAutoedits()).orElse(new LinkedHashMap<>()).keySet()
                .stream()
                .map(varName -> varName.replace("%%", ""))
                .collect(Collectors.toSet());
    }

    private Set<String> getOnDoVariablesNameFromEntity(SchedEntity parent) {
        // Flattens each on-do list of Properties and keeps only the entries that have a VARIABLE
        // key. Each value is turned into a string with every "%%" removed.
        return
                Optional.ofNullable(parent.getOnDoStmt()).orElse(new LinkedHashMap<>()).values()
                        .stream()
                        .flatMap(List::stream)
                        .filter(prop -> prop.containsKey("VARIABLE"))
                        .map(prop -> prop.get("VARIABLE").toString().replace("%%", ""))
                        .collect(Collectors.toSet());
    }
}
