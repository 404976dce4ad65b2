/*
 * Collects the RBC objects a job should carry. They come from the job's own event, or from the
 * nearest ancestor holding one when the job inherits, or else a NEVER_RUN_TAG marker; then the
 * RBCs of all descendants are merged in. Each lookup builds an RbcFactory with callbacks into this
 * object's tables, and a nonzero job offset shifts and renames the generated RBCs through
 * OffsetCalendarSupport. Descendants come from the injected childRetriever. An event id that is
 * missing from the event table raises RuntimeException.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class RbcRetriever {
	private static final int JOBMST_TYPE_GROUP = 1;

	private static final String NEVER_RUN_TAG = "NEVER_RUN_TAG";

	/**
	 * Kept as an Integer so it compares with equals against the Integer values that getAttrAsInt
	 * returns.
	 */
	private static final Integer UNDEFINED_CALENDAR = 0;
	private RecordsHolder evntMstTable;
	private RecordsHolder evntYearTable;
	private RecordsHolder evntConditionTable;
	private RecordsHolder evntChildTable;
	private RecordsHolder jobMstTable;
	private RecordsHolder jobDtlTable;
	/**
	 * Given a job id, returns that job's child job records; a null result is treated as having no
	 * children.
	 */
	private Function<Integer, List<IAttrHolder>> childRetriever;

	public RbcRetriever(
			RecordsHolder evntMstTable,
			RecordsHolder jobMstTable,
			RecordsHolder jobDtlTable,
			RecordsHolder evntYearTable,
			RecordsHolder evntChildTable,
			RecordsHolder evntConditionTable,
			Function<Integer, List<IAttrHolder>> childRetriever)
	{
		this.evntMstTable = evntMstTable;
		this.jobDtlTable = jobDtlTable;
		this.jobMstTable = jobMstTable;
		this.evntYearTable = evntYearTable;
		this.evntChildTable = evntChildTable;
		this.evntConditionTable = evntConditionTable;
		this.childRetriever = childRetriever;
	}

	/**
	 * Clears the shared rename set, so the next run reports renames afresh.
	 */
	public static void resetReportedOffsetRenames() {
		OffsetCalendarSupport.resetReportedOffsetRenames();
	}

	/**
	 * Build the set of {@link RBC}s for a job from its own calendar, or the
	 * calendar inherited from an ancestor, and append the RBCs of all its
	 * descendants whose names are not yet present.
	 */
	public Set<RBC> getRbcsFor(int jobMstId) {
		LinkedHashSet<RBC> retSet = new LinkedHashSet<RBC>();
		IAttrHolder jobMstRecord = jobMstTable.get(jobMstId);

		int evntMstId = jobMstRecord.getAttrAsInt("EVNTMST_ID");

		// Add our own Rbcs from our calendar
		if (isDentifiedEvent(evntMstId)) {
			validateEventExistInEventTable(jobMstRecord, evntMstId);
			List<RBC> rbcs = new RbcFactory(
					this::getEvntGroupChildren,
					this::getEventYearListByID,
					this::getEventConditionsListByID,
					this::getEventMstByID)
							.generateRbcs(
									this.evntMstTable.get(evntMstId));
			rbcs
					.forEach(rbc -> addJobLevelOffset(rbc, jobMstRecord));
			retSet.addAll(rbcs);
		} else if (isCalendarInherited(jobMstRecord)) {
			retSet.addAll(inheritRbcFromAncestor(jobMstRecord));
		} else if (jobMstRecord.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP)) { // Group with no events
			retSet.add(new RBC(NEVER_RUN_TAG));
		}

		// An inactive sub-group gets the marker as well as any RBCs it already has.
		if (isInactiveSub(jobMstRecord)) {
			retSet.add(new RBC(NEVER_RUN_TAG));
		}

		//append the rbcs from subs to the current node
		mergeDescendantRbcs(retSet, getAllDecsendantsRBCs(jobMstId));
		return retSet;
	}

	/**
	 * Names already in the target win: a descendant RBC is added only if its name is new. This
	 * also drops later descendants that share a name with earlier ones.
	 */
	private void mergeDescendantRbcs(Set<RBC> targetSet, Collection<? extends RBC> descendantRbcs) {
		Set<String> seenNames = targetSet
				.stream()
				.map(RBC::getName)
				.collect(Collectors.toCollection(LinkedHashSet::new));

		for (RBC rbc : descendantRbcs) {
			if (seenNames.add(rbc.getName())) {
				targetSet.add(rbc);
			}
		}
	}

	/**
	 * Missing or non-numeric JOBMST_EVNTOFFSET counts as 0 and changes nothing. Example: shiftnum
	 * 1 and offset 2 give total 3, so shiftnum becomes 3 and the name gains "_OFFp3". The total is
	 * taken before applyShiftAndRun changes shiftnum; taking it after would count the offset
	 * twice.
	 */
	private void addJobLevelOffset(RBC rbc, IAttrHolder jobMstRecord) {
		int evntOffsetIndex = GlobalFunctions.getNumberFrom(jobMstRecord.getAttr("JOBMST_EVNTOFFSET")).orElse(0);
		if (evntOffsetIndex != 0) {
			int totalShiftnum = rbc.getShiftnum() + evntOffsetIndex;
			OffsetCalendarSupport.applyShiftAndRun(rbc, evntOffsetIndex);
			OffsetCalendarSupport.renameForOffset(rbc, totalShiftnum);
		}
	}

	void reportOffsetCalendarRename(String originalName, String renamedName, int totalShiftnum) {
		OffsetCalendarSupport.reportOffsetRenameIfNeeded(originalName, renamedName, totalShiftnum);
	}

	/**
	 * Unlike evntMstTable.get, a missing id yields an EmptyAttrHolder and never null.
	 */
	private IAttrHolder getEventMstByID(int evntMstId) {
		return this.evntMstTable.getAllRecords()
				.stream()
				.filter((rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstId))
				.findFirst()
				.orElse(new EmptyAttrHolder());
	}

	private List<IAttrHolder> getEventConditionsListByID(int evntMstId) {
		return this.evntConditionTable.getAllRecords()
				.stream()
				.filter((rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstId))
				.collect(Collectors.toList());
	}

	private List<IAttrHolder> getEventYearListByID(int evntMstId) {
		return this.evntYearTable.getAllRecords()
				.stream()
				.filter((rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstId))
				.collect(Collectors.toList());
	}

	/**
	 * Inactive here means JOBMST_ACTIVE is not exactly "Y" (case matters), the job has a parent id
	 * above 0, and it is a group.
	 */
	private boolean isInactiveSub(IAttrHolder jobMstRecord) {
		return !jobMstRecord.getAttr("JOBMST_ACTIVE").equals("Y")
				&& jobMstRecord.getAttrAsInt("JOBMST_PRNTID") > 0
				&& jobMstRecord.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP);
	}

	/**
	 * Walks the tree depth first. Each child's own or inherited RBCs are added before those of its
	 * descendants, and the recursion ends at children for which childRetriever returns null or
	 * nothing. A marker is added for inactive sub-groups and for groups with no event and no
	 * inheritance.
	 */
	private Collection<? extends RBC> getAllDecsendantsRBCs(int jobMstId) {
		// Add RBCs from the descendants
		Set<RBC> retSet = new LinkedHashSet<RBC>();
		List<IAttrHolder> childRecords = childRetriever.apply(jobMstId);
		if (childRecords != null) {
			for (IAttrHolder child : childRecords) {
				addRbcIfDefined(retSet, child);
				// Recursively add RBCs of the considered child records' children
				retSet.addAll(getAllDecsendantsRBCs(child.getAttrAsInt("JOBMST_ID")));
				// Conditional block INACTIVE job - empty calendar
				if (isInactiveSub(child)) {
					retSet.add(new RBC(NEVER_RUN_TAG));
				} else if (isCalendarInherited(child)
						|| !child.getAttrAsInt("EVNTMST_ID").equals(UNDEFINED_CALENDAR)
						|| !child.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP))
				{
					// Do nothing - calendar was added by addRbcIfDefined(retSet, child)
				} // not Inactive block
				else {
					// Unconditional block - empty calendar
					retSet.add(new RBC(NEVER_RUN_TAG));
				}
			}
		}
		// Return the RBCs
		return retSet;
	}

	/**
	 * The job offset is applied to the generated RBCs before the name check, so the renamed name
	 * is what gets compared.
	 */
	private void addRbcIfDefined(Set<RBC> targetSet, IAttrHolder jobMstRecord) {
		Integer evntMstId = jobMstRecord.getAttrAsInt("EVNTMST_ID");
		// Child has a calendar which is not the default one
		if (isDentifiedEvent(evntMstId)) {
			validateEventExistInEventTable(jobMstRecord, evntMstId);
			List<RBC> rbc = new RbcFactory(
					this::getEvntGroupChildren,
					this::getEventYearListByID,
					this::getEventConditionsListByID,
					this::getEventMstByID)
							.generateRbcs(
									this.evntMstTable.get(evntMstId));
			rbc
					.forEach(r -> addJobLevelOffset(r, jobMstRecord));
			rbc.forEach(cal -> addRbcIfNameAbsent(targetSet, cal));
		} else if (isCalendarInherited(jobMstRecord)) {
			inheritRbcFromAncestor(jobMstRecord).forEach(cal -> addRbcIfNameAbsent(targetSet, cal));
		}
	}

	/**
	 * Adds a RBC to the target set only if there isn't already a RBC in the
	 * set with the same name.
	 */
	private void addRbcIfNameAbsent(Set<RBC> targetSet, RBC rbc) {
		// Compares names by a linear scan, not by RBC equality.
		if (targetSet
				.stream()
				.noneMatch(existing -> existing.getName().equals(rbc.getName())))
		{
			targetSet.add(rbc);
		}
	}

	/**
	 * Inherit the calendar from an ancestor - determined via recursion.
	 * The effective jobScheduling definition of a job is related to an ancestor.
	 */
	private Set<RBC> inheritRbcFromAncestor(IAttrHolder jobMstRecord) {
		LinkedHashSet<RBC> toRet = new LinkedHashSet<RBC>();
		Integer parentId = jobMstRecord.getAttrAsInt("JOBMST_PRNTID");
		// A parent id of 0 means a top-level job, and the result is empty.
		if (!parentId.equals(0)) {
			IAttrHolder parentRecord = this.jobMstTable.get(parentId);
			Integer evntMstId = parentRecord.getAttrAsInt("EVNTMST_ID");
			if (isDentifiedEvent(evntMstId)) {
				// The error names the inheriting job, not the parent whose event is missing.
				validateEventExistInEventTable(jobMstRecord, evntMstId);
				List<RBC> rbcs = new RbcFactory(
						this::getEvntGroupChildren,
						this::getEventYearListByID,
						this::getEventConditionsListByID,
						this::getEventMstByID)
								.generateRbcs(
										this.evntMstTable.get(evntMstId));
				toRet.addAll(rbcs);
			} else if (isCalendarInherited(parentRecord)) {
				// Inheritance climbs until an ancestor owns an event or breaks the chain. Each
				// inheriting record on the way applies its own offset as the recursion returns, so
				// offsets add up; the owning ancestor's offset is not applied.
				toRet.addAll(inheritRbcFromAncestor(parentRecord));
			} else { // undefined
				toRet.add(new RBC(NEVER_RUN_TAG));
			}
		} 
		// Add job level offest if exists
		toRet.forEach(rbc -> addJobLevelOffset(rbc, jobMstRecord));
		return toRet;
	}

	private boolean isDentifiedEvent(Integer evntMstId) {
		return !UNDEFINED_CALENDAR.equals(evntMstId);
	}

	/**
	 * The exception ends the whole retrieval for this job.
	 */
	private void validateEventExistInEventTable(IAttrHolder jobMstRecord, int eventId) throws RuntimeException {
		IAttrHolder event = this.evntMstTable.get(eventId);
		if (event == null) {
			String jobId = jobMstRecord.getAttr("JOBMST_ID");
			throw new RuntimeException(
					String.format(
							"\nInvalid data:\n\nThe job id (%1$s) has a reference to event id (%2$s).\n"
									+ "The event id (%2$s) is missing from the EVNTMST table.\n"
									+ "Try extracting the data again or contact BMC support\n",
							jobId,
							eventId));
		}
	}

	private boolean isCalendarInherited(IAttrHolder jobMstRecord) {
		// Inheritance holds only when a detail record exists and JOBDTL_INHEVENT is "Y", ignoring
		// case.
		IAttrHolder jobDtlRecord = jobDtlTable.get(jobMstRecord.getAttrAsInt("JOBDTL_ID"));
		return jobDtlRecord != null && jobDtlRecord.getAttr("JOBDTL_INHEVENT").equalsIgnoreCase("Y");
	}

	@FunctionalInterface
	public interface GroupChildrenGetter {
		List<IAttrHolder> getchildren(int evntMstId);
	}

	@FunctionalInterface
	public interface EventYearListGetter {
		List<IAttrHolder> getYearList(int evntMstId);
	}

	@FunctionalInterface
	public interface EventGetter {
		IAttrHolder getEvent(int evntMstId);
	}

	@FunctionalInterface
	public interface EventConditionsGetter {
		List<IAttrHolder> getConditions(int evntMstId);
	}

	/**
	 * Uses this retriever's event tables and returns an empty list when either table is missing.
	 */
	public List<IAttrHolder> getEvntGroupChildren(int evntMstId) {
		return EvntGroupChildResolver.getGroupChildren(this.evntMstTable, this.evntChildTable, evntMstId);
	}
}
