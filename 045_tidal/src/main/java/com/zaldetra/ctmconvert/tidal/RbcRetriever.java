/*
 * Collects the calendar rule objects (RBC) that a job and its whole subtree of child jobs can run
 * under, reading record tables passed in at construction. getRbcsFor resolves the job's own
 * calendar in one of three ways: from its event id, from its nearest ancestor when its detail
 * record marks the calendar as inherited, or as a never-run marker for a calendarless group. It
 * then walks all descendants through the child retriever. Building rules from an event is
 * delegated to RbcFactory, which gets lookup callbacks from this class for child events, year
 * rows, condition rows and event records. Results go into insertion-ordered sets, so equal rules
 * are kept once.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class RbcRetriever {
    /**
     * JOBMST_TYPE value treated as a group; groups with no calendar source are tagged as never
     * running.
     */
    private static final int JOBMST_TYPE_GROUP = 1;
    private static final String NEVER_RUN_TAG = "NEVER_RUN_TAG";
    /**
     * An EVNTMST_ID of 0 means the job has no calendar of its own.
     */
    private static final Integer UNDEFINED_CALENDAR = 0;
    private RecordsHolder evntMstTable;
    private RecordsHolder evntYearTable;
    private RecordsHolder evntConditionTable;
    private RecordsHolder evntChildTable;
    private RecordsHolder jobMstTable;
    private RecordsHolder jobDtlTable;
    /**
     * Given a job id, returns its direct child job records; a null result is treated as no
     * children.
     */
    private Function<Integer, List<IAttrHolder>> childRetriever;
    public RbcRetriever(RecordsHolder evntMstTable, RecordsHolder jobMstTable, RecordsHolder jobDtlTable,
            RecordsHolder evntYearTable, RecordsHolder evntChildTable, RecordsHolder evntConditionTable,
            Function<Integer, List<IAttrHolder>> childRetriever) {
        this.evntMstTable = evntMstTable;
        this.jobDtlTable = jobDtlTable;
        this.jobMstTable = jobMstTable;
        this.evntYearTable = evntYearTable;
        this.evntChildTable = evntChildTable;
        this.evntConditionTable = evntConditionTable;
        this.childRetriever = childRetriever;
    }

    /**
     * Returns the RBCs of the job and of all its descendants.
     */
    public Set<RBC> getRbcsFor(int jobMstId) {
        LinkedHashSet<RBC> retSet = new LinkedHashSet<>();

        IAttrHolder jobMstRecord = jobMstTable.get(jobMstId);
        int evntMstId = jobMstRecord.getAttrAsInt("EVNTMST_ID");

        if (isDentifiedEvent(evntMstId)) {
            validateEventExistInEventTable(jobMstRecord, evntMstId);
            // A new factory is built for each call and wired with this class's lookups. Every rule
            // it returns is kept for the job itself, including names starting with '!'.
            List<RBC> rbc = new RbcFactory(this::getEvntGroupChildren, this::getEventYearListByID, this::getEventConditionsListByID, this::getEventMstByID)
                    .generateRbcs(evntMstTable.get(evntMstId));
            retSet.addAll(rbc);
        }
        // no calendar
        else if (isCalendarInherited(jobMstRecord)) {
            // recurse on parent
            retSet.addAll(inheritRbcFromAncestor(jobMstRecord));
        } else if (jobMstRecord.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP)) {
            // the job has no calendar and does no inherit, means it is a group and will never run
            retSet.add(new RBC(NEVER_RUN_TAG));
        }

        // test if the job is a sub and inactive
        if (isInactiveSub(jobMstRecord)) {
            // this job will never run
            retSet.add(new RBC(NEVER_RUN_TAG));
        }

        // merge the children hirerachy
        retSet.addAll(getAllDecsendantsRBCs(jobMstId));

        return retSet;
    }

    private IAttrHolder getEventMstByID(int evntMstId) {
        // Scans every event record in turn and returns an EmptyAttrHolder when no id matches, so
        // callers of this lookup never receive null.
        return evntMstTable.getAllRecords().stream().filter(rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstId).findFirst().orElse(new EmptyAttrHolder());
    }

    private List<IAttrHolder> getEventConditionsListByID(int evntMstId) {
        // Returns every row whose EVNTMST_ID matches, possibly an empty list; the year lookup
        // below works the same way on its own table.
        return evntConditionTable.getAllRecords().stream().filter(rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstId).collect(Collectors.toList());
    }

    private List<IAttrHolder> getEventYearListByID(int evntMstId) {
        return evntYearTable.getAllRecords().stream().filter(rec -> rec.getAttrAsInt("EVNTMST_ID") == evntMstId).collect(Collectors.toList());
    }

    private boolean isInactiveSub(IAttrHolder jobMstRecord) {
        // True only for a group (type 1) with a positive parent id whose JOBMST_ACTIVE is anything
        // other than "Y". A top-level group never counts here.
        return !jobMstRecord.getAttr("JOBMST_ACTIVE").equals("Y") && jobMstRecord.getAttrAsInt("JOBMST_PRNTID") > 0
                && jobMstRecord.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP);

    }

    private Collection<? extends RBC> getAllDecsendantsRBCs(int jobMstId) {
        Set<RBC> retSet = new LinkedHashSet<>();
        // Depth-first: for each child, its own rules are added first, then its whole subtree, then
        // its never-run marker if it has one.
        List<IAttrHolder> childRecords = childRetriever.apply(new Integer(jobMstId));

        if (childRecords != null) {
            for (IAttrHolder child : childRecords) {
                // add the calnedar of the son
                addRbcIfDefined(retSet, child);

                // call reursivly and get your my own sons
                retSet.addAll(getAllDecsendantsRBCs(child.getAttrAsInt("JOBMST_ID")));

                // for inactive and groups add the special rbc
                if (isInactiveSub(child) ||
                // subs without calendar
                        (!isCalendarInherited(child) && child.getAttrAsInt("EVNTMST_ID").equals(UNDEFINED_CALENDAR)
                                // 1 -> grups
                                && child.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP)))

                    retSet.add(new RBC(NEVER_RUN_TAG));

            }
        }
        return retSet;
    }

    private void addRbcIfDefined(Set<RBC> targetSet, IAttrHolder jobMstRecord) {
        Integer evntMstId = jobMstRecord.getAttrAsInt("EVNTMST_ID");

        if (isDentifiedEvent(evntMstId)) {
            validateEventExistInEventTable(jobMstRecord, evntMstId);
            List<RBC> rbc = new RbcFactory(this::getEvntGroupChildren, this::getEventYearListByID, this::getEventConditionsListByID, this::getEventMstByID)
                    .generateRbcs(evntMstTable.get(evntMstId));

            // Rules whose names start with '!' are dropped for descendants, so only the other
            // rules reach the ancestor's set. A descendant that only inherits its calendar adds
            // nothing here.
            List<RBC> onlyIncludeRBCs = rbc.stream().filter(cal -> !cal.getName().startsWith("!")).collect(Collectors.toList());
            targetSet.addAll(onlyIncludeRBCs);
        }
    }

    private Set<RBC> inheritRbcFromAncestor(IAttrHolder jobMstRecord) {
        LinkedHashSet<RBC> toRet = new LinkedHashSet<>();
        Integer parentId = jobMstRecord.getAttrAsInt("JOBMST_PRNTID");
        // A parent id of 0 marks the top of the tree, so a job that inherits but has no parent
        // yields an empty set.
        if (!parentId.equals(0)) {
            IAttrHolder parentRecord = jobMstTable.get(parentId);
            Integer evntMstId = parentRecord.getAttrAsInt("EVNTMST_ID");
            // The nearest ancestor with its own event supplies the rules. Otherwise the search
            // climbs while each ancestor also inherits, and stops with a never-run marker at the
            // first one that has neither.
            if (isDentifiedEvent(evntMstId)) {
                validateEventExistInEventTable(jobMstRecord, evntMstId);
                RbcFactory rbcCreator = new RbcFactory(this::getEvntGroupChildren, this::getEventYearListByID, this::getEventConditionsListByID, this::getEventMstByID);
                IAttrHolder event = evntMstTable.get(evntMstId);
                List<RBC> rbcs = new RbcFactory(this::getEvntGroupChildren, this::getEventYearListByID, this::getEventConditionsListByID, this::getEventMstByID)
                        .generateRbcs(evntMstTable.get(evntMstId));
                toRet.addAll(rbcs);
            } else if (isCalendarInherited(parentRecord)) {
                toRet.addAll(inheritRbcFromAncestor(parentRecord));
            } else {
                // never run
                toRet.add(new RBC(NEVER_RUN_TAG));

            }
        }
        return toRet;
    }

    private boolean isDentifiedEvent(Integer evntMstId) {
        // The constant is written first, so equals is called on UNDEFINED_CALENDAR.
        return !UNDEFINED_CALENDAR.equals(evntMstId);
    }

    private void validateEventExistInEventTable(IAttrHolder jobMstRecord, int eventId) throws RuntimeException {
        IAttrHolder event = evntMstTable.get(eventId);
        // A non-zero event id with no EVNTMST row stops the conversion with a message naming the
        // job id and the event id.
        if (event == null) {
            String jobId = jobMstRecord.getAttr("JOBMST_ID");
            throw new RuntimeException(
                    String.format("\n"
                            + "Invalid data:\n"
                            + "\n"
                            + "The job id (%1$s) has a reference to event id (%2$s).\n"
                            + "The event id (%2$s) is missing from the EVNTMST table.\n"
                            + "Try extracting the data again or contact BMC support\n", jobId, eventId));
        }
    }

    // get the record in jobdtl by the jobdtl id id stored in jobmst
    // check if the attribute is Y
    private boolean isCalendarInherited(IAttrHolder jobMstRecord) {
        IAttrHolder jobDtlRecord = jobDtlTable.get(jobMstRecord.getAttrAsInt("JOBDTL_ID"));
        // A job with no detail record counts as not inheriting. The flag is compared ignoring
        // case, so "y" also inherits.
        return jobDtlRecord != null && jobDtlRecord.getAttr("JOBDTL_INHEVENT").equalsIgnoreCase("Y");

    }

    // operators on all records
    public List<IAttrHolder> getEvntGroupChildren(int evntMstId) {
        List<IAttrHolder> childListMst = new ArrayList<>();
        // Link rows are matched on EVNTMST_ID, and each row's EVNTCHLD_PRNTID names the event that
        // is returned as a child.
        List<IAttrHolder> evntChildsTableList = evntChildTable.getAllRecords().stream().filter(rec -> evntMstId == rec.getAttrAsInt("EVNTMST_ID")).toList();
        for (IAttrHolder child : evntChildsTableList) {
            Integer evntMstChildID = child.getAttrAsInt("EVNTCHLD_PRNTID");
            IAttrHolder evntAttr = evntMstTable.get(evntMstChildID);
            // Links to event ids missing from EVNTMST are skipped without any message.
            if (evntAttr != null) {
                // The link's logic and offset are appended to the object returned by clone(), not
                // to the table's own record. The cast requires the table to hold AttrHolder
                // instances.
                IAttrHolder evntChildMst = ((AttrHolder) evntAttr).clone();
                evntChildMst.appendAttr("EVNTCHLD_LOGIC", child.getAttr("EVNTCHLD_LOGIC"));
                evntChildMst.appendAttr("EVNTCHLD_OFFSET", child.getAttr("EVNTCHLD_OFFSET"));
                childListMst.add(evntChildMst);
            }

        }
        return childListMst;
    }

    /**
     * Single-method lookup types keyed by event id; their shapes match the child-event, year,
     * event and condition lookups above.
     */
    @FunctionalInterface
    public static interface GroupChildrenGetter {
        public List<IAttrHolder> getchildren(int evntMstId);
    }

    @FunctionalInterface
    public static interface EventYearListGetter {
        public List<IAttrHolder> getYearList(int evntMstId);
    }

    @FunctionalInterface
    public static interface EventGetter {
        public IAttrHolder getEvent(int evntMstId);
    }

    @FunctionalInterface
    public static interface EventConditionsGetter {
        public List<IAttrHolder> getConditions(int evntMstId);
    }

}
