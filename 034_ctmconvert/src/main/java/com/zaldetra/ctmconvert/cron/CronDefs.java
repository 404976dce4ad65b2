/*
 * Scans the data source directory for files named like user%machine.txt, groups the users found
 * for each machine, and exposes each machine as one top-level entity whose child-list attribute
 * holds those users. init must run before getTopLevelEntities or hasChildren, because both read
 * the machine table it builds. The constructor copies the first-day-of-week cron rule from the
 * current rules into Params. getTopLevelEntities builds its list once, keeps only machines
 * accepted by the rules' filter handler, and returns the same cached list on later calls; spawnJob
 * wraps any attributes in a smart-table CronJob.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zaldetra.ctmconvert.cron.CronGlobals.AH_COMMAND;
import static com.zaldetra.ctmconvert.cron.CronGlobals.AH_HEADER;
import static com.zaldetra.ctmconvert.cron.CronGlobals.AH_ID;
import static com.zaldetra.ctmconvert.cron.CronGlobals.CONFIGURATION_MACHINE;
import static com.zaldetra.ctmconvert.cron.CronGlobals.FILE_NAME_SEPARATOR;
import static com.zaldetra.ctmconvert.cron.CronGlobals.FILE_NAME_SUFFIX;
import static com.zaldetra.ctmconvert.cron.CronGlobals.RULE_GROUP_NAME_CRON_RULES;
import static com.zaldetra.ctmconvert.cron.CronGlobals.RULE_NAME_FIRST_DAY_OF_WEEK;

public class CronDefs implements SourceDefinitions  {

	private ArrayList<String> messages = new ArrayList<String>();
	/**
	 * Maps a machine name to a comma-terminated list of user names, for example "root,app,"; it is
	 * filled only by init.
	 */
	private HashMap<String, String> cronTables;
	private AttrHolderList top_level_parents;
	private RulesDataSet rules;

	public CronDefs() {
		rules = RuleManager.instance().getCurrentRules();
		Params.instance().setFirstDayOfTheWeek(rules.getStringRule(RULE_GROUP_NAME_CRON_RULES, new String[] {RULE_NAME_FIRST_DAY_OF_WEEK}));
	}
	
	public AttrHolderList getTopLevelEntities() {
		if(top_level_parents == null) {
			top_level_parents = new AttrHolderList();
			HashMap<String, String> filterDetails = new HashMap<String, String>();
			for(String machine : cronTables.keySet()) {
				// The eleven values follow the eleven AH_HEADER columns: ID and MachineName are
				// the machine, ChildList is the user list, and Command stays empty, so
				// isContainerEntity reports every machine entity as a container.
				IAttrHolder newAh = new AttrHolder(new String[] {machine, machine, "", cronTables.get(machine), "", "", "", "", "", "", ""}, AttrHolder.buildHeadersMap(AH_HEADER));
				// The one map is reused on every pass, so the machine key is overwritten rather
				// than added to.
				filterDetails.put(CONFIGURATION_MACHINE, machine);
				if(rules.getFilterHandler().isFilter(filterDetails))
					top_level_parents.add(newAh);
			}
		}
		return top_level_parents;
	}

	public AttrHolderList getChildren(String parentEntityId) {
		return null;
	}

	public void finalize_() {
		CronRbcGenerator.destroy();
	}

	public void init() throws ConvertorCancelClickException{
		File dataSourceDirectory = new File(Params.instance().getDatasourcePath());
		cronTables = new HashMap<String, String>();
		// The first group is greedy, so the split falls at the last separator before the suffix:
		// "root%host1.txt" gives user "root" and machine "host1", while "a%b%c.txt" gives user
		// "a%b" and machine "c".
		Pattern cronFileNamePattern = Pattern.compile("(.*)" + FILE_NAME_SEPARATOR + "(.*)" + Pattern.quote(FILE_NAME_SUFFIX));
		
		for(File cronFile : dataSourceDirectory.listFiles()) {
			Matcher matcher = cronFileNamePattern.matcher(cronFile.getName());
			if(matcher.matches()) {
				String machine = matcher.group(2);
				String user = matcher.group(1);
				String userList = cronTables.containsKey(machine)?cronTables.get(machine):"";
				// Users are appended in directory-listing order, each followed by a comma.
				userList += user + ",";
				cronTables.put(machine, userList);
			}
		}	
		
	}

	public SchedEntity spawnJob(String table, IAttrHolder attributes) {
		return new CronJob(SchedEntity.TYPE.SMART_TABLE, attributes, null, this);
	}

	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {
		return null;
	}

	public String getIdFieldName() {
		return AH_ID;
	}

	public String getEntNameFieldName() {
		return AH_ID;
	}

	public String getParentEntFieldName() {
		return null;
	}

	public boolean hasChildren(String entId) {
		// Every key stored by init has at least one user, so this is true for any machine that
		// init recorded.
		return cronTables.containsKey(entId) && !cronTables.get(entId).isEmpty(); 
	}

	public void createDependencies(String root) {}

	public void applyFilter(String root) {}

	public List<Properties> getJobInconds(SchedEntity job) {return null;}

	public List<Properties> getJobOutconds(SchedEntity job) {return null;}

	public List<Properties> getJobOnstmts(SchedEntity job) {return null;}

	public List<Properties> getJobControlRes(SchedEntity job) {return null;}

	public Set<Properties> createTags(String root) {return null;}

	public boolean isStandAloneGrouped() {return false;}

	public boolean isContainerEntity(IAttrHolder entAttr) {
		return entAttr.getAttr(AH_COMMAND).isEmpty();
	}

	public ArrayList<String> getGeneralMessages() {
		return messages;
	}

	public RulesDataSet getRules() {
		return rules;
	}

}
