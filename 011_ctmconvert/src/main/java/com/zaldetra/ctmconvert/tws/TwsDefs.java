/*
 * Loads workload definitions from a folder of CSV streams and presents them to the converter as
 * top-level entities and jobs. `loadFiles` must run before `init`. During loading, the table
 * loaders receive `this` and fill the shared `schedules` map, the job table is built from that
 * map, and the time zone data is read. `init` then builds the top-level list from the schedules,
 * adds orphan jobs to it, and applies the rule-based filter. Dependency, run cycle, time zone and
 * naming work is handed to helper objects created in the constructor and exposed through getters.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.CsvFileInputStreamFolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.tws.tasks.TaskFactory;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;

/**
 *
 * TwsDefs keeps information about the IWS definitions.
 *
 */
public class TwsDefs implements SourceDefinitions
{
	//~ Instance/static variables ..............................................
	private RulesDataSet rules;
	/**
	 * Keyed by schedule ID, filled by the table loaders in loadFiles; isContainerEntity and
	 * hasChildren treat a key here as a container.
	 */
	private HashMap<String, TwsScheduleAttributes> schedules = new HashMap<String, TwsScheduleAttributes>();
	private ArrayList<String> messages = new ArrayList<String>();
	/**
	 * Null until getTopLevelEntities first builds it; init adds orphan jobs to it and applyFilter
	 * swaps in a filtered copy.
	 */
	private AttrHolderList top_level_parents = null;
	/**
	 * Null means the filter handler has not been asked yet; see getIncludeType and getOrCondition.
	 */
	private Boolean m_isIncludeType = null;
	private Boolean m_isOrCond = null;
	/**
	 * Loaded lazily by getCpus.
	 */
	private CpuTable cpus;
	private jobsTable allJobs;
	private final TwsUniqueConditionNameGenerator uniqueConditionNameGenerator;
	private final DependencyCreator dependencyCreator;
	private final RuncycleConvertor runcycleConvertor;
	private ScheduleTable scheduleTable;
	private TwsTimeZone timeZone;
	private final UniqueValueGenerator uniqueValueGenerator;
	private final TaskFactory taskFactory;

	//~ Methods ................................................................
	public TwsDefs(RulesDataSet rules)
	{
		this.rules = rules;
		this.uniqueConditionNameGenerator = new TwsUniqueConditionNameGenerator("_", this.rules);
		dependencyCreator = new DependencyCreator(this.rules);
		runcycleConvertor = new RuncycleConvertor(this.rules);
		uniqueValueGenerator = new UniqueValueGenerator();
		taskFactory = new TaskFactory();
	}

	/**
	 * The job table is built on the schedules map only after the four schedule-related tables have
	 * loaded into it; the time zone streams are read last.
	 */
	public void loadFiles(CsvFileInputStreamFolder csvFolder)
	{
		scheduleTable = new ScheduleTable(this);
		this.scheduleTable.load(csvFolder.getFileInputStreamByKey("schedule"));
		new scheduleParamsTable(this).load(csvFolder.getFileInputStreamByKey("scheduleParams"));
		new ScheduleJobsTable(this).load(csvFolder.getFileInputStreamByKey("scheduleJobs"));
		new ScheduleJobsParamsTable(this).load(csvFolder.getFileInputStreamByKey("scheduleJobsParams"));
		allJobs = new jobsTable(getSchedules());
		allJobs.load(csvFolder.getFileInputStreamByKey("jobs"));
		final InputStream tWSTimeZoneInputStream = csvFolder.getFileInputStreamByKey("TimeZones.dat");
		final InputStream ctmTimeZoneInputStream = csvFolder.getFileInputStreamByKey("ctmTimeZones.dat");
		// getDefaultTz reads this field, so it needs loadFiles to have run.
		this.timeZone = new TwsTimeZone(tWSTimeZoneInputStream, ctmTimeZoneInputStream);
	}

	public void addGeneralMessage(String msgId)
	{
		Reporter.addMessage(messages, msgId, "General", new String[0]);
	}

	/**
	 * Apply filter to extracted data
	 */
	@Override
	public void applyFilter(String root)
	{
		// The root argument is not used; if the top-level list was never built there is nothing to
		// filter and it stays null.
		AttrHolderList filteredList = new AttrHolderList();
		if (top_level_parents == null)
		{
			return;
		}

		for (IAttrHolder parent : top_level_parents)
		{
			if (isFilter(parent))
			{
				filteredList.add(parent);
			}
		}

		// A new list object replaces the old one, so a list returned earlier by
		// getTopLevelEntities keeps its unfiltered contents.
		top_level_parents = null;
		top_level_parents = filteredList;
	}

