/*
 * Converts a SAP entity into a Job described mostly by %%SAPR3 auto-edit variables.
 * convertTaskType runs three steps in order: it adds fixed job attributes, then a block of default
 * job-level values, then values read from the entity. The last step also parses the SCHEMA text as
 * XML and writes a block of per-step variables for each step. Simple values come from the
 * attributes element through getAttributeOrDefault. The login name is resolved through
 * entitiesDefinitionsManager from a LOGIN element found in the full definition.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

public class SapTask extends ZenaTask {

    /**
     * Wraps the entity attributes element, which is the source of every simple value read through
     * getAttributeOrDefault.
     */
    private final XmlElement attributes;
    private final EntitiesDefinitionsManager entitiesDefinitionsManager;
    /**
     * Wraps the whole entity definition and is searched only for the LOGIN element in getSapLogin.
     */
    private final XmlElement xmlElement;

    public SapTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job);
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        this.attributes = new XmlElement(getEntityAttributes());
        xmlElement = new XmlElement(getEntityDefinition());
    }

    @Override
    protected void convertTaskType() {
        // The defaults are added before the entity values. %%SAPR3-JOBNAME is added in both steps,
        // with the same value from NAME.
        convertJobAttributes();
        addDefaultSapAttributes();
        convertSapAttributes();
    }

    private void addDefaultSapAttributes() {
        job.addAutoEdits("%%SAPR3-JOBNAME", getSapJobName());
        job.addAutoEdits("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
        job.addAutoEdits("%%SAPR3-JOB_COUNT", "FIRST_SCHEDULED");
        job.addAutoEdits("%%SAPR3-JOBCOUNT", "FIRST_SCHEDULED");
        job.addAutoEdits("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
        job.addAutoEdits("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
        job.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
        job.addAutoEdits("%%SAPR3-DETECT_CHILD_RELEASE", "N");
        job.addAutoEdits("%%SAPR3-DETECT_OPTION", "1");
        job.addAutoEdits("%%SAPR3-INC_APP_STAT", "no");
        job.addAutoEdits("%%SAPR3-RERUN_STEP_NUM", "1");
        job.addAutoEdits("%%SAPR3-RECIP_TYPE", "B");
        job.addAutoEdits("%%SAPR3-RECIP_COPY", "N");
        job.addAutoEdits("%%SAPR3-RECIP_BLIND_COPY", "N");
        job.addAutoEdits("%%SAPR3-RECIP_EXPRESS", "N");
        job.addAutoEdits("%%SAPR3-RECIP_NO_FORWARDING", "N");
        job.addAutoEdits("%%SAPR3-RERUN_FROM_POF", "N");
        job.addAutoEdits("%%SAPR3-JOB_WAIT_CHILD", "N");
        job.addAutoEdits("%%SAPR3-JOB_STATUS_CHILD", "N");
    }

    private void convertSapAttributes() {
        job.addAutoEdits("%%SAPR3-JOBNAME", getSapJobName());
        job.addAutoEdits("%%SAPR3-JOB_MODE", getSapJobMode());
        job.addAutoEdits("%%SAPR3-SUBMIT_ASAP", getSapStartType());
        job.addAutoEdits("%%SAPR3-JOBCLASS", getPriority());
        job.addAutoEdits("%%SAPR3-START_STEP", getJobCount());
        job.addAutoEdits("%%SAPR3-ACCOUNT", getSapLogin());

        convertSteps();
    }

    /**
     * Takes the UID of the first LOGIN element found, looks up the LOGIN definition with that id,
     * and returns its NAME attribute. If there is no LOGIN element, or the lookup gives null, the
     * Optional is empty and the result is DEFAULT_ACCOUNT.
     */
    private String getSapLogin() {
        Optional<String> loginUid = xmlElement.getAllDecnedElementByName("LOGIN").stream()
            .findFirst()
            .map(login -> login.getAttribute("UID"));

        Optional<String> loginName =
            loginUid.map(uid -> entitiesDefinitionsManager.getElementByTypeAndID("LOGIN", uid))
               .map(loginItem -> loginItem.getAttribute("NAME"));

        return loginName.orElse("DEFAULT_ACCOUNT");
    }

    private String getJobCount() {
        return getAttributeOrDefault("JOB_COUNT", "0");
    }

    private String getPriority() {
        return getAttributeOrDefault("PRIORITY", "C");
    }

    private String getSapStartType() {
        // Only IMMEDIATE, in any case, gives N. Any other non-empty START_TYPE gives X, and an
        // empty one also gets the default X.
        UnaryOperator<String> calculateAsap = input -> {
            if (input.equalsIgnoreCase("IMMEDIATE"))
                return "N";
            else
                return "X";
        };

        return getAttributeOrDefault("START_TYPE", "X", calculateAsap);
    }

    private void convertSteps() {
        // SCHEMA holds XML as text. Its "steps" element's direct children each become one Step, in
        // document order.
        XmlElement schema = XmlLoader.from(getAttribute("SCHEMA"));

        List<Step> steps = schema
            .getFirstChildElementByName("steps")
            .getAllDirectchildsElement()
            .stream()
            .map(Step::new)
            .collect(Collectors.toList());

        steps.forEach(step -> {
            // Variable names are keyed by the step's sequence, not by its position in the list, so
            // two steps with the same sequence write the same keys.
            int i = step.sequence();

            addDefaultSapStepAttributes(i);

            // In formatted, "%%" yields one '%', so "%%%%" yields "%%". With sequence 3 the key
            // becomes %%SAPR3-STEP-S03-PROGRAM.
            job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PROGRAM".formatted(i), step.program());
            job.addAutoEdits("%%%%SAPR3-STEP-S%02d-STEP_TYPE".formatted(i), step.type());
            job.addAutoEdits("%%%%SAPR3-STEP-S%02d-VAR-NAME".formatted(i), step.variantName());
        });
    }

    private void addDefaultSapStepAttributes(int index) {
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_COPIES".formatted(index), "1");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-NEW_LIST_ID".formatted(index), "X");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_EXPIRATION".formatted(index), "8");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_BANNER".formatted(index), "D");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_HOST_BANNER".formatted(index), "D");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_IMMED".formatted(index), "N");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_NUMLINES".formatted(index), "-1");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_NUMCOLUMNS".formatted(index), "-1");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-PRINT_ARCHMODE".formatted(index), "Print");
        job.addAutoEdits("%%%%SAPR3-STEP-S%02d-VAR_TYPE".formatted(index), "REG");
    }

    private String getAttribute(String attribute) {
        return getAttributeOrDefault(attribute, "");
    }

    private String getAttributeOrDefault(String attribute, String defaultValue) {
        return getAttributeOrDefault(attribute, defaultValue, UnaryOperator.identity());
    }

    /**
     * Reads the first child element with the given name. An empty value returns the default
     * untransformed; otherwise the transformer maps the value. For example, PRIORITY "A" gives
     * "A", and an empty PRIORITY gives "C".
     */
    private <T> T getAttributeOrDefault(String attribute, T defaultValue, Function<String, T> transformer) {
        String value = attributes.getValueOfFirstChildElementByName(attribute);

        if (value.isEmpty())
            return defaultValue;
        else
            return transformer.apply(value);
    }

    private String getSapJobMode() {
        return getAttributeOrDefault("CREATE_JOB", "CREATE");
    }

    private String getSapJobName() {
        return getAttribute("NAME");
    }

    private void convertJobAttributes() {
        job.addAttribute("TASKTYPE", "Job");
        // Each entry of Globs.SAP_TYPE_FORM_VERSION is added as a job attribute, with the entry's
        // key as the name.
        Globs.SAP_TYPE_FORM_VERSION.forEach(job::addAttribute);
    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }

    /**
     * A read-only view over one child of the schema's "steps" element. Every value comes from that
     * element's XML attributes.
     */
    private static class Step {
        private final XmlElement data;

        public Step(XmlElement data) {
            super();
            this.data = data;
        }

        public String program() {
            return data.getAttribute("program");
        }

        public int sequence() {
            // Falls back to 1 when getNumberFrom yields no number from the sequence attribute.
            return GlobalFunctions.getNumberFrom(data.getAttribute("sequence")).orElse(1);
        }

        public String type() {
            // The type is upper-cased before matching, and ABAP is tested before COMMAND. So
            // "abap_program" gives A, "Command" gives C, and anything else gives E.
            String type = data.getAttribute("type").toUpperCase();

            if (type.contains("ABAP"))
                return "A";
            else if (type.contains("COMMAND"))
                return "C";
            else
                return "E";
        }

        public String variantName() {
            return data.getAttribute("variant_name");
        }
    }
}
