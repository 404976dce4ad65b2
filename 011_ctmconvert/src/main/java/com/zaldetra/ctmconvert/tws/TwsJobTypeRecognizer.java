/*
 * Classifies a TWS job into two type labels, an original type and a target type, and marks types
 * that have no mapping as unsupported. recognizeJobType picks one of two paths from the job's
 * attributes. Jobs whose commandType is TASK are classified from the name attribute of the
 * jsdl:application element in the XML held in the TASK attribute. All other jobs are classified
 * from the tasktype attribute, and UNIX and WINDOWS jobs go on to a further check of the command.
 * The SAP, OTHER and OS decisions defer to SapHandler, OS400Handler and PeopleSoftHandler.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;

public class TwsJobTypeRecognizer {

    public TwsJobTypeRecognizer() {
    }

    /**
     * Returns null when the job has no attribute holder. The commandType test is case-sensitive,
     * so only exactly "TASK" takes the XML path.
     */
    public TwsAssessmentJobTypeData recognizeJobType(TwsJobAttributes jobAttr) {
        TwsAssessmentJobTypeData toRet = null;
        IAttrHolder jobAttributes = jobAttr.getJobAttributes();
        if (jobAttributes != null) {
            String commandType = jobAttributes.getAttr("commandType");
            if (commandType != null && commandType.equals("TASK")) {
                toRet = handleTaskTypeJob(jobAttributes);
            } else {
                toRet = handleOtherTypeJob(jobAttributes);
            }
        }

        return toRet;
    }

    private TwsAssessmentJobTypeData handleOtherTypeJob(IAttrHolder jobAttributes) {
        TwsAssessmentJobTypeData toRet = new TwsAssessmentJobTypeData();
        String taskType = jobAttributes.getAttr("tasktype");
        String command = jobAttributes.getAttr("scriptname/docommand");
        // taskType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (taskType) {
            case "SAP": {
                toRet.originalType = "SAP";
                // The command decides between the two SAP targets: a process chain maps to SAP
                // Business Warehouse, and anything else maps to SAP R3.
                if (SapHandler.isSapProcessChain(command))
                    toRet.targetType = "SAP Business Warehouse";
                else
                    toRet.targetType = "SAP R3";
                break;
            }
            case "other":
            // Both spellings give the same result, with originalType normalised to "OTHER".
            case "OTHER": {
                toRet.originalType = "OTHER";
                if (OS400Handler.isOS400(jobAttributes))
                    toRet.targetType = "OS400";
                else
                    toRet.targetType = "OS";
                break;
            }
            case "UNIX":
            case "WINDOWS": {
                // The object built above is replaced by a fresh one from handleTargetTypeOS, which
                // keeps the task type as given ("UNIX" or "WINDOWS") as originalType.
                toRet = handleTargetTypeOS(jobAttributes);
                break;
            }
            default: {
                // An unknown task type keeps its own name as originalType, maps to Dummy and is
                // marked unsupported.
                toRet.originalType = taskType;
                toRet.targetType = "Dummy";
                toRet.isSupported = false;
                break;
            }
        }
        return toRet;
    }

    private TwsAssessmentJobTypeData handleTargetTypeOS(IAttrHolder jobAttributes) {
        TwsAssessmentJobTypeData toRet = new TwsAssessmentJobTypeData();
        String taskType = jobAttributes.getAttr("tasktype");
        String command = jobAttributes.getAttr("scriptname/docommand");
        toRet.originalType = taskType;
        if (PeopleSoftHandler.isPeopleSoftJob(command))
            toRet.targetType = "PeopleSoft";
        else
            toRet.targetType = "OS";
        return toRet;
    }

    private TwsAssessmentJobTypeData handleTaskTypeJob(IAttrHolder jobAttributes) {
        TwsAssessmentJobTypeData toRet = new TwsAssessmentJobTypeData();
        String taskXml = jobAttributes.getAttr("TASK");
        // The TASK attribute holds the job definition as XML. The task type is the name attribute
        // of its first jsdl:application child.
        XmlElement taskDefintionXml = XmlLoader.from(taskXml);
        XmlElement taskApplctionXml = taskDefintionXml.getFirstChildElementByName("jsdl:application");
        String taskType = taskApplctionXml.getAttribute("name");
        switch (taskType) {
            case "database": {
                toRet.originalType = "TASK databases";
                toRet.targetType = "Databases";
                break;
            }
            case "executable": {
                toRet.originalType = "TASK executable";
                toRet.targetType = "OS";
                break;
            }
            case "jcl": {
                toRet.originalType = "TASK jcl";
                toRet.targetType = "z/OS";
                break;
            }
            case "filetransfer": {
                toRet.originalType = "TASK file transfer";
                toRet.targetType = "File Transfer";
                break;
            }
            case "restful": {
                toRet.originalType = "TASK restful";
                toRet.targetType = "Web Services";
                break;
            }
            case "ibmi": {
                toRet.originalType = "TASK ibmi";
                toRet.targetType = "OS400";
                break;
            }
            case "r3": {
                toRet.originalType = "TASK SAP R3";
                toRet.targetType = "SAP R3";
                break;
            }
            case "processchain": {
                toRet.originalType = "TASK SAP Process Chain";
                toRet.targetType = "SAP Business Warehouse";
                break;
            }
            case "sapbusinessobjects": {
                toRet.originalType = "TASK SAP Business Objects";
                toRet.targetType = "SAP Business Objects";
                break;
            }
            case "powercenter": {
                toRet.originalType = "TASK powercenter";
                toRet.targetType = "Informatica";
                break;
            }
            default: {
                // Unknown names get a prefix, so a name such as foo gives originalType "TASK foo",
                // target Dummy and isSupported false.
                toRet.originalType = String.format("TASK %s", taskType);
                toRet.targetType = "Dummy";
                toRet.isSupported = false;
                break;
            }
        }
        return toRet;
    }
}
