/*
 * Handles HDP entries through external order scripts. It builds the argument string each job
 * passes to the script, stores the header MU on father jobs, and copies the scripts and the MU
 * dependencies file into an HDP directory. Host groups come from a MuToHostGroupCreator that
 * shares this handler's hierarchy and resolver. The argument string picks its host group in one of
 * three ways, depending on the relationship type and the father entry.
 */
package com.zaldetra.ctmconvert.dollar_universe.Hdp.logic;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.Hdp.hostgroups.MuToHostGroupCreator;
import com.zaldetra.ctmconvert.dollar_universe.SessionManipulator;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HdpHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.SpecificMU;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;

public class HdpLogicInScript implements HdpHandler.HdpLogicHandler {

    private static final String HEADER_HOST_GROUP_AUTOEDIT = "%%HOST_GROUP";
    private static final String CONDION_ARGUMENT_VALUE = "%%ORDERID";

    public static final String HOST_GROUP_VALUE = "%%NODEGRP";
    public static final String FOLDER_ORDER_ID_VALUE = "%%$SMART_ORDERID";
    public static final String FOLDER_ARGUMENT = "-folder";
    public static final String JOB_TO_ORDER_ARGUMENT = "-job_to_order";
    public static final String RELATIONSHIP_ARGUMENT = "-relationship";
    public static final String MU_TYPE_ARGUMENT = "-MU_type";
    public static final String HOST_GROUP_ARGUMENT = "-host_group";
    public static final String CONDITION_VARIABLE_ARGUMENT = "-condition_variable";
    public static final String FOLDER_ORDER_ID = "-folder_id";


    private final MuHierarchy muHierarchy;
    private final BiFunction<String, String, String> muToPhysicalResolver;
    /**
     * Set once from the Boolean argument, so a null argument fails at construction. When true, the
     * message adds -condition_variable %%ORDERID just before -folder_id.
     */
    private final boolean isConditionNeeded;

    /**
     * A BinaryOperator over strings is a BiFunction, so it is stored directly as the resolver: an
     * MU and a node name go in, and a physical machine name comes out.
     */
    public HdpLogicInScript(MuHierarchy muHierarchy,
                            BinaryOperator<String> muToPhysicalResolver,
                            Boolean isConditionNeeded) {
        this.muHierarchy = muHierarchy;
        this.muToPhysicalResolver = muToPhysicalResolver;
        this.isConditionNeeded = isConditionNeeded;
    }

    @Override
    public SessionManipulator.GroupsCreator getHostGroupCreator() {
        return new MuToHostGroupCreator(muHierarchy, muToPhysicalResolver);
    }

    @Override
    public String getScriptMessgae(SchedEntity job, SessionEntry sessionEntry) {
        HDPRelationship hdp = sessionEntry.getHDPMU();
        String space = " ";
        StringBuilder message = new StringBuilder();
        message.append(FOLDER_ARGUMENT).append(space).append("%%SCHEDTAB").append(space);
        message.append(JOB_TO_ORDER_ARGUMENT).append(space).append(job.getJobName()).append(space);
        if(hdp instanceof SpecificMU) {
            // Using MU_* with a specific mu
            message.append(HOST_GROUP_ARGUMENT).append(space).append(hdp.getExpression()).append(space);
        }
        else if (sessionEntry.isFatherInHdpContext() && !sessionEntry.isFatherAHeader()) {
            // using the father host group autoedit from the father uproc entry using the host group
            message.append(HOST_GROUP_ARGUMENT).append(space).append(HOST_GROUP_VALUE).append(space);
        }
        else {
            // I'm using the MU of the father.
            Set<String> mus = sessionEntry.getFatherMus();
            // The set's iteration order decides which MU counts as first. With no father MUs, the
            // -host_group argument is left out entirely.
            Optional<String> firstMu = mus.stream().findFirst();
            firstMu.ifPresent(mu -> message.append(HOST_GROUP_ARGUMENT).append(space).append(mu).append(space));
        }
        // No space follows the relationship, so each later argument adds its own leading space.
        // Example: job J1, a non-specific relationship R and a non-header HDP father give "-folder
        // %%SCHEDTAB -job_to_order J1 -host_group %%NODEGRP -relationship R -folder_id
        // %%$SMART_ORDERID".
        message.append(RELATIONSHIP_ARGUMENT).append(space).append(hdp.getRelationship());
        // Only typed relationships add -MU_type with their type.
        if(hdp instanceof HDPRelationship.TypedReleaionship) {
            message.append(space).append(MU_TYPE_ARGUMENT).append(space).append(((HDPRelationship.TypedReleaionship) hdp).getType());
        }
        if(isConditionNeeded) {
            message.append(space).
                    append(CONDITION_VARIABLE_ARGUMENT).append(space).
                    append(CONDION_ARGUMENT_VALUE);
        }
        message.append(space).append(FOLDER_ORDER_ID).append(space).append(FOLDER_ORDER_ID_VALUE);
        return message.toString();
    }

    @Override
    public void handleFatherJob(DollarUniverseJob fatherJob, String headerMu) {
        fatherJob.getAutoedits().put(HEADER_HOST_GROUP_AUTOEDIT, headerMu);
    }

    @Override
    public void createHdpScriptsDir() {
        String orderJobPl = "orderJob.pl";
        String orderScriptBat = "orderscript.bat";
        String orderJobSh = "orderJob.sh";
        // Copying the HDP scripts and the MU dependencies file into the HDP directory
        File orderScript = new File(Globs.SCRIPTS_DIR + Globs.DIRSEP + "DOLLAR_UNIVERSE" + Globs.DIRSEP + orderJobPl);
        File batScript = new File(Globs.SCRIPTS_DIR + Globs.DIRSEP + "DOLLAR_UNIVERSE" + Globs.DIRSEP + orderScriptBat);
        File shScript = new File(Globs.SCRIPTS_DIR + Globs.DIRSEP + "DOLLAR_UNIVERSE" + Globs.DIRSEP + orderJobSh);
        // The datasource path is joined to the file name with no separator, so it must already end
        // with one. Nothing is created or copied unless this file exists.
        File muDependenciesFile = new File(Params.instance().getDatasourcePath() + "MuDependencies.txt");
        if(muDependenciesFile.exists()) {

            File hdpDir = new File(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "HDP");
            // mkdir creates only the last path element. It returns false if the directory already
            // exists or its parent is missing, and in either case a warning is logged and nothing
            // is copied.
            boolean isCreated = hdpDir.mkdir();
            if(!isCreated) {
                ConversionLogger.getLogger().warning("HDP folder : " + hdpDir.getAbsolutePath() + " failed to be created");
                return;
            }
            try
            {
                // The copies run in order and stop at the first IOException, which is recorded
                // through the exception handler. Files after the failing one are not copied, and
                // the method still returns normally.
                GlobalFunctions.copy(orderScript, new File(hdpDir, orderJobPl));
                GlobalFunctions.copy(shScript, new File(hdpDir, orderJobSh));
                GlobalFunctions.copy(batScript, new File(hdpDir, orderScriptBat));
                GlobalFunctions.copy(muDependenciesFile, new File(hdpDir, "MuDependencies.txt"));
            }
            catch (IOException e) {
                ExceptionHandler.writeToExceptionFile(e);
            }
        }
    }
}
