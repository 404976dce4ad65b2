/*
 * Extends RulesDataSet with a baseline copy loaded from the same path and a list of rule keys
 * whose current value differs from it. Each setData compares the stored value with the baseline,
 * updates the list, and fires the change action only when the set flips between matching the file
 * and differing from it. init and saveToFile reload the baseline and reset the list.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * rule set that tracks which rules differ from the last loaded or saved state.
 * 
 */
@SuppressWarnings("boxing")
public class RetrivalDataSet extends RulesDataSet {

	/**
	 * Reloaded from the path after init and after each save, so it reflects what the file holds.
	 */
	private RulesDataSet unChangebleDataSet;
	private ArrayList<RuleKey> changedRulesList;
	private boolean isdataSetChanged = false;
	private Actionable changeAction;

	public RetrivalDataSet(RulesDataSet metaDataRuleSet, Path ruleSetPath) {
		super(metaDataRuleSet, ruleSetPath);
	}

	@Override
	public void init() {
		super.init();
		resetUnchangableDataSet();
	}

	@Override
	public void setData(Object newData, String group, String[] path) {
		super.setData(newData, group, path);

		Object oldValue = unChangebleDataSet.getData(group, path);

		// Reread after the super call so the comparison uses the value actually stored, not the
		// raw argument.
		newData = super.getData(group, path);

		// Without a registered change action tracking is skipped, so changes made before
		// setRulesOnChangedAction are not recorded.
		if (newData == null || changeAction == null) {
			return;
		}
		RuleKey ruleKey = new RuleKey(group, path);

		// A key is added when its value first departs from the baseline and removed when it
		// returns; changing rule A and then changing it back leaves the list empty.
		if (!oldValue.equals(newData) && !changedRulesList.contains(ruleKey)) {
			changedRulesList.add(ruleKey);

		}
		if (oldValue.equals(newData) && changedRulesList.contains(ruleKey)) {
			changedRulesList.remove(ruleKey);
		}
		setIsRulesChanged();

	}

	@Override
	public void saveToFile() {
		super.saveToFile();
		resetUnchangableDataSet();
	}

	private void resetUnchangableDataSet() {
		unChangebleDataSet = new RulesDataSet(rulesMetaData, ruleSetPath);
		changedRulesList = new ArrayList<RuleKey>();
		changedRulesList.clear();
		setIsRulesChanged();
	}

	public void setRulesOnChangedAction(Actionable onchangedAction) {
		changeAction = onchangedAction;
	}

	private void setIsRulesChanged() {
		// Returns early unless the changed state flips; a second differing rule while already
		// changed fires nothing.
		if (isdataSetChanged && !changedRulesList.isEmpty()
				|| (!isdataSetChanged && changedRulesList.isEmpty())) {
			return;
		}
		isdataSetChanged = !changedRulesList.isEmpty();

		if (changeAction != null) {
			changeAction.act();
		}

	}

	public boolean isRulesSameAsFile() {
		return !isdataSetChanged;
	}

	/**
	 * Equality covers group, path contents and the owning data set, so keys from different
	 * RetrivalDataSet instances never match.
	 */
	private class RuleKey {
		private String group;
		private String[] path;

		public RuleKey(String group, String[] path) {
			super();
			this.group = group;
			this.path = path;
		}

		@SuppressWarnings("hiding")
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((group == null) ? 0 : group.hashCode());
			result = prime * result + Arrays.hashCode(path);
			return result;
		}

		@SuppressWarnings({ "hiding", "nls" })
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			RuleKey other = (RuleKey) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (this.group == null) {
				if (other.group != null) {
					return false;
				}
			} else if (!this.group.equals(other.group)) {
				return false;
			}
			if (!Arrays.equals(this.path, other.path)) {
				return false;
			}
			return true;
		}

		private RetrivalDataSet getOuterType() { 
			return RetrivalDataSet.this;
		}

		@Override
		public String toString() { 
			return group + Arrays.toString(path);
		}
	}

}
