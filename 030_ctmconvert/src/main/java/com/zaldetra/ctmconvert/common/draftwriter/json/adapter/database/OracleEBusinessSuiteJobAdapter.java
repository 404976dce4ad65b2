/*
 * Builds an Oracle E-Business Suite job model from a scheduler entity by reading OAP-prefixed
 * variables through the inherited variables adapter. The connection profile, responsibility and
 * user name come from their own variables. The task type variable decides whether a request set or
 * a single request is attached. All remaining variables pass through to the job, minus the ones
 * already mapped to fields.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.database;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.BaseJobAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.VariableWrapper;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.Variable;
import com.zaldetra.ctmconvert.generated.json.models.job_types.OracleEBusinessSuiteJob;
import com.zaldetra.ctmconvert.generated.json.models.job_types.RequestSet;
import com.zaldetra.ctmconvert.generated.json.models.job_types.SingleRequest;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class OracleEBusinessSuiteJobAdapter extends BaseJobAdapter<OracleEBusinessSuiteJob.Type> {


    /**
     * The literal is the receiver of equals, so an entity with no APPL_TYPE attribute gives false
     * rather than failing.
     */
    public static boolean isOEBSJob(SchedEntity entity) {
        return "OEBS".equals(entity.getAttr("APPL_TYPE"));
    }

    @Override
    public Set<String> getAllUsedVariablesInEntityProperties() {
        // Always an immutable empty set, so this job type reports no variables as used by entity
        // properties.
        return Set.of();
    }

    public OracleEBusinessSuiteJobAdapter(SchedEntity entity, SchedEntity parent) {
        super(entity, parent);
    }

    @Override
    protected BaseJob buildBaseJob() {
        final OracleEBusinessSuiteJob oracleEBusinessSuit = new OracleEBusinessSuiteJob()
                .withConnectionProfile(getConnectionProfile())
                .withResponsibility(getResponsibility())
                .withUserName(getUserName())
                .withVariables(getVariables());
        // At most one of the two is set, because each getter checks the task type against a
        // different value. If the task type is missing or is neither value, the job gets neither.
        getRequestSet().ifPresent(oracleEBusinessSuit::setRequestSet);
        getSingleRequest().ifPresent(oracleEBusinessSuit::setSingleRequest);
        return oracleEBusinessSuit;
    }

    private Optional<RequestSet> getRequestSet() {
        String requestType = getVariablesAdapter()
                .getVariableByName("%%OAP-TASKTYPE")
                .orElse("");
        RequestSet requestSet = null;
        // The match ignores case, so "request_set" also counts. A missing task type becomes "" and
        // yields an empty Optional.
        if (requestType.equalsIgnoreCase("REQUEST_SET")) {
            requestSet = new RequestSet();
            // A missing set description still creates the request set, with an empty name.
            requestSet.setSet(getVariablesAdapter()
                    .getVariableByName("%%OAP-SETDESP")
                    .orElse(""));
        }
        return Optional.ofNullable(requestSet);
    }

    private Optional<SingleRequest> getSingleRequest() {
        String requestType = getVariablesAdapter()
                .getVariableByName("%%OAP-TASKTYPE")
                .orElse("");
        SingleRequest singleRequest = null;
        // Same pattern as getRequestSet, but it matches "REQUEST" and fills the program name.
        if (requestType.equalsIgnoreCase("REQUEST")) {
            singleRequest = new SingleRequest();
            singleRequest.setProgramName(getVariablesAdapter()
                    .getVariableByName("%%OAP-PROGDESP")
                    .orElse(""));
        }
        return Optional.ofNullable(singleRequest);
    }

    private String getUserName() {
        return getVariablesAdapter()
                .getVariableByName("%%OAP-USERNAME")
                .orElse("");
    }

    private String getResponsibility() {
        return getVariablesAdapter()
                .getVariableByName("%%OAP-RESPNAME")
                .orElse("");
    }

    private String getConnectionProfile() {
        return getVariablesAdapter()
                .getVariableByName("%%OAP-INSTANCE")
                .orElse("OEBS_CONNECTION_PROFILE");
    }

    private List<Variable> getVariables() {
        // The %% prefix is stripped, so the list holds bare names such as "OAP-INSTANCE" for the
        // doesNotExistIn check.
        List<String> removeOEBSVariable = Stream.of("%%OAP-SETDESP",
                "%%OAP-INSTANCE",
                "%%OAP-USERNAME",
                "%%OAP-RESPNAME",
                "%%OAP-PROGDESP",
                "%%OAP-TASKTYPE").map(v -> v.replaceAll("%%", "")).toList();
        // Each variable is wrapped only to run the exclusion check, then unwrapped. Order is kept,
        // and the returned list is unmodifiable.
        return getVariablesAdapter()
                .getCMVariables()
                .stream()
                .map(VariableWrapper::new)
                .filter(variable -> variable.doesNotExistIn(removeOEBSVariable))
                .map(VariableWrapper::getVariable)
                .toList();
    }

    @Override
    public OracleEBusinessSuiteJob.Type getType() {
        return OracleEBusinessSuiteJob.Type.JOB_OEBS;
    }
}
