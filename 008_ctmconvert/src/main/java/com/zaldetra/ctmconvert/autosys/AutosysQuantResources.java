package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adds quantitative resources from job_load and resources to the caller's list. Only jobs get
 * entries; other entity types are warned about.
 */
public class AutosysQuantResources {
    private final AutosysJob autosysJob;
    private final IAttrHolder sourceAttr;
    private final List<Properties> quantResList;
    private final SchedEntity.TYPE type;

    public AutosysQuantResources(AutosysJob autosysJob, IAttrHolder sourceAttr,
                                 List<Properties> quantResList, SchedEntity.TYPE type) {
        this.autosysJob = autosysJob;
        this.sourceAttr = sourceAttr;
        this.quantResList = quantResList;
        this.type = type;
    }

    public void generateQuantResources() {
        generateJobLoadResource();
        convertResources();
    }

    //
    // Function: generateJobLoadResource
    //
    // Description: Generates a quantitative resource from the job load
    // and adds it to the quantitative resource list
    //
    // Returns: none
    //
    private void generateJobLoadResource() {
        // example
        // job_load: 30
        String load = sourceAttr.getAttr("job_load").trim();
        // Only the exact uppercase "NULL" is treated as empty.
        if (load.isEmpty() || load.equals("NULL")) {
            return;
        }

        //
        // Only a numeric job load of a job can be converted
        //
        boolean convertible = true;
        // Digits only: "30" passes, while "-1" and "3.5" are warned about and skipped.
        if (!load.matches("^[0-9]+$")) {
            autosysJob.addMessage("WRN4005", "job_load", load);
            convertible = false;
        }
        // Both checks run, so a bad value on a non-job reports two warnings.
        if (type != SchedEntity.TYPE.JOB) {
            autosysJob.addMessage("WRN4006", "job_load", autosysJob.getJobName());
            convertible = false;
        }
        if (convertible) {
            String node = sourceAttr.getAttr("machine");
            Properties qrProps = new Properties();
            // Machine "host1" gives "host1_job_load", which is then passed through name validation
            // and may be replaced.
            String val = node + "_job_load";
            String newVal = FieldValidation.instance()
                    .validateAndReturnFixedValue(
                            "QUANTITATIVE_RESOURCE_NAME", val, true, null,
                            autosysJob.getJobName(), autosysJob.getMessages());
            qrProps.setProperty("NAME", newVal);
            qrProps.setProperty("QUANT", load);
            quantResList.add(qrProps);
        }
    }

    private void convertResources() {
        String resources = sourceAttr.getAttr("resources").trim();
        if (resources.isEmpty() || resources.equals("NULL")) {
            //if no resources - no more construction should be executed
            return;
        }

        if (type != SchedEntity.TYPE.JOB) {
            // Resources are only converted for jobs
            autosysJob.addMessage("WRN4006", "resources", autosysJob.getJobName());
            return;
        }
        //
        // Fill it out by converting resources
        //
        Pattern p = Pattern.compile("\\s*\\((.*?)\\)\\s*(AND\\s*(.*))?");
        String restResources = resources;
        while (restResources != null) {
            Matcher m = p.matcher(restResources);
            if (m.find()) {
                addQuantitativeResource(m.group(1));
                restResources = m.group(3);
                // Text after ")" other than an AND clause stops parsing with a warning. Resources
                // already added stay in the list.
                if (!m.hitEnd()) {
                    autosysJob.addMessage("WRN4054", autosysJob.getOriginalJobName(), resources);
                    restResources = null;
                }
            } else {
                autosysJob.addMessage("WRN4054", autosysJob.getOriginalJobName(), restResources);
                restResources = null;
            }
        }
    }

    // Non-numeric quantities default to "9999"
    private String handleQuantity(String quantity) {
        // A non-numeric quantity is warned about and replaced by 9999.
        String resourceMaxQuantity = "9999";

        if (GlobalFunctions.isNumber(quantity)) {
            return quantity;
        } else {
            autosysJob.addMessage("WRN4075",
                    autosysJob.getOriginalJobName(),
                    autosysJob.getJobName());
        }
        return resourceMaxQuantity;
    }

    //
    // addQuantitativeResource
    // input (resources)
    // <quant>
    // Returns: none
    //
    private void addQuantitativeResource(String resourceValue) {
        // Expected format: <name>,QUANTITY=<quant>[,FREE=A|Y|N]

        Pattern p = Pattern.compile("(.*?),QUANTITY=([^,FREE]+)(,FREE=(A|Y|N))?");
        Matcher m = p.matcher(resourceValue);
        if (m.find()) {
            String resName = m.group(1);
            String resQuant = m.group(2);

            //
            // Create a properties list to hold the new quantitative resource
            //
            Properties qrProps = new Properties();

            //
            // Set the name and the quantity
            //
            qrProps.setProperty("NAME", resName);
            qrProps.setProperty("QUANT", handleQuantity(resQuant));

            //add to quantitative resource list
            quantResList.add(qrProps);

            /*
             * Free resource not used here, the free is default A (always).
             * A message notifies that any other free state will not be portable.
             */
            Optional<String> free = Optional.ofNullable(m.group(3));
            // We expect it to be A, we need to report that otherwise
            String autosysFreeSupportedValueInCtm = ",FREE=A";
            // A missing FREE is reported as FREE=Y; any value but A is reported. substring(1)
            // removes the leading comma captured in group 3.
            if (free.filter(autosysFreeSupportedValueInCtm::equalsIgnoreCase).isEmpty()) {
                String autosysFreeDefaultValue = ",FREE=Y";
                autosysJob.addMessage("WRN4056",
                        autosysJob.getOriginalJobName(),
                        autosysJob.getJobName(),
                        free.orElse(autosysFreeDefaultValue).substring(1));
            }
        } else {
            autosysJob.addMessage("WRN4054", autosysJob.getOriginalJobName(), resourceValue);
        }
    }

    /**
     * Reports one add action per collected resource with status "0".
     */
    public void addQRActions(Reporter reporter) {
        for (Properties qres : quantResList) {
            HashMap<String,String> quantAction = new HashMap<>();

            quantAction.put("ACTENTTYPE", "QR");
            quantAction.put("JOBID", autosysJob.getJobName());
            quantAction.put("ACTENTNAME", qres.getProperty("NAME"));
            quantAction.put("ACTENTQTY", qres.getProperty("QUANT"));
            quantAction.put("ACTSTATUS", "0");

            reporter.performAddAction(quantAction);
        }
    }
}
