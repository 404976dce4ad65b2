package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.ondo.Capture;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolver;
import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

/**
 * <p>
 * Interface for UC4 Job Implementation - the observer knows only UC4 jobs (its
 * different types) and Attr holder.
 * </p>
 */
public interface IUC4Job {

	/**
	 * Tables map this job's object data is looked up against; the same map is shared by all job
	 * types behind this interface.
	 */
	UC4ObjectTablesMap getUC4ObjectTablesMap();

	/**
	 * The original Xml element
	 * 
	 * @return XmlElement
	 */
	XmlElement getJobXmlElement();

	/**
	 * Holder for variables values and deafult raise-events
	 * 
	 * @return PromptsetVariablesResolver
	 */
	PromptsetVariablesResolver getPrompsetVariablesResolver();

	/**
	 * Generate a unique id.
	 * 
	 * @return String
	 */
	String generateUniqueID();

	/**
	 * Holder for original data (split).
	 * 
	 * @return UC4Object
	 */
	UC4Object getObj();

	/**
	 * The Task attributes.
	 * 
	 * @return IAttrHolder
	 */
	IAttrHolder getTaskAttr();

	/**
	 * The type of the sched element.
	 * 
	 * @return TYPE
	 */
	SchedEntity.TYPE type();

	/**
	 * Some jobs converted to several jobs. We maintain the start job id in order
	 * to use it in some cases like INCONDS.
	 * 
	 * @return String - the original product ID
	 */
	String originalProductID();

	/**
	 * If the job is folder - it contains sub elements.
	 * 
	 * @return List
	 */
	List<SchedEntity> getChildren();

	/**
	 * In some cases a task can be divided to more then one sched element.
	 * 
	 * @return List
	 */
	List<AssistingJob> getAssistingJobs();

	/**
	 * Get an attribute from UC4Object.
	 * 
	 * @param attributeName
	 * @return String
	 */
	String getAttr(String attributeName);

	/**
	 * Get all INCOND attributes.
	 * 
	 * @return List
	 */
	List<Properties> getInConds();

	/**
	 * Get all OUTCOND attributes.
	 * 
	 * @return List
	 */
	List<Properties> getOutConds();

	/**
	 * Get all TAG attributes.
	 * 
	 * @return List
	 */
	List<Properties> getTags();

	/**
	 * Get all ON statements.
	 * 
	 * @return List
	 */
	List<Properties> getOnStmt();

	/**
	 * Get all DO statements.
	 * 
	 * @return LinkedHashMap
	 */
	LinkedHashMap<Properties, List<Properties>> getOnDoStmt();

	/**
	 * Add the do statement to the "maps" of the ON DO couple.
	 * 
	 * @param onStmt
	 * @param doStmts
	 */
	void addOnDoStmt(Properties onStmt, List<Properties> doStmts);

	/**
	 * Add capture attributes.
	 * 
	 * @param capture
	 */
	void addCapture(Capture capture);

	/**
	 * Get all SHOUT attributes.
	 * 
	 * @return List
	 */
	List<Properties> getShouts();

	/**
	 * The modified full name (depends by the asset directtive).
	 * 
	 * @return String
	 */
	String getJobName();

	/**
	 * The original name.
	 * 
	 * @return String
	 */
	String getOriginalJobName();

	/**
	 * Get the folder name without the full path.
	 * 
	 * @return String
	 */
	String getParentName();

	/**
	 * Get the whole folder path.
	 * 
	 * @return String
	 */
	String getTablePathForSons();
	
	/**
	 * Is the job valid (has a valid task).
	 */
	boolean isValid();
	
	/**
	 * Does the job has warnings (Not generated well).
	 */
	boolean hasWarnings();

	/**
	 * Does the job has messages (the job might be generated in a different
	 * way/modified).
	 */
	boolean hasMessages();

	/**
	 * Is the task a DS job.
	 * 
	 * @return true\false
	 */
	boolean isDSJob();

