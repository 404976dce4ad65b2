/*
 * Works out the set of run calendars (RBC objects) that apply to one job record in the JOBMST
 * table. A job takes the calendars of its own event or, when its detail record says it inherits,
 * those of the nearest ancestor that has an event; a group with neither gets a never-run tag.
 * Calendars from all descendants are then added, keeping only names that do not start with "!".
 * Event rows are turned into RBCs by RbcFactory, which is given four lookups over the event tables
 * as method references. The LinkedHashSet keeps first-insertion order and drops equal entries.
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
     * JOBMST_TYPE value that marks a group.
     */
    private static final int JOBMST_TYPE_GROUP = 1;
    private static final String NEVER_RUN_TAG = "NEVER_RUN_TAG";
    /**
     * EVNTMST_ID 0 means the job has no calendar of its own.
     */
    private static final Integer UNDEFINED_CALENDAR = 0;
    private RecordsHolder evntMstTable;
    private RecordsHolder evntYearTable;
    private RecordsHolder evntConditionTable;
    private RecordsHolder evntChildTable;
    private RecordsHolder jobMstTable;
    private RecordsHolder jobDtlTable;
    /**
     * Maps a JOBMST_ID to its direct child records; a null result is treated as no children.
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
     * The three calendar branches are exclusive and tried in order, but the inactive-sub check and
     * the descendant step run in every case. Example: a top-level group with EVNTMST_ID 0 and no
     * inheritance gets NEVER_RUN_TAG, and a child with event 7 then adds event 7's calendars
     * except those named with a leading "!".
     */
    public Set<RBC> getRbcsFor(int jobMstId)
    {   
        LinkedHashSet<RBC> retSet = new LinkedHashSet<RBC>();
        // jobMstId must be a key of jobMstTable, because the record is used directly.
        IAttrHolder jobMstRecord = jobMstTable.get(jobMstId);
        int evntMstId = jobMstRecord.getAttrAsInt("EVNTMST_ID");
        if( isDentifiedEvent(evntMstId))
        {
                // Runs before the factory, so a dangling event id fails with a message that names
                // the job.
                validateEventExistInEventTable(jobMstRecord, evntMstId);     
                List<RBC> rbc = new RbcFactory( this::getEvntGroupChildren,
                        this::getEventYearListByID,
                        this::getEventConditionsListByID,
                        this::getEventMstByID)
                        .generateRbcs(evntMstTable.get(evntMstId));
                retSet.addAll(rbc);

        }
        else if(isCalendarInherited( jobMstRecord ))
        {     
            retSet.addAll(inheritRbcFromAncestor(jobMstRecord));
        }
        else if (jobMstRecord.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP))
        {
            // Only groups get this tag; a plain job with no calendar and no inheritance gets none
            // here.
            retSet.add(new RBC(NEVER_RUN_TAG));
        }
        
        if( isInactiveSub(jobMstRecord))
        {
            retSet.add(new RBC(NEVER_RUN_TAG));
        }

        retSet.addAll(getAllDecsendantsRBCs(jobMstId));
        
        return retSet;
    }
    
    /**
     * Scans every event row in turn; gives an EmptyAttrHolder instead of null when no row matches.
     */
    private IAttrHolder getEventMstByID(int evntMstId) {
        return evntMstTable.getAllRecords().stream()
                .filter(rec -> rec.getAttrAsInt("EVNTMST_ID").intValue() == evntMstId) // evntMst id is primitive
                .findFirst()
                .orElse(new EmptyAttrHolder()); 
    }

    /**
     * Scans every row and returns all matching condition rows, or an empty list when none match.
     */
    private List<IAttrHolder> getEventConditionsListByID(int evntMstId) {
        return evntConditionTable.getAllRecords().stream()
                                                 .filter(rec -> rec.getAttrAsInt("EVNTMST_ID").intValue() == evntMstId) // evntMst id is primitive
                                                 .collect(Collectors.toList());
    }

    private List<IAttrHolder> getEventYearListByID(int evntMstId) {
        return evntYearTable.getAllRecords().stream()
                                              .filter(rec -> rec.getAttrAsInt("EVNTMST_ID").intValue() == evntMstId) // evntMst id is primitive
                                  .collect(Collectors.toList());
    }

    /**
     * True for a group whose JOBMST_ACTIVE is not exactly "Y" and whose parent id is above 0, so a
     * top-level group never counts as an inactive sub.
     */
    private boolean isInactiveSub(IAttrHolder jobMstRecord)
    {
       return !jobMstRecord.getAttr("JOBMST_ACTIVE").equals("Y")
                &&  jobMstRecord.getAttrAsInt("JOBMST_PRNTID") > 0
                &&  jobMstRecord.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP);
    }
    
    /**
     * Depth first: for each child, its own included calendars go in, then its whole subtree, then
     * a never-run tag when the child is an inactive sub or a group with no calendar and no
     * inheritance. Recursion depth follows the depth of the job tree.
     */
    private Collection<? extends RBC> getAllDecsendantsRBCs(int jobMstId) {
        Set<RBC> retSet = new LinkedHashSet<RBC>();
        List<IAttrHolder> childRecords = childRetriever.apply(new Integer(jobMstId));
        if ( childRecords != null) {
        for( IAttrHolder child : childRecords )
        {
            addRbcIfDefined(retSet, child);
            retSet.addAll(getAllDecsendantsRBCs(child.getAttrAsInt("JOBMST_ID")));
            if( isInactiveSub(child)
                    // An undefined calendar alone is no reason to create a
                    // never run for a regular job; only groups without a
                    // calendar of their own get one.
                    || (!isCalendarInherited(child)
                        && child.getAttrAsInt("EVNTMST_ID").equals(UNDEFINED_CALENDAR)
                        && child.getAttrAsInt("JOBMST_TYPE").equals(JOBMST_TYPE_GROUP))
                    )
            { 
                retSet.add(new RBC(NEVER_RUN_TAG));
            }
        }
        }
        
        return retSet;
    }

    /**
     * Unlike getRbcsFor, a descendant adds only calendars whose names do not start with "!"; a
     * descendant with EVNTMST_ID 0 adds nothing.
     */
    private void addRbcIfDefined(Set<RBC> targetSet, IAttrHolder jobMstRecord) {
        Integer evntMstId = jobMstRecord.getAttrAsInt("EVNTMST_ID");
        if( isDentifiedEvent(evntMstId) )
        {
            validateEventExistInEventTable(jobMstRecord, evntMstId);                   
            List<RBC> rbc = new RbcFactory(this::getEvntGroupChildren,
                                        this::getEventYearListByID,
                                        this::getEventConditionsListByID,
                                        this::getEventMstByID)
                                    .generateRbcs(evntMstTable.get(evntMstId));
            List<RBC> onlyIncludeRBCs = rbc.stream()
                                .filter(cal->!cal.getName().startsWith("!"))
                                .collect(Collectors.toList());
            targetSet.addAll(onlyIncludeRBCs);
        }
    }
    
    /**
     * Climbs one parent per call. Parent id 0 ends the climb with an empty set; a parent with its
     * own event supplies its calendars; a parent that also inherits passes the climb upward; any
     * other parent yields the never-run tag. Example: job inherits, parent A inherits, A's parent
     * B has event 5, so the job gets event 5's calendars.
     */
    private Set<RBC> inheritRbcFromAncestor(IAttrHolder jobMstRecord)
    {
        LinkedHashSet<RBC> toRet = new LinkedHashSet<RBC>();
        Integer parentId = jobMstRecord.getAttrAsInt("JOBMST_PRNTID");

        if ( !parentId.equals(0) ) {
                    IAttrHolder parentRecord = jobMstTable.get(
                            parentId
                    );
                    Integer evntMstId = parentRecord.getAttrAsInt("EVNTMST_ID");
                    if( isDentifiedEvent(evntMstId) )
                    {
                        // The error names the inheriting job's id, not the parent's.
                        validateEventExistInEventTable(jobMstRecord, evntMstId);
                          
                        new RbcFactory(this::getEvntGroupChildren,
                                        this::getEventYearListByID,
                                        this::getEventConditionsListByID,
                                        this::getEventMstByID);
                        evntMstTable.get(evntMstId);
                        List<RBC> rbcs = new RbcFactory(this::getEvntGroupChildren,
                                                        this::getEventYearListByID,
                                                        this::getEventConditionsListByID,
                                                        this::getEventMstByID)
                                                        .generateRbcs(evntMstTable.get(evntMstId));
                        toRet.addAll(rbcs);
                    }
                    else if(isCalendarInherited(parentRecord))
                    {
                        toRet.addAll(inheritRbcFromAncestor(parentRecord));
                    }
                    else
                    {
                        toRet.add(new RBC(NEVER_RUN_TAG));
                    }
        }
        return toRet;
    }

    /**
     * Any id other than 0 counts as a calendar reference.
     */
    private boolean isDentifiedEvent(Integer evntMstId) {
        return !UNDEFINED_CALENDAR.equals(evntMstId);
    }

    /**
     * Throws a RuntimeException that names both ids when the event id has no EVNTMST row.
     */
    private void validateEventExistInEventTable(IAttrHolder jobMstRecord, int eventId)
            throws RuntimeException {
        IAttrHolder event = evntMstTable.get(eventId);
        if( event == null)
        {
            String jobId = jobMstRecord.getAttr("JOBMST_ID");
            throw new RuntimeException(String.format(
                    "\nInvalid data:\n" +
                            "\nThe job id (%1$s) has a reference to event id (%2$s).\n" +
                            "The event id (%2$s) is missing from the EVNTMST table.\n" +
                            "Try extracting the data again or contact Contoso support\n"
                    , jobId, eventId));
        }
    }
    
    private boolean isCalendarInherited( IAttrHolder jobMstRecord )
    {
        // A job with no detail record is treated as not inheriting.
        IAttrHolder jobDtlRecord = jobDtlTable.get(
                jobMstRecord.getAttrAsInt("JOBDTL_ID"));
        // This flag match ignores case, unlike the "Y" check on JOBMST_ACTIVE.
        return jobDtlRecord != null && jobDtlRecord.getAttr("JOBDTL_INHEVENT").equalsIgnoreCase("Y");
    }
    
    
    /**
     * Each interface has the shape of one lookup method of this class: single event, condition
     * rows, year rows and group members, each keyed by an event id.
     */
    @FunctionalInterface
    public static interface EventGetter {
        public IAttrHolder getEvent(int evntMstId);
    } 
    
    @FunctionalInterface
    public static interface EventConditionsGetter { 
        public List<IAttrHolder> getConditions(int evntMstId); 
    } 

    @FunctionalInterface
    public static interface EventYearListGetter { 
        public List<IAttrHolder> getYearList(int evntMstId); 
    } 

    @FunctionalInterface
    public static interface GroupChildrenGetter { 
        public List<IAttrHolder> getchildren(int evntMstId);
    } 
    
    /**
     * Builds the member events of an event group. Each EVNTCHLD row whose EVNTMST_ID is the
     * group's id points through EVNTCHLD_PRNTID to an event row, which is copied with that link's
     * logic and offset appended.
     */
    public List<IAttrHolder> getEvntGroupChildren(int evntMstId) {
        List<IAttrHolder> childListMst = new ArrayList<>();
        
        List<IAttrHolder> evntChildsTableList = evntChildTable.getAllRecords().stream()
                .filter(rec -> evntMstId == rec.getAttrAsInt("EVNTMST_ID").intValue()) // evntMst id is primitive
                                            .collect(Collectors.toList());
        
        for(IAttrHolder child : evntChildsTableList) {
            Integer evntMstChildID = child.getAttrAsInt("EVNTCHLD_PRNTID");                
            // Cloning keeps the appended link attributes out of the shared EVNTMST record, which
            // other lookups and other groups read; the record must be an AttrHolder for the cast.
            IAttrHolder evntChildMst = ((AttrHolder)evntMstTable.get(evntMstChildID)).clone();
            evntChildMst.appendAttr("EVNTCHLD_LOGIC", child.getAttr("EVNTCHLD_LOGIC"));
            evntChildMst.appendAttr("EVNTCHLD_OFFSET", child.getAttr("EVNTCHLD_OFFSET"));
            childListMst.add(evntChildMst);
        }
        return childListMst;
    }
}
