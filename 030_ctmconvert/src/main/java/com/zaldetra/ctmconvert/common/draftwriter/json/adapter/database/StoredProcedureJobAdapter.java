/*
 * Builds a stored procedure job from the procedure name, schema, package and numbered
 * DB-STP_PARAMS-P### autoedits. Each numbered group carries a name, a direction and a value. The
 * same groups are read twice: once by getReturnValue to find the return slot, and once by
 * getParameters to build the call arguments. Schema defaults to dbo, a package of * counts as
 * none, and the used-variable scan recomputes each of these values.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariablesAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.StoredProcedureJob;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StoredProcedureJobAdapter extends BaseDatabaseJobAdapter<StoredProcedureJob.Type> {

    private static final Pattern PARAMETERS_PATTERN = Pattern.compile("DB-STP_PARAMS-P([0-9]{3})-PRM_(NAME|DIRECTION|VALUE)");
    private static final String DBO = "dbo";
    private static final String PACKAGE = "DB-STP_PACKAGE";
    private static final String SCHEMA = "DB-STP_SCHEM";
    private static final String NAME = "DB-STP_NAME";
    /**
     * Null stands for no return value.
     */
    public static final String EMPTY_PARAMETER = null;

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        Set<String> usedVariables = variablesAdapter.getUsedVariablesFromStr(getPackage());
        usedVariables.addAll(variablesAdapter.getUsedVariablesFromStr(getStoredProcedureName()));
        usedVariables.addAll(variablesAdapter.getUsedVariablesFromStr(getReturnValue()));
        usedVariables.addAll(variablesAdapter.getUsedVariablesFromStr(getSchema()));
        // The whole parameter list is scanned as one string through its toString, or skipped when
        // it is null.
        Stream.ofNullable(getParameters())
                .forEach(param -> usedVariables.addAll(variablesAdapter.getUsedVariablesFromStr(param.toString())));
        return usedVariables;
    }

    public StoredProcedureJobAdapter(SchedEntity entity, SchedEntity parent) {
        super(entity, parent);
    }

    @Override
    protected BaseDatabaseJob buildBaseDatabaseJob() {
        StoredProcedureJob storedProcedureJob = new StoredProcedureJob()
                .withSchema(getSchema())
                .withReturnValue(getReturnValue())
                .withParameters(getParameters());
        // Package and procedure name are set only when present, while schema, return value and
        // parameters are always passed, possibly as null.
        getPackage().ifPresent(storedProcedureJob::setPackage);
        getStoredProcedureName().ifPresent(storedProcedureJob::setStoredProcedure);
        return storedProcedureJob;
    }

    private String getReturnValue() {
        List<Optional<String>> parameters = getVariablesAdapter().convertAutoEditsWithPattern(PARAMETERS_PATTERN, this::getReturnValueFrom);
        // The first group whose direction is Return wins, and its NAME is the result. For example,
        // P001 In and P002 Return named @rc give @rc. When no such group exists, the result is
        // null.
        return parameters.stream()
                .filter(Optional::isPresent)
                .findFirst()
                .map(Optional::get).orElse(EMPTY_PARAMETER);
    }

    private Optional<String> getPackage() {
        return getVariablesAdapter().getVariableByName(PACKAGE).filter(value -> !value.equals("*"));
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

    private List<Object> getParameters() {
        // Groups with any other direction, including Return, come back empty and are dropped here,
        // so the return slot never appears among the parameters.
        List<Object> parameters = getVariablesAdapter().convertAutoEditsWithPattern(PARAMETERS_PATTERN, this::createParametersFrom)
                .stream()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        return parameters.isEmpty() ? null : parameters;
    }

    private Optional<String> getReturnValueFrom(List<VariableWrapper> variableWrappers) {
        String direction = VariablesAdapter.getParameterFrom(variableWrappers, "DIRECTION");
        if ("Return".equalsIgnoreCase(direction)) {
            // The return value is the parameter's name, not its value.
            return Optional.of(VariablesAdapter.getParameterFrom(variableWrappers, "NAME"));
        }

        return Optional.empty();
    }

    private Optional<Object> createParametersFrom(List<VariableWrapper> variableWrappers) {
        String parameterName = VariablesAdapter.getParameterFrom(variableWrappers, "NAME");
        String direction = VariablesAdapter.getParameterFrom(variableWrappers, "DIRECTION");
        String value = VariablesAdapter.getParameterFrom(variableWrappers, "VALUE");

        // Directions compare case-insensitively: In contributes the value, Out the name, and InOut
        // a two-item list of value then name. For example, @id In 42 gives "42", @total Out gives
        // "@total", and @n InOut 5 gives [5, @n].
        if ("In".equalsIgnoreCase(direction)) {
            return Optional.of(value);
        } else if ("Out".equalsIgnoreCase(direction)) {
            return Optional.of(parameterName);
        } else if ("InOut".equalsIgnoreCase(direction)) {
            return Optional.of(Arrays.asList(value, parameterName));
        }

        return Optional.empty();
    }

}
