/*
 * Picks the adapter that turns one scheduling entity into its JSON model. Invalid entities get a
 * shared empty adapter. Folders and tables are mapped by entity type. Jobs go through an ordered
 * chain of checks, where the first match wins, and an unmatched job becomes a dummy job with a
 * warning. Two instance methods choose between the SaaS and standard variants of the
 * job-properties and rule-based-calendar adapters, using the SaaS setting.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SchedEntityUtils;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database.DatabaseJobAdapterFactory;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling.RuleBasedCalendarsAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling.SaasRuleBasedCalendarsAdapter;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;

public class SchedEntityAdapterFactory {
    /**
     * One shared instance is returned for every invalid entity. It writes no JSON, so callers can
     * treat it like any other adapter.
     */
    public static final SchedEntityAdapter<String> emptyAdapter = EmptyAdapter.createEmptyAdapter();

    /**
     * Validity is checked before dispatch, so createAdapterFrom and the job checks below only ever
     * see valid entities.
     */
    public static SchedEntityAdapter<?> createSchedEntityAdapter(final SchedEntity entity, final SchedEntity parent) {
        if (!entity.isValid()) {
            return emptyAdapter;
        }
        return createAdapterFrom(entity, parent);
    }

    private static SchedEntityAdapter<?> createAdapterFrom(final SchedEntity entity, final SchedEntity parent) {
        // This switch expression has no default, so it must cover every TYPE constant. A new
        // constant fails to compile until a case is added here.
        return switch (entity.type()) {
            case SMART_FOLDER, SMART_TABLE -> new RegularFolderAdapter(entity);
            case TABLE -> new SimpleFolderAdapter(entity);
            case SUB_FOLDER, SUB_TABLE -> new SubFolderAdapter(entity, parent);
            case JOB -> getJobAdapter(entity, parent);
        };
    }

    /**
     * The warning is recorded on the entity's own message list before the dummy adapter is built,
     * so the converted output still carries the reason.
     */
    public static SchedEntityAdapter<?> convertUnsupportedEntityToDummy(final SchedEntity entity, final SchedEntity parent) {
        addUnsupportedMessage(entity);
        return new DummyJobAdapter(entity, parent);
    }

    private static void addUnsupportedMessage(final SchedEntity entity) {
        // The message arguments are, in order: the vendor name from Params, the job name, the
        // entity's APPL_TYPE and its original job name.
        Reporter.addMessage(entity.getMessages(), "WRN0022", "General", Params.instance().getVendorName(), entity.getJobName(), entity.getAttr("APPL_TYPE"), entity.getOriginalJobName());
    }

    private static SchedEntityAdapter<?> getJobAdapter(final SchedEntity entity, final SchedEntity parent) {
        // Order matters because several checks could accept the same entity. For example, a job
        // with APPL_TYPE "FileWatch" is not a dummy job, since any non-empty APPL_TYPE makes
        // isCMJob true. It then reaches isFileWatcher only if the database and OS checks before it
        // reject it. Anything no check accepts falls to the warning-plus-dummy branch.
        if (entity.isMFJob())
            return new ZosJobAdapterFactory().create(entity, parent);
        else if (isDummyJob(entity))
            return new DummyJobAdapter(entity, parent);
        else if (DatabaseJobAdapterFactory.isDatabaseJob(entity))
            return DatabaseJobAdapterFactory.createDatabaseJobAdapter(entity, parent);
        else if (SchedEntityUtils.isOsJob(entity))
            return OsJobAdapterFactory.createOsJobAdapter(entity, parent);
        else if (isFileWatcher(entity))
            return new FileWatcherAdapter(entity, parent);
        else if (isFileTransfer(entity))
            return new FileTransferAdapter(entity, parent);
        else if (SapJobAdapterFactory.isSapJob(entity))
            return SapJobAdapterFactory.createSapJobAdapter(entity, parent);
        else if (HadoopJobAdapterFactory.isHadoopJob(entity))
            return HadoopJobAdapterFactory.createHadoopJob(entity, parent);
        else if (isInformaticaJob(entity))
            return new InformaticaJobAdapter(entity, parent);
        else if (AirFlowJobAdapter.isAirFlowJob(entity))
            return new AirFlowJobAdapter(entity, parent);
        else if (isIntegrationFactoryRestWebServicesJob(entity))
            return new IntegrationFactoryRestWebServicesJobAdapter(entity, parent);
        else if (IntegrationFactoryMicroFocusJobAdapter.isIntegrationFactoryMicroFocusJob(entity))
            return new IntegrationFactoryMicroFocusJobAdapter(entity, parent);
        else if (OS400BaseJobAdapter.isOs400Job(entity))
            return OS400BaseJobAdapter.createJobAdapter(entity, parent);
        else if (IntegrationFactoryInformaticaCSJobAdapter.isInformaticaCSJob(entity))
            return new IntegrationFactoryInformaticaCSJobAdapter(entity, parent);
        else if (IBMCognosAdapter.isCognosJob(entity))
            return new IBMCognosAdapter(entity, parent);
        else
            return convertUnsupportedEntityToDummy(entity, parent);
    }

    private static boolean isIntegrationFactoryRestWebServicesJob(final SchedEntity entity) {
        // Both attributes must hold the same literal. A job that has only APPL_TYPE set to it does
        // not match.
        final boolean isWebServicesApplication = "RST062023".equals(entity.getAttr("APPL_TYPE"));
        final boolean isWebServiceApplicationForm = "RST062023".equals(entity.getAttr("APPL_FORM"));
        return isWebServicesApplication && isWebServiceApplicationForm;
    }

    private static boolean isInformaticaJob(final SchedEntity entity) {
        return "ETL_INFA".equals(entity.getAttr("APPL_TYPE")) && "Informatica".equals(entity.getAttr("APPL_FORM"));
    }

    private static boolean isFileWatcher(final SchedEntity entity) {
        return "FileWatch".equals(entity.getAttr("APPL_TYPE"));
    }

    private static boolean isFileTransfer(final SchedEntity entity) {
        return "FILE_TRANS".equals(entity.getAttr("APPL_TYPE"));
    }

    // A dummy job is a job which is neither a CM job nor carries the original-type auto-edit,
    // and whose TASKTYPE is either missing or "Dummy".
    private static boolean isDummyJob(final SchedEntity entity) {
        // isOsJob holds whether the %%$BMCWAIORIGTYPE variable is present, not the result of an
        // OS-job test.
        final var isCmJob = isCMJob(entity);
        final var isOsJob = hasDummyAutoEdit(entity);

        final boolean isDummy = !isCmJob && !isOsJob;

        // A missing TASKTYPE counts as dummy, and so does "Dummy". Any other value does not. For
        // example, with no APPL_TYPE, no auto-edit and TASKTYPE "Command", the result is false and
        // the entity goes on to the later checks.
        return isDummy && (boolean) Optional.ofNullable(entity.getAttr("TASKTYPE"))
                .map("Dummy"::equals)
                .orElse(true);
    }

    private static boolean hasDummyAutoEdit(final SchedEntity entity) {
        return getDummyAutoEdit(entity).isPresent();
    }

    /**
     * This is public so that other adapters can read the variable's value. It is empty when the
     * entity has no such variable.
     */
    public static Optional<String> getDummyAutoEdit(final SchedEntity entity) {
        return Optional.ofNullable(entity.getVariable("%%$BMCWAIORIGTYPE"));
    }

    /**
     * Both a null and an empty APPL_TYPE count as not CM.
     */
    private static boolean isCMJob(final SchedEntity entity) {
        return Optional.ofNullable(entity.getAttr("APPL_TYPE"))
                .map(value -> !value.isEmpty())
                .orElse(false);
    }

    /**
     * The supplier of used variable names is passed only to the SaaS variant. The standard adapter
     * is built without it.
     */
    public JobPropertiesAdapter createJobPropertiesAdapter(final VariablesAdapter variablesAdapter, final SchedEntity schedEntity, final SchedEntity parent, final Supplier<Set<String>> getUsedVariablesFunc) {
        if (SettingsBooleanKeys.isSaas())
            return new SaasJobPropertiesAdapter(schedEntity, parent, variablesAdapter, getUsedVariablesFunc);
        else
            return new JobPropertiesAdapter(schedEntity, parent, variablesAdapter);
    }

    /**
     * The same SaaS switch picks the calendar adapter. The calendars, type and relationship are
     * handed unchanged to either variant.
     */
    public RuleBasedCalendarsAdapter createRuleBasedCalendarsAdapter(final List<Properties> calendars, final SchedEntity.TYPE type, String rbcRelationship) {
        if (SettingsBooleanKeys.isSaas())
            return new SaasRuleBasedCalendarsAdapter(calendars, type, rbcRelationship);
        else
            return new RuleBasedCalendarsAdapter(calendars, type, rbcRelationship);
    }

    /**
     * The private constructor means instances come only from createEmptyAdapter. toJson is always
     * empty, and getName is always "".
     */
    static class EmptyAdapter implements SchedEntityAdapter<String> {

        private EmptyAdapter() {}

        public static EmptyAdapter createEmptyAdapter() {
            return new EmptyAdapter();
        }

        @Override
        public String getType() {
            return "empty";
        }

        @Override
        public Optional<Object> toJson() {
            return Optional.empty();
        }

        @Override
        public String getName() {
            return "";
        }
    }
}
