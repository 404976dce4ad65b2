/*
 * Holds one schedule-job record together with the job definition and parameter rows linked to it,
 * and reads the workstation and job names out of its job field. The constructor stores the record
 * and sets name by passing its ID to createAliasFromFullId. The job definition arrives later
 * through setJobAttributes, so getJobAttributes returns null until that call.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

public class TwsJobAttributes {
    
    private String name;
    private IAttrHolder jobAttributes;
    private IAttrHolder scheduleJob;
    private AttrHolderList scheduleJobParms;
    
    TwsJobAttributes(IAttrHolder schedJob){
        
        this.scheduleJob = schedJob;
        
        this.name = TwsGlobals.createAliasFromFullId(schedJob.getAttr(TwsGlobals.SCHEDULEJOBS_ID));
        
        }
    
    /**
     * The list is created on the first add, so getscheduleJobParms returns null for a job with no
     * parameter rows.
     */
    public void addtoscheduleJobParms(IAttrHolder scheduleJobParams){
        if (this.scheduleJobParms == null){
            this.scheduleJobParms = new AttrHolderList();
        }
        this.scheduleJobParms.add(scheduleJobParams);
    }

    /**
     * @return the schedule job parameters
     */
    public AttrHolderList getscheduleJobParms() {
        return scheduleJobParms;
    }

    /**
     * @return the jobAttributes
     */
    public IAttrHolder getJobAttributes() {
        return jobAttributes;
    }

    public IAttrHolder getscheduleJob() {
        return scheduleJob;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param jobAttr the jobAttributes to set
     */
    public void setJobAttributes(IAttrHolder jobAttr) {
        this.jobAttributes = jobAttr;
    }
    
    public String getJobNameWithoutCpu(){
        
        String jobName = this.scheduleJob.getAttr(TwsGlobals.SCHEDULEJOBS_JOB);
        String jobNameWithoutCpu;
        
        // Try to split by spaces or tabs; otherwise the CPU is separated by "#"
        String jobNamePartsbySpace[] = jobName.split("[ \t]+");
        
        if (jobNamePartsbySpace.length == 3) {
            jobNameWithoutCpu = jobNamePartsbySpace[2];
        
        } else {
        
            String jobNameParts[] = jobName.split("#");
            
            if (jobNameParts.length > 1){
                jobNameWithoutCpu = jobNameParts[1];
            } else {
                jobNameWithoutCpu = jobName;
            }
        }
        return jobNameWithoutCpu;
        }
    
    
    public String getCpuOfJob(){
        String jobName = this.scheduleJob.getAttr(TwsGlobals.SCHEDULEJOBS_JOB);
        String cpuName = "";
        
        // For example, X1#J1 yields X1. Without a # the result is the empty string, not null.
        String jobNameParts[] = jobName.split("#");
                
        if (jobNameParts.length > 1){
            cpuName = jobNameParts[0];
        }
           
        return cpuName;
    }
}