	/**
	 * Get the adjusted parent name (convert all special chars to underscore).
	 * 
	 * @return String
	 */
	String getTableName();

	/**
	 * Whether the job runs cyclically; callers use it to decide between a one-time and a cyclic
	 * conversion.
	 */
	boolean isCyclic();

	/**
	 * Convert value acording to mapping tables
	 *
	 * @param value
	 * @return The converted value according to mapping
	 */
	String applyFieldConversion(String value);

	/**
	 * Get the UC4 application name.
	 * 
	 * @return String
	 */
	String getApplication();

	/**
	 * Get the UC4 group name.
	 * 
	 * @return String
	 */
	String getGroup();

	/**
	 * Job's autoedits map.
	 *
	 * @return Map
	 */
	LinkedHashMap<String, String> getAutoedits();

	/**
	 * Get all the attributes that are part of the optional defaults (midway or
	 * dummy).
	 * 
	 * @return List
	 */
	List<String> getOptionalAttributes();

	/**
	 * Add the attributes that are part of the optional defaults (midway or
	 * dummy).
	 *
	 * @param name
	 * @param value
	 */
	void setOptionalAtrribute(String name, String value);

	/**
	 * Get all the messages related to the specific job.
	 * 
	 * @return List
	 */
	ArrayList<String> getMessages();

	/**
	 * The UC4 job type (EVENT/JOB...).
	 * 
	 * @return UC4_TYPES
	 */
	UC4Globals.UC4_TYPES getUC4Type();

	/**
	 * Is the task associated with a unix host.
	 * 
	 * @return true\false
	 */
	boolean isUnixJob();

	/**
	 * Get the original job data.
	 * 
	 * @return String
	 */
	String getOriginalJobData();

	/**
	 * Add attribute.
	 *
	 * @param name
	 * @param value
	 */
	void addAttribute(String name, String value);

	/**
	 * Add Message.
	 *
	 * @param messageCode
	 * @param params
	 */
	void addMessage(String messageCode, String...params);

	/**
	 * Update Command line.
	 * 
	 * @param cmd
	 */
	void validatecmdLine(String cmd);

	/**
	 * Add Variable.
	 *
	 * @param name
	 * @param value
	 */
	void addVariable(String name, String value);

	/**
	 * Set new \ converted job name.
	 * 
	 * @param name
	 */
	void setName(String name);

	/**
	 * Get the folder sub-elements.
	 * 
	 * @return List
	 */
	List<SchedEntity> getMFChildren();

	/**
	 * Is the MF Job.
	 * 
	 * @return true\false.
	 */
	boolean isMFJob();

	/**
	 * Set job SE children (In some cases folders are added after conversion).
	 *
	 * @param children
	 */
	void setChildren(List<SchedEntity> children);

	/**
	 * Set the new converted type.
	 *
	 * @param type
	 */
	void setType(SchedEntity.TYPE type);

	/**
	 * Overload of addAttribute(String, String) for an attribute object that is already built.
	 */
	void addAttribute(Attribute attribute);

	/**
	 * Adds each attribute in the given list, in list order.
	 */
	void addAllAttrubtes(List<Attribute> attributes);

    /**
     * Handler for the post-script section. ScriptsHandlerGetter offers getters with the same names
     * that build one handler per script type.
     */
    IScriptHandler getPostScriptHandler();

	/**
	 * The script embedded in the job, as opposed to the handlers that convert the pre, post and
	 * MSCRI script sections.
	 */
	EmbeddedScript getEmbeddedScript();

	/**
	 * Handler for the pre-script section, counterpart of getPostScriptHandler.
	 */
	IScriptHandler getPreScriptHandler();

	/**
	 * Handler for the MSCRI script section, counterpart of getPostScriptHandler.
	 */
	IScriptHandler getMscriScriptHandler();

	/**
	 * Converted script text taken from the analysis sheet.
	 */
	String getConvertedScripFromAnalysisSheet();

}
