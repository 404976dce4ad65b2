/*
 * Converts an SSIS package task into a database job by writing auto-edits, attributes and an
 * account action onto the job. convertTaskType runs fixed steps in order. parseTaskAttributes
 * fills the folder, package and storage-type fields that setPackageVariable reads.
 * setConnectionProfile stores %%DB-ACCOUNT before addDatabaseAccountAction reads it back, so both
 * pairs must keep their order. The referenced login is resolved anew on each parseLoginName call,
 * and package parameters become numbered name and value auto-edits.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.MSSQL_ConnectionProfileActionHandler;
import com.zaldetra.ctmconvert.zena.run_as.LoginData;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public class SsisTask extends ZenaTask {

    private XmlElement taskDefinition;
    private String folderAttribute;
    private String packageAttribute;
    private String storageTypeAttribute;
    private EntitiesDefinitionsManager entitiesDefinitionsManager;
    private static String SQL_SERVER = "SQL_SERVER";
    private static String FILE = "FILE";

    public SsisTask(Element entityDefinition, ZenaJob job, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        super(entityDefinition, job);
        taskDefinition =  XmlElement.ofNullable(getEntityDefinition());
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
    }

    @Override
    protected void convertTaskType() {

        parseTaskAttributes();
        setDefaultAutoeditValues();
        setDefualtAttribute();
        setConnectionProfile();
        setPackageVariable();
        handleMessage();
        addDatabaseAccountAction();
        convertParameters();

    }

    private void convertParameters() {
        // Parameters are numbered from 1 in the order extractParametersOrdered returns them.
        Stream<XmlElement> parameters = ZenaXmlUtils.extractParametersOrdered(taskDefinition);
        GlobalFunctions.forEachIndexed(parameters, (parameter, index) -> convertVariableToParameter(parameter, index+1));
    }

    private void convertVariableToParameter(XmlElement variable, int parameterCount) {

        String name = variable.getAttribute("NAME");
        String namespace = variable.getAttribute("NAMESPACE");
        String value = variable.getText();

        addSsisProperty(name, namespace, value, parameterCount);
    }

    private void addSsisProperty(String name, String namespace, String value, int parameterCount) {
        // "%%%%" prints as "%%" and %03d pads the number, so parameter 1 with namespace User and
        // name X gives key %%DB-SSIS_SETVALPARAMS-N001-NAME and value \Package.Variables[User::X].
        job.addAutoEdits(String.format("%%%%DB-SSIS_SETVALPARAMS-N%03d-NAME", parameterCount), String.format("\\Package.Variables[%s::%s]",namespace,name));
        job.addAutoEdits(String.format("%%%%DB-SSIS_SETVALPARAMS-N%03d-VALUE", parameterCount), zenaVariablesHandler.annotateVariables(value));
    }

    public void addDatabaseAccountAction(){
        var action = new HashMap<String, String>();
        // A login whose SERVERTYPE is "1" gets the action built by the MSSQL handler. A missing or
        // different server type gets a plain DATABASEACC action with status "0". Both read the
        // account that setConnectionProfile stored.
        if( parseLoginName().SERVERTYPE.map(s -> s.equals("1")).orElse(false))
            action = MSSQL_ConnectionProfileActionHandler.getMSSQL_ConncetionProfileAction(parseLoginName(), job.getJobName(),job.getAutoedits().get("%%DB-ACCOUNT"),
                    job.getAttr("NODEID"), "defaultDB", Params.instance().getDatacenterName());
        else
        {
            action.put("ACTENTTYPE","DATABASEACC");
            action.put("JOBID", job.getJobName());
            action.put("ACTENTNAME",job.getAutoedits().get("%%DB-ACCOUNT"));
            action.put("ACTSTATUS", "0");
        }
        job.addAction(action);
    }

    private void setConnectionProfile() {

        // An empty login NAME falls back to DB_DEFAULT_CONNECTION, and the chosen name is replaced
        // by the value FieldValidation returns for the CONNECTION_PROFILE field.
        String dataBaseName=parseLoginName().NAME.isEmpty() ?"DB_DEFAULT_CONNECTION":parseLoginName().NAME;
        String validCP = FieldValidation.instance().validateAndReturnFixedValue("CONNECTION_PROFILE", dataBaseName);
        job.addAutoEdits("%%DB-ACCOUNT", validCP);
    }

    private void handleMessage() {
        List<XmlElement> variableElement = Optional
                .ofNullable(taskDefinition.getFirstChildElementByName("VARIABLES"))
                .map(attributesElement -> attributesElement.getAllDirectchildsElement())
                .orElse(Collections.emptyList());
        // Any direct child of VARIABLES raises warning WRN15040 once, naming the original and
        // converted job names.
        if(!variableElement.isEmpty()){
            job.addMessage("WRN15040",job.getOriginalJobName(),job.getJobName());
        }
    }

    private void setDefualtAttribute() {
        job.addAttribute("APPL_TYPE", "DATABASE");
        job.addAttribute("APPL_FORM","Databases");
        job.addAttribute("APPL_VER","9.0.00");

    }

    private void setPackageVariable() {
        // Storage type SQL_SERVER stores the fixed source "SQL Server". FILE joins folder and
        // package with a backslash, so FOLDER C:\pkgs and PACKAGE load.dtsx give
        // C:\pkgs\load.dtsx. Any other or missing type writes no source.
        if(SQL_SERVER.equals(storageTypeAttribute))
        {
            job.addAutoEdits("%%DB-SSIS_PACKAGE_SOURCE","SQL Server");

        }
        else if(FILE.equals(storageTypeAttribute))
        {
            StringBuilder path = new StringBuilder(folderAttribute);
            path.append("\\" );
            path.append(packageAttribute);
            job.addAutoEdits("%%DB-SSIS_PACKAGE_SOURCE",path.toString());
        }

    }

    @Override
    public String getControlMTaskType() {
        return "Job";
    }

    private void parseTaskAttributes() {


        // A missing ATTRIBUTES element leaves all three fields null.
        List<XmlElement> variableElement = Optional
                .ofNullable(taskDefinition.getFirstChildElementByName("ATTRIBUTES"))
                .map(attributesElement -> attributesElement.getAllDirectchildsElement())
                .orElse(Collections.emptyList());

        variableElement
            .forEach(this::processAttribute);
    }

    private void processAttribute(XmlElement attribute) {
        String tagName = attribute.getTagName();
        String innerText = attribute.getText();
        // Other tags are ignored, and a repeated tag overwrites the earlier value.
        switch (tagName) {
            case "FOLDER":
                folderAttribute = innerText;
                break;
            case "PACKAGE":
                packageAttribute = innerText;
                break;
            case "STORAGE_TYPE":
                storageTypeAttribute = innerText;
                break;
        }
    }

    private void setDefaultAutoeditValues() {
        job.addAutoEdits("%%DB-STP_NAME", job.getJobName());
        job.addAutoEdits("%%DB-EXEC_TYPE","SSIS Package");
        job.addAutoEdits("%%DB-APPEND_LOG", "Y");
        job.addAutoEdits("%%DB-APPEND_OUTPUT", "N");
        job.addAutoEdits("%%DB-STP_PACKAGE", "*");
        job.addAutoEdits("%%DB-OUTPUT_FORMAT","Text");
        job.addAutoEdits("%%DB-AUTOCOMMIT","N");
        job.addAutoEdits("%%DB-CSV_SEPERATOR",",");
    }

    private LoginData parseLoginName() {

        // Follows the LOGIN child's UID to the LOGIN entity; when either is absent, an empty
        // Optional is handed to parseLoginDefinition.
        Optional<Element> optionalLoginElement = Optional.ofNullable(taskDefinition.getFirstChildElementByName("LOGIN"))
                .map(loginElement -> loginElement.getAttribute("UID"))
                .map(loginUid -> entitiesDefinitionsManager.getElementByTypeAndID("LOGIN", loginUid));

       return LoginData.parseLoginDefinition(optionalLoginElement);
    }



}
