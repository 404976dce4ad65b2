/*
 * Builds a stored-procedure database job from the entity's variables, read through the variables
 * adapter. buildBaseDatabaseJob and getAllUsedVariablesInEntityProperties use the same private
 * getters for package, procedure name, schema, return value and parameters, so the job fields and
 * the reported variable references come from one source. Parameter variables are read in groups
 * keyed by PARAMETERS_PATTERN. A group whose direction is Return supplies the job's return value
 * and is left out of the parameter list.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariablesAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.StoredProcedureJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.StoredProcedureParameter;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StoredProcedureJobAdapter extends BaseDatabaseJobAdapter<StoredProcedureJob.Type> {

    /**
     * Matches names such as DB-STP_PARAMS-P001-PRM_DIRECTION: group 1 is the exact three-digit
     * index and group 2 is the field within that parameter.
     */
    private static final Pattern PARAMETERS_PATTERN = Pattern.compile("DB-STP_PARAMS-P([0-9]{3})-PRM_(NAME|DIRECTION|VALUE|TYPE)");
    private static final String DBO = "dbo";
    private static final String PACKAGE = "DB-STP_PACKAGE";
    private static final String SCHEMA = "DB-STP_SCHEM";
    private static final String NAME = "DB-STP_NAME";

    /**
     * Null is used on purpose, so that a job without a Return group has a null return value.
     */
    public static final String EMPTY_PARAMETER = null;

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // The set returned for the package collects the results of every later call, so all
        // references end up in this one set.
        Set<String> usedVariablesFromStr = variablesAdapter.getUsedVariablesFromStr(getPackage());
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getStoredProcedureName()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getReturnValue()));
        usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(getSchema()));

        // Stream.ofNullable is needed because getParameters returns null rather than an empty list
        // when no parameter is found.
        Stream.ofNullable(getParameters()) //
            .flatMap(Collection::stream) //
            .forEach(param -> {
                usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(param.getName()));
                usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(param.getValue()));
                usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(param.getValueIn()));
                usedVariablesFromStr.addAll(variablesAdapter.getUsedVariablesFromStr(param.getValueOut()));
            });

        return usedVariablesFromStr;
    }

    public StoredProcedureJobAdapter(final SchedEntity entity, final SchedEntity parent) {
        super(entity, parent);
    }

    @Override
    protected BaseDatabaseJob buildBaseDatabaseJob() {
        // Schema is always present because it falls back to "dbo". The return value and the
        // parameter list may be null.
        StoredProcedureJob storedProcedureJob = new StoredProcedureJob() //
            .withSchema(getSchema()) //
            .withReturnValue(getReturnValue()) //
            .withParameters(getParameters());

        // Package and procedure name are set only when present. A package of "*" has already been
        // dropped by getPackage.
        getPackage().ifPresent(storedProcedureJob::setPackage);
        getStoredProcedureName().ifPresent(storedProcedureJob::setStoredProcedure);

        return storedProcedureJob;
    }

    /**
     * The first parameter group with a Return direction yields that parameter's NAME; without one
     * the result is null.
     */
    private String getReturnValue() {
        List<Optional<String>> parameters = //
            getVariablesAdapter() //
                .convertAutoEditsWithPattern(PARAMETERS_PATTERN, this::getReturnValueFrom);

        // Groups without a Return direction give empty Optionals and are skipped. When several
        // groups are marked Return, only the first in list order is used.
        return parameters.stream() //
            .filter(Optional::isPresent) //
            .findFirst() //
            .map(Optional::get) //
            .orElse(EMPTY_PARAMETER);
    }

    private Optional<String> getPackage() {
        // A package of "*" is treated as no package.
        return getVariablesAdapter()
            .getVariableByName(PACKAGE) //
            .filter(value -> !value.equals("*"));
    }

    private String getSchema() {
        return getVariablesAdapter().getVariableByName(SCHEMA).orElse(DBO);
    }

    private Optional<String> getStoredProcedureName() {
        return getVariablesAdapter().getVariableByName(NAME);
    }

    @Override
    public StoredProcedureJob.Type getType() {
        return StoredProcedureJob.Type.JOB_DATABASE_STORED_PROCEDURE;
    }

    private List<StoredProcedureParameter> getParameters() {
        List<StoredProcedureParameter> parameters = getVariablesAdapter() //
            .convertAutoEditsWithPattern(PARAMETERS_PATTERN, this::createParametersFrom).stream() //
            .filter(Optional::isPresent) //
            .map(Optional::get) //
            .collect(Collectors.toList());

        // An empty list is turned into null, which the null-tolerant callers above rely on.
        return parameters.isEmpty() ? null : parameters;
    }

    /**
     * Direction is compared case-insensitively, so "RETURN" also counts. The group's NAME, not its
     * VALUE, becomes the return value.
     */
    private Optional<String> getReturnValueFrom(final List<VariableWrapper> variableWrappers) {
        String direction = VariablesAdapter.getParameterFrom(variableWrappers, "DIRECTION");
        if ("Return".equalsIgnoreCase(direction)) {
            return Optional.of(VariablesAdapter.getParameterFrom(variableWrappers, "NAME"));
        }

        return Optional.empty();
    }

    private Optional<StoredProcedureParameter> createParametersFrom(final List<VariableWrapper> variableWrappers) {
        final String parameterName = VariablesAdapter.getParameterFrom(variableWrappers, "NAME");
        final String parameterType = VariablesAdapter.getParameterFrom(variableWrappers, "TYPE");
        final String direction = VariablesAdapter.getParameterFrom(variableWrappers, "DIRECTION");
        final String value = VariablesAdapter.getParameterFrom(variableWrappers, "VALUE");

        // Return groups are skipped here because getReturnValue reports them.
        if ("Return".equalsIgnoreCase(direction)) {
            return Optional.empty();
        }

        // toDirection runs before the branches below, so a direction other than In, Out or InOut
        // (any case), including null, throws IllegalArgumentException at this point.
        StoredProcedureParameter parameter = new StoredProcedureParameter() //
            .withName(parameterName) //
            .withParameterType(parameterType) //
            .withDirection(toDirection(direction));

        if ("In".equalsIgnoreCase(direction)) {
            return Optional.of(parameter.withValue(value));
        }

        // For Out, the value slot holds the parameter's own name. For InOut, valueIn holds VALUE
        // and valueOut holds the name. For example, NAME "@total" with VALUE "5" and direction
        // InOut gives valueIn "5" and valueOut "@total".
        if ("Out".equalsIgnoreCase(direction)) {
            return Optional.of(parameter.withValue(parameterName));
        }

        if ("InOut".equalsIgnoreCase(direction)) {
            return Optional.of(parameter.withValueIn(value).withValueOut(parameterName));
        }

        return Optional.empty();
    }

    private StoredProcedureParameter.Direction toDirection(final String direction) {
        if ("In".equalsIgnoreCase(direction)) {
            return StoredProcedureParameter.Direction.IN;
        }

        if ("Out".equalsIgnoreCase(direction)) {
            return StoredProcedureParameter.Direction.OUT;
        }

        if ("InOut".equalsIgnoreCase(direction)) {
            return StoredProcedureParameter.Direction.IN_OUT;
        }

        throw new IllegalArgumentException(direction);
    }

}
