package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

/**
 * Each setter chooses one way to run the job: a command line, a script file, or an embedded
 * script. It removes the attributes that belong only to the other ways.
 */
public class OsParametersAPI {
    private CtmBaseEntity entity;

    public OsParametersAPI(CtmBaseEntity entity){

        this.entity = entity;
    }

    /**
     *
     * Setting this command line
     * @param command
     */
    public void setCommand(String command){
        // Command mode drops the member name, library and in-stream script, and marks the job as
        // not in-stream.
        entity.addAttribute("CMDLINE", command);
        entity.addAttribute("TASKTYPE","Command");
        //delete not needed parameters
        entity.removeAttribute("MEMNAME");
        entity.removeAttribute("MEMLIB");
        entity.removeAttribute("INSTREAM_JCL");
        entity.addAttribute("USE_INSTREAM_JCL", "N");
    }

    public String getRunAs(){
        return entity.getAttribute("OWNER");
    }
    public void setRunAs(String runas){
        entity.setRunAs(runas);
    }

    public String getPostCommand(){
       return entity.getVariableByName("%%POSTCMD");
    }
    public void setPostCommand(String postCommand){
        entity.setVariable("%%POSTCMD", postCommand);
    }
    public String getPreCommand(){
       return entity.getVariableByName("%%PRECMD");
    }

    public void setPreCommand(String preCommand){
        entity.setVariable("%%PRECMD", preCommand);
    }

    /**
     * Setting a file path that contain the Script/Job to execute. the instream command will be set to NO (not embedded Job)
     * @param filePath
     */
    public void setScriptFilePath(String filePath){
        // The path goes to MEMLIB and the name goes to MEMNAME (see setScriptFileName). Each
        // setter leaves the other's attribute as it is, so a full file reference needs both calls.
        entity.addAttribute("TASKTYPE", "Job");
        entity.addAttribute("MEMLIB", filePath);
        entity.addAttribute("USE_INSTREAM_JCL","N");
        //delete not needed parameters
        entity.removeAttribute("INSTREAM_JCL");
        entity.removeAttribute("CMDLINE");
    }

    public void setScriptFileName(String fileName){
        entity.addAttribute("TASKTYPE", "Job");
        entity.addAttribute("MEMNAME", fileName);
        entity.addAttribute("USE_INSTREAM_JCL","N");
        //delete not needed parameters
        entity.removeAttribute("INSTREAM_JCL");
        entity.removeAttribute("CMDLINE");
    }
    /**
     * Setting the Script/Job to execute. the instream command will be set to YES (embedded Job)
     * @param script Script/Job to execute
     */
    public void setEmbeddedScript(String script ){
        // Removes the library but keeps any MEMNAME already set.
        entity.addAttribute("TASKTYPE", "Job");
        //delete not needed parameters
        entity.removeAttribute("MEMLIB");

        entity.addAttribute("USE_INSTREAM_JCL","Y");
        entity.addAttribute("INSTREAM_JCL", script);

        entity.removeAttribute("CMDLINE");
    }

    /**
     * Sets in-stream mode without writing INSTREAM_JCL, so any script text already present is
     * kept.
     */
    public void setEmbeddedScriptFileName(String fileName){
        entity.addAttribute("TASKTYPE", "Job");
        //delete not needed parameters
        entity.removeAttribute("MEMLIB");
        entity.addAttribute("MEMNAME",fileName);

        entity.addAttribute("USE_INSTREAM_JCL","Y");
        entity.removeAttribute("CMDLINE");
    }
}
