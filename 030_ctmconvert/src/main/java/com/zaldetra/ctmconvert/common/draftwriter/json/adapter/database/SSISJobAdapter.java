/*
 * Builds an SSIS package job. Package source, package name and catalog environment come from
 * single variables, config files from numbered DB-SSIS_CONFIGFILES-N###-NAME autoedits, and
 * properties from numbered NAME/VALUE pairs. buildBaseDatabaseJob passes all five to the model,
 * with null for a missing scalar and null instead of an empty list.
 * getAllUsedVariablesInEntityProperties recomputes the same values to gather the variables they
 * reference.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariablesAdapter;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseDatabaseJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.Property;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SSISJob;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class SSISJobAdapter extends BaseDatabaseJobAdapter<SSISJob.Type> {

    /**
     * Only a NAME suffix is matched for config files, so each numbered group supplies a single
     * value.
     */
    private static final Pattern CONFIG_FILES_PARAMETERS_PATTERN = Pattern.compile("DB-SSIS_CONFIGFILES-N([0-9]{3})-NAME");
    private static final Pattern SSIS_PROPERTIES_PATTERN = Pattern.compile("DB-SSIS_SETVALPARAMS-N([0-9]{3})-(NAME|VALUE)");
    
    public SSISJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        Set<String> usedVars = variablesAdapter.getUsedVariablesFromStr(getPackageSource());
        usedVars.addAll(variablesAdapter.getUsedVariablesFromStr(getPackageName()));
        usedVars.addAll(variablesAdapter.getUsedVariablesFromStr(getCatalogEnv()));

        // Config files are flattened, so each string is scanned alone. Properties below are not
        // flattened: the whole list's toString is scanned at once, and a null list contributes
        // nothing.
        Stream.ofNullable(getConfigFiles())
                .flatMap(Collection::stream)
                .forEach(configFile -> usedVars.addAll(variablesAdapter.getUsedVariablesFromStr(configFile)));
        Stream.ofNullable(getProperties())
                .forEach(prop -> usedVars.addAll(variablesAdapter.getUsedVariablesFromStr(prop.toString())));
        return usedVars;
    }

    @Override
    protected BaseDatabaseJob buildBaseDatabaseJob() {
        return new SSISJob()
                .withPackageSource(getPackageSource())
                .withPackageName(getPackageName())
                .withCatalogEnv(getCatalogEnv())
                .withConfigFiles(getConfigFiles())
                .withProperties(getProperties());
    }

    @Override
    public SSISJob.Type getType() {
        return SSISJob.Type.JOB_DATABASE_MSSQL_SSIS;
    }

    private String getPackageSource() {
        return getVariablesAdapter().getVariableByName("%%DB-SSIS_PACKAGE_SOURCE").orElse(null);
    }

    private String getPackageName() {
        return getVariablesAdapter().getVariableByName("%%DB-SSIS_PACKAGE_NAME").orElse(null);
    }

    private String getCatalogEnv() {
        return getVariablesAdapter().getVariableByName("%%DB-CATALOG_ENV").orElse(null);
    }

    private List<String> getConfigFiles() {
        List<String> configFiles = getVariablesAdapter().convertAutoEditsWithPattern(CONFIG_FILES_PARAMETERS_PATTERN, this::createConfigFileFrom);
        // Passes null rather than an empty list to the model when no config-file autoedits exist.
        return configFiles.isEmpty() ? null : configFiles;
    }

    private List<Property> getProperties() {
        List<Property> configFiles = getVariablesAdapter().convertAutoEditsWithPattern(SSIS_PROPERTIES_PATTERN, this::createPropertiesFrom);
        return configFiles.isEmpty() ? null : configFiles;
    }

    private Property createPropertiesFrom(List<VariableWrapper> variables) {
        // Each group becomes a Property with one entry; for example, NAME Timeout and VALUE 30
        // give Timeout mapped to 30.
        String parameterName = VariablesAdapter.getParameterFrom(variables, "NAME");
        String parameterValue = VariablesAdapter.getParameterFrom(variables, "VALUE");
        return new Property().withAdditionalProperty(parameterName, parameterValue);
    }

    private String createConfigFileFrom(List<VariableWrapper> variables) {
        // Takes the first wrapper's value, so a group carrying more than one entry keeps only the
        // first, and an empty group gives an empty string.
        return variables.stream().map(VariableWrapper::getValue).findFirst().orElse("");
    }

}
