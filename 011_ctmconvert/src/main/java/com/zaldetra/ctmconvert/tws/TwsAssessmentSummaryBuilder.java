package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.AssessmentXMLDescriptionReader;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Manages the various node contained in the assessment
 * {@code description.xml} file in input, this class is
 * responsible to evaluate this parameters finding the appropriate
 * values for a given node name.
 */
public class TwsAssessmentSummaryBuilder {

    private static final String JOBS_TYPE_DISTRIBUTION_NODE = "Jobs type distribution:";
    private static final String NUMBER_OF_ENTITIES = "#NUM_ENTITIES#";
    private static final String NUM_TABLES = "#NUM_TABLES#";

    private final TWSAssessmentReport assessmentReport;

    private final TwsAssessmentDataCalculator dataCalculator;

    /**
     * Creates a new assessment summary builder working on the given assessment report.
     *
     * @param assessmentReport the assessment report
     */
    public TwsAssessmentSummaryBuilder(TWSAssessmentReport assessmentReport) {
        this.assessmentReport = assessmentReport;
        dataCalculator = new TwsAssessmentDataCalculator();
    }

    /**
     * Gets the parameter - value pairs with the report summary evaluated.
     *
     * @return the evaluated summary
     */
    public HashMap<String, String> getDescriptionNodes() {

        // Counts must be computed before any token is evaluated, because
        // evaluateDescriptionParameters reads them from dataCalculator. Each call adds to the
        // calculator's existing totals.
        dataCalculator.calculateEntityTypes(assessmentReport.getSchedules());

        AssessmentXMLDescriptionReader descriptionXMLReader = assessmentReport.getM_DescriptionXMLReader();
        // This map is modified in place and returned; its iteration order is the node order used
        // for the summary.
        LinkedHashMap<String, String> descriptions = descriptionXMLReader.getNodeNameNodeDescriptionMap();

        StringBuilder mainSummary = new StringBuilder();
        mainSummary.append("TWS input data analysis:").append(Globs.LINESEP).append(Globs.LINESEP);

        String extraSummary = null;

        // Only existing keys are rewritten inside this loop, so replacing values while iterating
        // the entry set is allowed.
        for (Map.Entry<String, String> entry : descriptions.entrySet()) {
            String nodeName = entry.getKey();


            // In auto-build mode every node except MainSummary goes into the summary in map order,
            // and ExtraSummary is held back so it is appended last.
            if (descriptionXMLReader.isAutoBuildMainSummary()
                    && nodeName.compareToIgnoreCase("MainSummary") != 0) {
                if (nodeName.compareToIgnoreCase("ExtraSummary") == 0) {
                    extraSummary = entry.getValue();
                } else {
                    mainSummary.append(nodeName);
                    mainSummary.append(Globs.LINESEP);
                    // The raw description is read here, before the put below replaces it with the
                    // evaluated text.
                    mainSummary.append(evaluateDescriptionParameters(nodeName, descriptions.get(nodeName)));
                    mainSummary.append(Globs.LINESEP).append(Globs.LINESEP);
                }
            }

            //in this case we need to add all the summary so we must parse each node
            descriptions.put(nodeName, evaluateDescriptionParameters(nodeName, descriptions.get(nodeName)));
        }

        if (null != extraSummary) {
            mainSummary.append("ExtraSummary");
            mainSummary.append(Globs.LINESEP);
            mainSummary.append(evaluateDescriptionParameters("ExtraSummary", extraSummary));
            mainSummary.append(Globs.LINESEP).append(Globs.LINESEP);
        }

        if (!descriptionXMLReader.isAutoBuildMainSummary()) {
            // These lookups are case-sensitive, unlike the case-insensitive node-name checks in
            // the loop. The values were already evaluated in the loop.
            String sMainSummary = descriptions.get("MainSummary");
            if (null != sMainSummary) {
                mainSummary.append(sMainSummary);

                //add also the extra summary if defined
                String sExtraSummary = descriptions.get("ExtraSummary");
                if (null != sExtraSummary) {
                    mainSummary.append(Globs.LINESEP).append(Globs.LINESEP);
                    mainSummary.append("ExtraSummary");
                    mainSummary.append(Globs.LINESEP);
                    mainSummary.append(evaluateDescriptionParameters("ExtraSummary", sExtraSummary));
                    mainSummary.append(Globs.LINESEP);
                }
            }
        }

        // The summary is keyed by the datasource name; a description node with the same name is
        // overwritten.
        descriptions.put(Params.instance().getDatasourceName(), mainSummary.toString());

        return descriptions;
    }

    /**
     * Gets the value of a given description node.
     *
     * @param sNodeName    the node name
     * @param sDescription the node description
     * @return the node value
     */
    private String evaluateDescriptionParameters(String sNodeName, String sDescription) {

        // do not look for tokens if there are no tokens to find
        if (!sDescription.contains("#")) {
            return sDescription;
        }

        // The job type distribution node is built entirely by its own builder, so the other tokens
        // are not replaced in it. The name is compared including its trailing colon.
        if (sNodeName.equalsIgnoreCase(JOBS_TYPE_DISTRIBUTION_NODE)) {
            JobTypeDistributionStringBuilder builder = new JobTypeDistributionStringBuilder(sDescription);
            return builder.buildJobTypeDistribution(dataCalculator.getJobsTypesData());
        }

        // Replace the environment name
        sDescription = sDescription.replace("#ENV_NAME#", Params.instance().getDatasourceName());

        int num = dataCalculator.getTableCount();
        sDescription = sDescription.replace(NUM_TABLES, Integer.toString(num));

        // An entity count is looked up for every node that contains a '#', whether or not it uses
        // the entities token.
        String sNum = getEntitiesCountFor(sNodeName);

        sDescription = sDescription.replace(NUMBER_OF_ENTITIES, sNum);

        int lowMachinesUseCount = assessmentReport.getLowMachinesUseCount();
        String numLowUsedMachines_TOKEN = "#NUM_LOW_USED_MACHINES#";
        sDescription = sDescription.replace(numLowUsedMachines_TOKEN, Integer.toString(lowMachinesUseCount));

        String numLowUsedMachinesList_TOKEN = "#NUM_LOW_USED_MACHINES_LIST#";
        if (sDescription.contains(numLowUsedMachinesList_TOKEN)) {
            StringBuilder machinesList = new StringBuilder();
            ArrayList<String> listNamesOflowMachinesUse = assessmentReport.getListNamesOflowMachinesUse();
            // This sorts the report's own list in place.
            Collections.sort(listNamesOflowMachinesUse);

            for (String machine : listNamesOflowMachinesUse) {
                machinesList.append(machine).append(Globs.LINESEP);
            }

            sDescription = sDescription.replace(numLowUsedMachinesList_TOKEN, machinesList.toString());
        }

        return sDescription;
    }

    /**
     * Gets the entities (tables/jobs) count for a node,
     * this information is stored in the {@code assessementReport} object.
     *
     * @param sNodeName the node name
     * @return the number of entities present in the node
     */
    private String getEntitiesCountFor(String sNodeName) {
        // Strips one trailing colon: "Tables:" becomes "Tables". Names with no stored count give
        // "0".
        String withoutEndingColon = sNodeName.replaceAll(":$", "");
        return this.assessmentReport.getNodeNameToEntityCount()
                .getOrDefault(withoutEndingColon, "0");
    }
}