	/**
	 * Tells whether the given top level entity passes the configured filter conditions.
	 */
	private boolean isFilter(IAttrHolder record)
	{
		// In AND mode the loop stops at the first miss with false, and in OR mode at the first
		// match with true; otherwise rc holds the last result. Example, AND mode with conditions
		// CPU Name=M* and Schedule Name=DAILY against ID "MASTER#WEEKLY": the first condition
		// matches, the second misses, so rc is false and include mode drops the record. With no
		// conditions rc stays true.
		boolean rc = true;
		boolean isInclude = getIncludeType(); // for optimization purposes
		boolean isOrCondition = getOrCondition(); // for optimization purposes

		ArrayList<Map.Entry<String, String>> filters = rules.getFilterHandler().getConditions();

		for (Map.Entry<String, String> entry : filters)
		{
			String field = entry.getKey();
			String regVal = entry.getValue();
			String schedule = record.getAttr("ID");
			// The limit of 2 keeps any later '#' in the second part, so "CPU#SCHED#X" gives "CPU"
			// and "SCHED#X"; any other field name is compared against the empty string.
			String[] schedArr = schedule.split("#", 2);
			String recordVal = "";
			if (field.equalsIgnoreCase("CPU Name"))
			{
				recordVal = schedArr[0];
			}
			else if (field.equalsIgnoreCase("Schedule Name"))
			{
				recordVal = schedArr[1];
			}
			boolean funcRC = matchWildcard(recordVal, regVal);
			if (funcRC)
			{
				if (!isOrCondition)
				{
					rc = true;
				}
				else
				{
					rc = true;
					break;
				}
			}
			else
			{
				if (isOrCondition)
				{
					rc = false;
				}
				else
				{
					rc = false;
					break;
				}
			}
		}
		// Exclude mode inverts the result, so with no conditions it drops every record.
		if (isInclude)
		{
			return rc;
		}
		else
		{
			return !rc;
		}
	}

	/**
	 * Cached after the first call, so later changes in the filter handler are not seen by this
	 * instance.
	 */
	private boolean getIncludeType()
	{
		if (m_isIncludeType == null)
		{
			m_isIncludeType = rules.getFilterHandler().isInclude();
		}

		return m_isIncludeType;
	}

	private boolean getOrCondition()
	{
		if (m_isOrCond == null)
		{
			m_isOrCond = rules.getFilterHandler().isOr();
		}

		return m_isOrCond;
	}

	private boolean matchWildcard(String value, String expr)
	{
		// Both * and \* become .*, and both ? and \? become .; the rest of the expression is used
		// as a regex as written. For example "AB*" and "AB\*" both become "AB.*", which matches
		// "ABC".
		String regExp = expr.replace("\\*", "*").replace("\\?", "?");
		regExp = regExp.replace("*", ".*").replace("?", ".");

		// String.matches needs the whole value to match, so "AB.*" does not match "XABC".
		return value.matches(regExp);
	}

	@Override
	public void createDependencies(String root)
	{
	}

	@Override
	public Set<Properties> createTags(String root)
	{
		return Collections.emptySet();
	}

	@Override
	public void finalize_()
	{
	}

	@Override
	public AttrHolderList getChildren(String parentEntityId)
	{
		return null;
	}

	@Override
	public String getEntNameFieldName()
	{
		return null;
	}

	@Override
	public ArrayList<String> getGeneralMessages()
	{
		return messages;
	}

	@Override
	public String getIdFieldName()
	{
		return "ID";
	}

	@Override
	public List<Properties> getJobControlRes(SchedEntity job)
	{
		return null;
	}

	@Override
	public List<Properties> getJobInconds(SchedEntity job)
	{
		return null;
	}

	@Override
	public List<Properties> getJobOnstmts(SchedEntity job)
	{
		return null;
	}

	@Override
	public List<Properties> getJobOutconds(SchedEntity job)
	{
		return null;
	}

	@Override
	public String getParentEntFieldName()
	{
		return null;
	}

	@Override
	public AttrHolderList getTopLevelEntities()
	{
		// Later calls return this same list, including any orphan jobs added by init and the
		// effect of filtering.
		if (top_level_parents != null)
		{
			return top_level_parents;
		}

		top_level_parents = new AttrHolderList();
		for (TwsScheduleAttributes sched : schedules.values())
		{
			top_level_parents.add(sched.getAttributes());
		}

		return top_level_parents;
	}

	/**
	 * Applies the configured filter to the top level entities.
	 */
	private void filter()
	{
		// applyFilter ignores its argument, so this value has no effect.
		String topLevel = "0";
		this.applyFilter(topLevel);
	}

