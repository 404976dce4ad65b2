/*
 * Links converted jobs to session entries and adjusts them. Callers first register jobs with
 * setHeader and addConvertedUprocInSession, keyed by entry number in jobMap. manipulateJobs then
 * applies HDP handling to entries from the first HDP use onward, and afterwards updates host names
 * of son jobs outside HDP context. Entries whose jobs were not registered are skipped. The source
 * definitions sit in a static field shared by all instances.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSession;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntryHDPHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

public class SessionManipulator {

	public static final String DEFAULT_HOST_GROUP       = "HostGroupPlaceholder";
	public static final String MONITORING_VAR 			= "Monitoring_View_Variable";

	/**
	 * Overwritten by every constructor, so the most recently built instance's definitions are what
	 * getCurrentDataSource and all instances see, until clearCurrentDataSource sets it to null.
	 */
	static DollarUniverseDefs currentSourceDefinitions;

	/**
	 * Keyed by son number for uprocs and by father number for the header; a second put with the
	 * same number replaces the earlier job.
	 */
	private  LinkedHashMap<Integer, DollarUniverseJob> jobMap;
	DollarUniverseSession session;
	private MuHierarchy muHierarchy;

	public SessionManipulator(DollarUniverseSession session, MuHierarchy muHierarchy , DollarUniverseDefs sourceDefinitions )
	{

		this.session = session;
		this.muHierarchy = muHierarchy;
        this.jobMap=new LinkedHashMap<Integer, DollarUniverseJob>();

        currentSourceDefinitions = sourceDefinitions;

	}

	public List<NodeGroup> getNodeGroupsInSession(){

		// Relies on the static definitions being non-null, as set by the constructor and not yet
		// cleared.
		GroupsCreator muToHostGroupCreator = currentSourceDefinitions.getHdpLogic().getHostGroupCreator();
		List<NodeGroup> hostGroups = muToHostGroupCreator.getHostGroups(session);
		return hostGroups;

	}

	public void manipulateJobs() {
		// HDP handling runs before host names are set; the second step skips entries in HDP
		// context, so the two steps touch different entries.
		maniuplateJobsAccordingHdp();
		setCorrectNodeIdToJobs();

	}

	public void setCorrectNodeIdToJobs()
	{
		List <SessionEntry> sessionEntries = session.getSessionEntryList();

		for(SessionEntry sessionEntry : sessionEntries){
			if (isNeedToSetHostName(sessionEntry)){
				setSonJobHostNameBySessionNode(sessionEntry);
			}	
		}
	}

	private void setSonJobHostNameBySessionNode(SessionEntry sessionEntry) {
		
		Integer sonNumber =sessionEntry.getSonNumber();
		DollarUniverseJob sonControlMJob = jobMap.get(sonNumber);

        // There is no null check here because isNeedToSetHostName has already confirmed the son
        // job is mapped.
        sonControlMJob.updateJobHostNameAccordingToSessionNodeID();
	
	}

	private boolean isNeedToSetHostName(SessionEntry sessionEntry) {

		DollarUniverseJob sonControlMJob = jobMap.get(sessionEntry.getSonNumber());
		
		return sessionEntry.isValid() && !session.isEntryInHdpContext(sessionEntry) && sonControlMJob != null;
	}

    public void setHeader(IAttrHolder headerattributes , DollarUniverseJob headerJob){
        SessionEntry entry = new SessionEntry(headerattributes,session);
		if(entry.isValid()) {
			jobMap.put(entry.getFatherNumber(),headerJob );
		}
	}
	
	public void addConvertedUprocInSession (IAttrHolder Uprocattr , DollarUniverseJob Job )
	{

		SessionEntry entry = new SessionEntry(Uprocattr,session);
		Integer uprocNumber = entry.getSonNumber();
		if(entry.isValid()) {
			jobMap.put(uprocNumber, Job);
		}
	}


	public  void maniuplateJobsAccordingHdp()
	{
		
		if(!session.isSessionUsingHDP())
			return;

		List <SessionEntry> sessionEntries = session.getSessionAttributeListFromFirstHdpUse();
		for(SessionEntry sessionEntry : sessionEntries){
			// A handler is built for every entry, but it acts only for valid entries whose son and
			// father jobs are both registered and which lie in HDP context.
			SessionEntryHDPHandler entryHandler = new SessionEntryHDPHandler(session, sessionEntry, jobMap, currentSourceDefinitions);
			if (isValidHdpEntry(sessionEntry)){
				entryHandler.handleSessionEntry();	
			}					
		}
		
	}

	private boolean isValidHdpEntry(SessionEntry sessionEntry) {
	
		return (sessionEntry.isValid())
				&& (isEntryJobsExists(sessionEntry))
				&& (session.isEntryInHdpContext(sessionEntry));
	}


	private boolean isEntryJobsExists(SessionEntry sessionEntry) {

		DollarUniverseJob sonJob = jobMap.get(sessionEntry.getSonNumber());
		DollarUniverseJob fatherJob = jobMap.get(sessionEntry.getFatherNumber());
		return ((sonJob != null) && (fatherJob != null));
	}


	@Override
	public String toString() {
		return "SessionManipulator:"
				+ "\nsessionEntryList=" + session.toString()
				+ "\nJobMAp=" + jobMap +"]";
	}


	public static Optional<DollarUniverseDefs> getCurrentDataSource() {
		Optional<DollarUniverseDefs> returnSourceData = Optional.ofNullable(currentSourceDefinitions);
		return returnSourceData;
	}


	public static void clearCurrentDataSource() {
		currentSourceDefinitions = null;
		
	}

	public interface GroupsCreator {
		List<NodeGroup> getHostGroups(DollarUniverseSession session);

	}

	
}
