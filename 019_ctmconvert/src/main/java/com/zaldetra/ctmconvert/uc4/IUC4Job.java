/*
 * Declares what the converter needs from a UC4 job being turned into a Control-M entity. That
 * covers its source UC4 object and table map, attribute holders, child entities, messages, and the
 * pre, post and embedded script handlers. In-conditions, out-conditions, ON/DO statements, tags
 * and shouts are held as lists of Properties. Besides read access, it lets callers rename the job,
 * change its type and children, and add attributes, variables, optional attributes and messages.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolver;
import com.zaldetra.ctmconvert.uc4.scripts.EmbbededScript;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

public interface IUC4Job {

    UC4ObjectTablesMap getUC4ObjectTablesMap();

    XmlElement getJobXmlElement();

    PromptsetVariablesResolver getPrompsetVariablesResolver();

    String generateUniqueID();

    UC4Object getObj();

    IAttrHolder getTaskAttr();

    SchedEntity.TYPE type();

    String originalProductID();

    List<SchedEntity> getChildren();

    List<AssistingJob> getAssistingJobs();

    String getAttr(String str);

    List<Properties> getInConds();

    List<Properties> getOutConds();

    List<Properties> getTags();

    List<Properties> getOnStmt();

    /**
     * ON statements are keys, each mapped to the list of DO actions for it; the LinkedHashMap
     * keeps them in the order they were added.
     */
    LinkedHashMap<Properties, List<Properties>> getOnDoStmt();

    /**
     * Takes an ON statement with its list of DO actions, the same pairing getOnDoStmt returns.
     */
    void addOnDoStmt(Properties onStmt, List<Properties> list);

    List<Properties> getShouts();

    String getJobName();

    String getOriginalJobName();

    String getParentName();

    String getTablePathForSons();

    boolean isValid();

    boolean hasWarnings();

    boolean hasMessages();

    boolean isDSJob();

    String getTableName();

    boolean isCyclic();

    String applyFieldConversion(String s);

    String getApplication();

    String getGroup();

    LinkedHashMap<String, String> getAutoedits();

    List<String> getOptionalAttributes();

    void setOptionalAtrribute(String predefFolderAttr, String predefinedFolderName);

    ArrayList<String> getMessages();

    UC4Globals.UC4_TYPES getUC4Type();

    boolean isUnixJob();

    String getOriginalJobData();

    void addAttribute(String variable, String variableDec);

    void addMessage(String string, String... params);

    void validatecmdLine(String cmdLine);

    void addVariable(String msgs, String valueOf);

    void setName(String string);

    List<SchedEntity> getMFChildren();

    boolean isMFJob();

    void setChildren(List<SchedEntity> mFChildren);

    void setType(SchedEntity.TYPE jobOrderFile);

    /**
     * A second way to add an attribute: a ready Attribute object instead of the two-string form
     * above.
     */
    void addAttribute(Attribute temp);

    void addAllAttrubtes(List<Attribute> attributes);

    IScriptHandler getPostScriptHandler();

    EmbbededScript getEmbbededScript();

    IScriptHandler getPreScriptHandler();

}
