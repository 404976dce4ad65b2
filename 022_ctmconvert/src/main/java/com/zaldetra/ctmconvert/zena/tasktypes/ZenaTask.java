/*
 * Base class for converting one entity definition into attributes of a ZenaJob. Subclasses
 * implement convertTaskType and getControlMTaskType, and convertTask is the final entry point that
 * calls them. When the entity has an ATTRIBUTES element, convertTaskType runs first and may record
 * a mem lib, command line or on-statements through the protected setters. convertTask then pushes
 * those values to the job and sets MEMNAME. Finally it adds OWNER and TASKTYPE to the shared
 * properties map and copies the whole map onto the job.
 */
package com.zaldetra.ctmconvert.zena.tasktypes;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.zena.ZenaJob;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class ZenaTask{

    protected ZenaJob job;
    /**
     * Each Optional stays empty until a subclass calls its setter, and only values that are
     * present are applied to the job.
     */
    private  Optional<String> memLib;
    private Optional<String> cmdLine;
    private Optional<Properties> onStatements;
    private  Element  entityDefinition;
    protected Map<String, String> properties;
    protected ZenaVariablesHandler zenaVariablesHandler;
    protected String controlMVersion;

    protected ZenaTask(Element entityDefnition, ZenaJob job) {
        this.job = job;
        setEntityDefnition(entityDefnition);
        this.memLib = Optional.empty();
        this.cmdLine = Optional.empty();
        this.onStatements = Optional.empty();
        this.properties = new HashMap<>();
        this.zenaVariablesHandler = job.getZenaVariablesHandler();
		this.controlMVersion = Params.instance().getGUIVersion();
    }
    
    /**
     * getElementsByTagName searches all descendants, so this returns the first ATTRIBUTES element
     * in document order, or null.
     */
    public Element getEntityAttributes() {

    	if (this.getEntityDefinition() != null) {
	    	NodeList attributeList = this.getEntityDefinition().getElementsByTagName("ATTRIBUTES");

	    	if (attributeList.getLength() > 0) {
	    		return  (Element) attributeList.item(0);
	    	}
    	}
    	
    	return null;
    }
    
    protected abstract void convertTaskType();

    public final void convertTask() {
        // The type is read before conversion, so the OWNER check below uses the subclass's own
        // type, not the Dummy override.
        String taskType = this.getControlMTaskType();

        // An empty task skips conversion and MEMNAME but still receives TASKTYPE.
        if (!isEmptyTask()) {
			this.convertTaskType();

			this.memLib.ifPresent(val -> job.setMemLib(val));
			this.cmdLine.ifPresent(val -> job.setCommandLine(val));
			this.onStatements.ifPresent(val -> job.addOnStmts(val));
			setmemName(job);

		}
        
        if (isDummyJob(taskType)) {
            properties.put("OWNER", "DUMMYUSR"); 
        }
        
		// Example: a Command task stores "Command" in the %%$BMCWAIORIGTYPE auto-edit and gets
		// TASKTYPE Dummy.
		if (job.convertToDummyJobs()) {
			taskType = convertAllJobsToDummy(job, taskType);
		}

        properties.put("TASKTYPE", taskType);
        // The properties are copied only after every key, including TASKTYPE, has been put.
        setJobProperties(job);
    }

	private boolean isDummyJob(String taskType) {
		return taskType.equals("Dummy");
	}
	
	private String convertAllJobsToDummy(ZenaJob job, String taskType) {
		final boolean taskIsDummy = isDummyJob(taskType);

		if (!taskIsDummy) {
			job.getAutoedits().put("%%$BMCWAIORIGTYPE", taskType);
		}

		taskType = "Dummy";
		return taskType;
	}

    private void setJobProperties(ZenaJob job) {
        properties.forEach((k, v) -> job.addAttribute(k, v));
    }
    
    public String quoteIfNotQuoted(String str) {
    	if (str != null && !str.isEmpty() ) {
    		// The quote check looks at the trimmed text, but the untrimmed text is wrapped; "abc"
    		// becomes "\"abc\"", while null and "" are returned unchanged.
    		if (!str.trim().matches("^\".*\"$")) {
    			str = String.format("\"%s\"", str);
    		}
    	}
    	
    	return str;
    }
    
    public boolean isWindows() {
    	return job.isWindows();
    }
    
    protected final void setCmdLine(String cmdLine) {
        this.cmdLine = Optional.ofNullable(cmdLine);
    }
    protected final void setMemLib(String memlib) {
        this.memLib =  Optional.ofNullable(memlib);
    }
    protected final void setOnStatements(Properties onStatements) {
        this.onStatements =  Optional.ofNullable(onStatements);
    }
    protected final void setProperties(Map<String,String> timeProperties) {
        this.properties.putAll(timeProperties);
    }

    /**
     * Example: a 70-character job name on Windows becomes its first 60 characters plus ".cmd", 64
     * characters in all.
     */
    protected void setmemName(ZenaJob job) {
		String memname = job.getJobName();
		
		if (memname.length() > 60) {
			memname = memname.substring(0, 60);
		}
		
		memname = String.format("%s%s", memname, (isWindows() ? ".cmd" : ""));
	
		properties.put("MEMNAME", memname);
	}
    
    public abstract String getControlMTaskType();
    
    public Element getEntityDefinition()
	{
		return entityDefinition;
	}

	public void setEntityDefnition(Element entityDefnition) {
		this.entityDefinition= entityDefnition;
	}
	
	protected boolean isEmptyTask() {
		return getEntityAttributes() == null;

	}

}
