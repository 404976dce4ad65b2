/*
 * Common job conversion: a subclass builds the type-specific job through buildBaseJob.
 * buildJobProperties then adds the name, host, end-folder flag, retroactive order,
 * run-on-all-agents flag, output handling and quantitative resources taken from the entity's
 * attributes. Each Optional-returning getter leaves its field unset when its attribute is absent,
 * except the host, which always has a value. A missing host adds warning WRN0023 to the entity's
 * messages.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject;
import com.zaldetra.ctmconvert.generated.json.models.base.Output;

import java.util.Optional;

public abstract class BaseJobAdapter<T> extends BaseSchedEntityAdapter<T> {

    public static final String DEFAULT_HELIX_HOST_GROUP = "DEFAULT_HOST_GROUP";

    protected BaseJobAdapter(SchedEntity schedEntity, SchedEntity parent) {
        super(schedEntity, parent);
    }

    protected abstract BaseJob buildBaseJob();

    @Override
    protected BaseJsonObject buildJobProperties() {
        BaseJob baseJob = buildBaseJob();

        baseJob.setName(getName());
        getHost().ifPresent(baseJob::setHost);
        getEndFolder().ifPresent(baseJob::setEndFolder);
        getRetroactive().ifPresent(baseJob::setRetroactiveOrder);
        getRunOnAllAgentsInGroup().ifPresent(baseJob::setRunOnAllAgentsInGroup);
        getOutput().ifPresent(baseJob::setOutput);
        // Quantitative resources are added last, through the resources adapter owned by
        // jobPropertiesAdapter.
        jobPropertiesAdapter.getResourcesAdapter().addQuantitativeResources(baseJob);

        return baseJob;
    }

    /**
     * "Y" gives true and "N" gives false; any other value or a missing MULTY_AGENT gives empty, so
     * the field stays unset.
     */
    private Optional<Boolean> getRunOnAllAgentsInGroup() {
        Boolean result = null;
        if ("Y".equals(schedEntity.getAttr("MULTY_AGENT"))) {
            result = true;
        } else if ("N".equals(schedEntity.getAttr("MULTY_AGENT"))) {
            result = false;
        }
        return Optional.ofNullable(result);
    }

    private Optional<String> getRetroactive() {
        return Optional.ofNullable(schedEntity.getAttr("RETRO"));
    }

    /**
     * Any present value other than exactly "Y", including "y", gives false; a missing attribute
     * gives empty.
     */
    private Optional<Boolean> getEndFolder() {
        return Optional.ofNullable(schedEntity.getAttr("END_FOLDER"))
                .map(endFolder -> endFolder.equals("Y"));
    }

    /**
     * A missing or blank NODEID, e.g. "  ", adds the WRN0023 warning and yields
     * DEFAULT_HOST_GROUP, so the result is never empty.
     */
    Optional<String> getHost() {
        final Optional<String> hostGroup = Optional.ofNullable(schedEntity.getAttr("NODEID"))
                .filter(host -> !host.isBlank())
                ;

        if (hostGroup.isEmpty()) {
            addMissingHostMessage(schedEntity);
        }
        return Optional.of(hostGroup.orElse(DEFAULT_HELIX_HOST_GROUP));
    }

    /**
     * An output is built only when OPTION is present; a PAR value without OPTION is ignored.
     */
    private Optional<Output> getOutput() {
        Optional<String> outputOption = Optional.ofNullable(schedEntity.getAttr("OPTION"));
        String outputPar = schedEntity.getAttr("PAR");

        return outputOption.map(option -> createOutput(option, outputPar));
    }

    private Output createOutput(String outputOption, String outputPar) {
        final Output output = new Output()
                .withOperation(convertOutputOption(outputOption))
                ;

        // The destination comes from PAR and is set only under GlobalFunctions.ifPresent's
        // condition.
        GlobalFunctions.ifPresent(outputPar, () -> output.setDestination(outputPar));

        return output;
    }

    private Output.Operation convertOutputOption(String outputOption) {
        // "Release" is mapped to PRINT explicitly; every other option text goes to
        // Output.Operation.fromValue.
        if ("Release".equals(outputOption)) {
            return Output.Operation.PRINT;
        }
        return Output.Operation.fromValue(outputOption);
    }

    private void addMissingHostMessage(SchedEntity entity) {
        // Message arguments are the job name, the vendor name, the job name again, the default
        // host group and the original job name.
        Reporter.addMessage(entity.getMessages(),
                "WRN0023",
                entity.getJobName(),
                Params.instance().getVendorName(),
                entity.getJobName(),
                DEFAULT_HELIX_HOST_GROUP,
                entity.getOriginalJobName()
        );
    }

}
