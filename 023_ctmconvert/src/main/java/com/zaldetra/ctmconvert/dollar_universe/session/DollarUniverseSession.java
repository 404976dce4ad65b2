/*
 * Extends the session tree with the header MU and answers the HDP and MU questions that the base
 * class answers with false and null. The superclass constructor builds the entry list and tree
 * first, and the MuResolver then walks that tree once, so the MU sets are fixed at construction.
 * An uproc counts as in HDP context when any element on the tree's root path for it has an HDP
 * relationship. It also checks whether an entry whose father name starts a condition name has an
 * asterisk return code.
 */
package com.zaldetra.ctmconvert.dollar_universe.session;

import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseCreateConditionByNewFormat;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseSessionAttributes;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DollarUniverseSession extends DollarUniverseSessionTree {

	private String headerMu;
	
	MuResolver resolver = null;
	
	public DollarUniverseSession(
			DollarUniverseSessionAttributes taskSession, 
			String headerMu,
			MuHierarchy muHierarchy
			) {
		super(taskSession);
		this.headerMu = headerMu;
		
		// Must stay after super and after headerMu is set, because the resolver reads the finished
		// tree and asks this object for the header MU, which becomes the root's only MU.
		resolver = new MuResolver(muHierarchy, this);
	}
	
	@Override
	public Set<String> getUprocMus(Integer fatherNumber) {
		return resolver.getUprocMus(fatherNumber);
	}

	public String getHeaderMu() {
		return this.headerMu;
	}
	
	private SessionElement getSessionElemntByNumber(
			Integer uprocNumber) {
		Optional<SessionElement> optioalUproc = getSessionTree().toList().stream()
				.filter(isSessionElementHasNumber(uprocNumber))
				.findFirst();
		// get() throws when no element has the number, so callers check isContainUprocNumber
		// first, as isUprocInHdpContext does.
		return optioalUproc.get();
	}

	private boolean isContainUprocNumber(Integer uprocNumber) {
		Optional<SessionElement> optioalUproc = getSessionTree().toList().stream()
				.filter(isSessionElementHasNumber(uprocNumber))
				.findFirst();
		
		return optioalUproc.isPresent();
	}

	public boolean isEntryInHdpContext(SessionEntry entry) {
		// contains relies on SessionEntry value equality, so an equal entry built elsewhere also
		// passes.
		if (entry == null || !entry.isValid() || !this.getSessionEntryList().contains(entry)) {
			return false;
		}
		
		Integer sonNumber = entry.getSonNumber();
		return isUprocInHdpContext(sonNumber);
	}

	public List<SessionEntry> getSessionAttributeListFromFirstHdpUse() {
		// Starting at size makes the result an empty sublist when no entry uses HDP.
		int firstUseOfHdpIndex = this.getSessionEntryList().size();

		for (SessionEntry entry : this.getSessionEntryList()) {
			if (entry.isUsingHdp()) {
				firstUseOfHdpIndex = this.getSessionEntryList().indexOf(entry);
				break;
			}
		}
		
		// The sublist is a view backed by the session's entry list, not a separate list.
		return this.getSessionEntryList().subList(firstUseOfHdpIndex, this.getSessionEntryList().size());
	}

	public boolean isSessionUsingHDP() {
		for (SessionEntry sessionEntry : this.getSessionEntryList()) {
			if (sessionEntry.isUsingHdp()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isUprocInHdpContext(Integer uprocNumber) {
		if (!isContainUprocNumber(uprocNumber)) {
			return false;
		}
		SessionElement sessionElement = getSessionElemntByNumber(uprocNumber);
		
	
		List<SessionElement> pathToRoot = getSessionTree().getPathFromRoot(sessionElement);
		for (SessionElement pathUproc : pathToRoot) {
			if (pathUproc.getHdpRelationship().isHdp()) {
				return true;
			}
		}
		return false;
	}
	
	
	public boolean hasAsteriskReturnCode(String conditionName, String folderNameOfThisJob) {
		return this.getSessionEntryList().stream()
				.anyMatch( sessionEntry -> 
				doesConditionStartFromFather(conditionName, sessionEntry.getFatherUprocName(), folderNameOfThisJob) && sessionEntry.returnCodeIsAsterisk());
	}
	private static boolean doesConditionStartFromFather(String conditionName, String fatherUprocName, String folderNameOfThisJob) {
		
		// For a name like "X-TO-Y" only the part before the first "-TO-" is compared; a name
		// without the separator is compared whole against the raw father name.
		String[] parts = conditionName.split("-TO-");
		if (parts.length > 1) {
			
			String searchFor = fatherUprocName;
			if (folderNameOfThisJob != null && !folderNameOfThisJob.isEmpty()) {
				// With a folder name, the expected prefix is built by buildAtoBPart from the
				// father name and folder instead of the father name alone.
				searchFor = DollarUniverseCreateConditionByNewFormat.buildAtoBPart(fatherUprocName, folderNameOfThisJob);
			}
			return conditionName.split("-TO-")[0].startsWith(searchFor);
		} else {
			return conditionName.startsWith(fatherUprocName);
		}
	}

}
