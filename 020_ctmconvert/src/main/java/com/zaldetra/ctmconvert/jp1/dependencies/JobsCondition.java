package com.zaldetra.ctmconvert.jp1.dependencies;

/**
 * One predecessor-to-successor dependency, keyed by the predecessor's unit ID.
 */
public class JobsCondition {

	public enum EndStatus{
		ENDED_OK,
		ENDED_NOT_OK
	}
	private boolean isEndedOK;
	private String jobA; 
	private String jobB;
	private Integer jobA_Id;
	/**
	 * 
	 * @param jobA_Id - the ID of the predecessor unit
	 * @param jobA - the name of the predecessor unit
	 * @param jobB - the name of the successor unit
	 * @param endStatus - the end status the condition stands for
	 */
	public JobsCondition(Integer jobA_Id, String jobA, String jobB, EndStatus endStatus){
		this.jobA_Id = jobA_Id;
		this.jobA = jobA; 
		this.jobB = jobB;
		// Any status other than ENDED_OK, including null, is stored as not OK.
		isEndedOK = (endStatus == EndStatus.ENDED_OK);
	}
	public String getJobA() {
		return jobA;
	}
	public void setJobA(String ja) {
		jobA = ja;
	}
	public String getJobB() {
		return jobB;
	}
	public void setJobB(String jb) {
		jobB = jb;
	}
	public boolean getIsOkStatus() {
		return isEndedOK;
	}
	public void setIsOkStatus(boolean toSet) {
		isEndedOK = toSet;
	}
	/**
	 * Unboxes jobA_Id, so a null ID from the constructor throws NullPointerException here.
	 */
	public int getJobA_Id() {
		return jobA_Id;
	} 
}
