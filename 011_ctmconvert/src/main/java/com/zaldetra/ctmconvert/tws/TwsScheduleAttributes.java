/*
 * Holds one schedule's data: its name from the holder's "ID" attribute, the holder itself, its
 * jobs keyed by name, its parameter records and a map from each real job name to its alias names.
 * The parameter list and the alias map are created only on the first addToParams or mapAlias call,
 * so getParams and getAliasMap return null until then. getAliases returns null both when no alias
 * was ever mapped and when the given job has none.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

public class TwsScheduleAttributes {

	private String name;

	private HashMap<String, TwsJobAttributes> jobs;
	private IAttrHolder attributes;
	private AttrHolderList scheduleParams;

	/**
	 * real job name to the set of its alias names in this schedule
	 */
	private HashMap<String, HashSet<String>> aliases;

	public TwsScheduleAttributes(IAttrHolder schedule) {
		this.name = schedule.getAttr("ID");
		this.attributes = schedule;
		jobs = new HashMap<>();
	}

	public IAttrHolder getAttributes() {

		return this.attributes;
	}

	public AttrHolderList getParams() {

		return this.scheduleParams;
	}

	public void addToParams(IAttrHolder newParam) {
		if (scheduleParams == null) {
			scheduleParams = new AttrHolderList();
		}
		scheduleParams.add(newParam);
	}

	public HashMap<String, TwsJobAttributes> getJobs() {
		return jobs;
	}

	public String getName() {
		return name;
	}

	/**
	 * Aliases are kept in a set, so mapping the same alias twice to one real job stores it once.
	 */
	public void mapAlias(String real, String alias) {
		if (aliases == null) {
			aliases = new HashMap<>();
		}

		if (aliases.get(real) == null) {
			aliases.put(real, new HashSet<String>());
		}

		aliases.get(real).add(alias);
	}

	public HashSet<String> getAliases(String name) {
		return aliases == null ? null : aliases.get(name);
	}

	public HashMap<String, HashSet<String>> getAliasMap() {

		return aliases;
	}

	/**
	 * Returns a new list of the matching jobs, in the map's unspecified iteration order.
	 */
	public List<TwsJobAttributes> getJobs(Predicate<TwsJobAttributes> jobPredicate) {
		List<TwsJobAttributes> jobList = new ArrayList<>();

		for (TwsJobAttributes job : jobs.values()) {
			if (jobPredicate.test(job)) {
				jobList.add(job);
			}
		}

		return jobList;
	}

	public void addJob(String jobName, TwsJobAttributes job) {
		// A job added under a name already in use replaces the earlier job.
		jobs.put(jobName, job);

	}

}
