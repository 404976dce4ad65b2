/*
 * Finds a jobnet's rules by walking up the parent chain to the topmost jobnet and reading that
 * jobnet's rules through Jp1Scheduler.getJobnet. The walk stops at a jobnet that has no parent or
 * whose parent is a group ("ty" equal to "g"). It climbs through parents that are jobnets ("n"),
 * and any other parent type raises UnRootedJobnetException.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.Jobnet;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

import java.util.List;
import java.util.Optional;

public class RootJobnetRulesGetter implements Jp1Scheduler.RulesGetter {

	private final Jp1Scheduler jp1Scheduler;
	private DataObject dataObject;

	public RootJobnetRulesGetter(Jp1Scheduler jp1Scheduler, DataObject dataObject){
		this.jp1Scheduler = jp1Scheduler;
		this.dataObject = dataObject;
	}

	@Override
	public List<JobnetRule> getRules(Integer jobnetId) {
		Jobnet rootJobNet = getRootJobnet(jobnetId);
		return rootJobNet.getRules();
	}

	/**
	 * Example: jobnet 7 under jobnet 5 under group 1 recurses from 7 to 5. Because 5's parent is a
	 * group, jobnet 5 is returned. The recursion depth equals the jobnet nesting depth.
	 */
	public Jobnet getRootJobnet(Integer jobnetId) {

		Optional<Integer> parent = dataObject.getParent(jobnetId);
		if (!parent.isPresent())
			{
			return  jp1Scheduler.getJobnet(jobnetId);
			}
		if (isGroupType(parent.get())){
			return jp1Scheduler.getJobnet(jobnetId);
		}
		else if (isJobnetType(parent.get())){
			return getRootJobnet(parent.get());
		}
		// The jobnet's UNIT_NAME, or "not found" when it has none, goes into the exception
		// message.
		Optional<String> name = dataObject.findFirstAttribute("UNIT_NAME", jobnetId);
		throw new UnRootedJobnetException(name.orElse("not found"));
	}

	private static class UnRootedJobnetException extends RuntimeException{

		public UnRootedJobnetException(String jobnet) {
			super("In the input data jobnet: \""+ jobnet+ "\" is not contained inside a Group."
					+ "To convert the data, every jobnet should be included in a Group context."
					+ "Ensure that the group context exists in the input data.");
		}
	}
	private boolean isJobnetType(Integer id) {
		String unitType = getUnitType(id);
		if (unitType != null && unitType.equals("n")){
			return true;
		}
		return false;
	}


	private boolean isGroupType(Integer id) {
		String unitType = getUnitType(id);
		if (unitType != null && unitType.equals("g")){
			return true;
		}
		return false;
	}


	/**
	 * Returns the first "ty" value, or null when the entity has none. A null makes both
	 * isGroupType and isJobnetType false, which leads getRootJobnet to throw.
	 */
	private String getUnitType(Integer id) {
		List<String> values = dataObject.getAttribute("ty", id);
		if (!values.isEmpty()){
			return values.get(0);
		}
		return null;
	}
}