	@Override
	public boolean hasChildren(String entId)
	{
		// False both for IDs that are not schedules and for schedules without jobs.
		return schedules.containsKey(entId) && !schedules.get(entId).getJobs().isEmpty();
	}

	@Override
	public void init() throws ConvertorCancelClickException
	{
		// Builds the schedule list first so that the orphan jobs can be appended to it; filter
		// runs last, so orphans are subject to the same conditions. allJobs is set only by
		// loadFiles.
		this.getTopLevelEntities();
		HashMap<String, IAttrHolder> orphan = allJobs.getOrphanJobs();

		top_level_parents.addAll(orphan.values());

		filter();
	}

	@Override
	public boolean isContainerEntity(IAttrHolder entAttr)
	{
		// Orphan jobs added by init are not keys of schedules, so they count as non-containers.
		return this.schedules.containsKey(entAttr.getAttr(this.getIdFieldName()));
	}

	public boolean isStandAloneGrouped()
	{
		// Exact, case-sensitive comparison with "OneTable".
		return this.rules.getStringRule("TWS rules", "GROUP_STANDALONE_JOBS_IN_ONE_TABLE").equals("OneTable");
	}

	@Override
	public SchedEntity spawnJob(String table, IAttrHolder attributes)
	{
		// A standalone job keeps its full ID and has no parent.
		return TwsJob.createTwsJob(attributes.getAttr(this.getIdFieldName()), null, this);
	}

	@Override
	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes)
	{
		// Inside a parent, the full ID is turned into an alias before the job is created.
		String jobId = TwsGlobals.createAliasFromFullId(attributes.getAttr(this.getIdFieldName()));
		return TwsJob.createTwsJob(jobId, (TwsJob) parent, this);
	}

	public HashMap<String, TwsScheduleAttributes> getSchedules()
	{
		return schedules;
	}

	public TwsJobAttributes getJobAttributes(String jobId, String schedId)
	{
		// schedId must be a key of schedules, since the schedule is looked up before its job map.
		return this.schedules.get(schedId).getJobs().get(jobId);
	}

	public void createDeps(String predecessors, String receivingID)
	{
		dependencyCreator.createdeps(predecessors, receivingID);
	}

	public ArrayList<DependencySide> getConditionGettersBySender(String outJob)
	{
		// Returns null rather than an empty list when the sender has no recorded conditions.
		return this.dependencyCreator.containsKey(outJob) == true ? this.dependencyCreator.get(outJob) : null;

	}

	public boolean isConditionSent(String conditionSender)
	{
		return this.dependencyCreator.containsKey(conditionSender);
	}

	/**
	 * Returns an instance of the table containing CPUs data. If the table was not yet loaded, then
	 * it is loaded first.
	 *
	 * @return the table instance
	 */
	public CpuTable getCpus()
	{
		if (this.cpus == null)
		{
			cpus = new CpuTable();
			// The file name is appended directly, so the datasource path must already end with a
			// separator.
			cpus.load(Params.instance().getDatasourcePath() + "cpus.csv");
		}
		return cpus;
	}

	public String getDefaultTz()
	{
		String toRet = this.timeZone.convertTimezone(this.getCpus().getMasterTz());
		// A time zone that cannot be converted is reported as an empty string.
		return toRet == null ? "" : toRet;
	}

	public TwsTimeZone getTimeZone()
	{
		return this.timeZone;
	}

	public RuncycleConvertor getRunCycleConvertor()
	{
		return this.runcycleConvertor;
	}

	public IAttrHolder getJobAttributes(String id)
	{
		// Looks the job up across all loaded jobs, unlike the overload above, which goes through a
		// schedule.
		return this.allJobs.getJobAttributes(id);

	}

	public Optional<String> getJobOriginalNode(String idwithoutNode)
	{
		return this.allJobs.getJobNodeByNameWithoutNode(idwithoutNode);
	}

	public TwsUniqueConditionNameGenerator getuniqueConditionNameGenerator()
	{
		return this.uniqueConditionNameGenerator;
	}

	public String getConditionFormatRule()
	{
		return this.rules.getStringRule("TWS rules", "CONVERT_TO_FORMAT");
	}

	public ScheduleTable getScheduleTable()
	{
		return scheduleTable;
	}

	public RulesDataSet getRules()
	{

		return this.rules;
	}

	/**
	 * @return the unique value generator
	 */
	public UniqueValueGenerator getUniqueValueGenerator()
	{
		return this.uniqueValueGenerator;
	}

	public TaskFactory getTaskFactory()
	{
		return this.taskFactory;
	}

}
