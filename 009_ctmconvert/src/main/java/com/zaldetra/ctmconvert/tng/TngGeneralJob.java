package com.zaldetra.ctmconvert.tng;

import java.util.List;

/**
 * Common accessors for job types: set, job, jno, trid and trev identifiers, critkeys, and the
 * predecessor and trigger lists, all handled as plain strings and lists.
 */
public interface TngGeneralJob {
	
	void setSetId(String setId);
	String getSetId();
	
	void setJobId(String jobId);
	String getJobId();
	
	void setJnoId(String jnoId);
	String getJnoId();
	
	void setTrid(String trid);
	String getTrid();
	
	void setTrev(String trev);
	String getTrev();

	/**
	 * @return the list of predecessors
	 */
	List<TngPredecessorJob> getPredecessorList();

	/**
	 * @param predecessorList the list of predecessors to set
	 */
	void setPredecessorList(List<TngPredecessorJob> predecessorList);
	
	/**
	 * @return the list of triggers
	 */
	List<TngTrigger> getTriggerList(); 
	
	/**
	 * @param triggerList the list of triggers to set
	 */
	void setTriggerList(List<TngTrigger> triggerList);

	/**
	 * @return critkeys
	 */
	public String getCritkeys();

	/**
	 * @param critkeys to set
	 */
	public void setCritkeys(String critkeys);

}
