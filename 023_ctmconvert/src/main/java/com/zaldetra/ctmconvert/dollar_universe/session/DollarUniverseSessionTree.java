/*
 * Turns one session's attribute records into SessionEntry objects and then into a tree of
 * SessionElement nodes keyed by uproc number. The session's own attributes come first, then each
 * uproc's, and only entries with both a father and a son number are kept. The tree's root is the
 * father of the entry with the lowest father number, and each entry is hung under the first node
 * whose number equals its father number. Failure while building leaves an empty tree, which makes
 * isValid false. The HDP and MU queries return fixed defaults here and are overridden by
 * DollarUniverseSession.
 */
package com.zaldetra.ctmconvert.dollar_universe.session;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseSessionAttributes;
import com.zaldetra.ctmconvert.dollar_universe.Tree;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPFactory;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public class DollarUniverseSessionTree {

	/**
	 * Holds only valid entries, in the order the attribute holders were given.
	 */
	private final List<SessionEntry> sessionEntryList;
	private final String sessionName;
	private final Tree<SessionElement> sessionTree;

	/**
	 * Tree node for one uproc. It does not override equals or hashCode, so maps and comparisons on
	 * it use identity; its HDP relationship can be replaced through the setter.
	 */
	public static class SessionElement {
		private final Integer uprocId;
		private final String originalName;
		private final boolean isPathOK;
		private HDPRelationship hdp;


		protected SessionElement(Integer uprocId, HDPRelationship hdpRelationship, 
				String son, boolean isPathOK
				) {
			this.uprocId = uprocId;
			this.hdp = hdpRelationship;
			this.originalName = son;
			this.isPathOK = isPathOK;
		}
		
		/**
		 * Used only for the root, which has no entry of its own; its relationship is made from an
		 * empty expression and the entry's node name.
		 */
		protected SessionElement(Integer headerNumber, String son, boolean isPathOK, String commandNode) {
			this(headerNumber,
					new HDPFactory().makeRelationShip("", commandNode)
					, son, isPathOK);
		}

		protected SessionElement(SessionEntry sessionEntry) {
			this(
					sessionEntry.getSonNumber(),
					sessionEntry.getHDPMU(),
					sessionEntry.getSonUprocName(),
					sessionEntry.isPathOK()
					);
		}

		public Integer getUprocId() {
			return uprocId;
		}

		public HDPRelationship getHdpRelationship() {
			return hdp;
		}

		public void setHdpExpression(HDPRelationship hdp) {
			this.hdp = hdp;
		}
		
		public String getUprOriginalName() {
			return this.originalName;
		}

		public boolean isPathOK() {
			return this.isPathOK;
		}

		@Override
		public String toString() {
			return "SessionElement [name=" + originalName + ", sessionNumber=" + uprocId + ", hdp=" + hdp + "]";
		}
	}

	public DollarUniverseSessionTree(DollarUniverseSessionAttributes taskSession){

		ArrayList<IAttrHolder> sessionAttributes = new ArrayList<IAttrHolder>();

		sessionAttributes.add(taskSession.getAttributes());
		this.sessionName = taskSession.getAttributes().getAttr("ses");
		sessionAttributes.addAll(taskSession.getUprs());
		// Passes this so each entry can later ask the session about its father's HDP context and
		// MUs; those calls reach the subclass overrides.
		this.sessionEntryList = getSessionList(sessionAttributes);
		
		this.sessionTree = createSessionTree();
	}

	/**
	 * Any exception is logged at info level and the empty tree is kept; for example an empty entry
	 * list makes get(0) throw, leaving isValid false.
	 */
	private Tree<SessionElement> createSessionTree() {
		Tree<SessionElement> sessions = new Tree<SessionElement>();
		try {
			sessions = createSessionTreeFromEntryList();
		} catch (Exception e) {
			logError(e, "cannot creat session tree \n in Session:\n" + this.toString());
		}
		return sessions;
	}

	private Tree<SessionElement> createSessionTreeFromEntryList() {
		List<SessionEntry> entriesSortedByFather = getEntriesSortedByFather();

		// After sorting, this entry has the lowest father number, so its father becomes the root.
		SessionEntry firstEntry = entriesSortedByFather.get(0);		
		SessionElement headerElement = new SessionElement(firstEntry.getFatherNumber(), 
				firstEntry.getFatherUprocName(),
				firstEntry.isPathOK(), firstEntry.getNodeName());				
		Tree<SessionElement> sessions = new Tree<SessionElement>(headerElement);

		// An entry is attached only if its father is already in the tree when its turn comes,
		// which sorting by father number makes likely: father 1 then father 2, so uproc 2 exists
		// before its sons are added.
		for (SessionEntry sessionEntry : entriesSortedByFather) {
			insertEnrtyToTree(sessions, sessionEntry);
		}
		return sessions;	
	}

	private void insertEnrtyToTree(Tree<SessionElement> sessionTree, SessionEntry sessionEntry) {
		Integer fatherNumber = sessionEntry.getFatherNumber();
		Optional<SessionElement> fatherElement = sessionTree.toList().stream()
				.filter(isSessionElementHasNumber(fatherNumber))
				.findFirst();

		SessionElement sonElement = new SessionElement(sessionEntry);
		// When no node has the father number the son is dropped without a log entry.
		fatherElement.ifPresent(element -> sessionTree.addChild(element, sonElement));
	}

	/**
	 * Integer.equals compares values, so numbers above the small Integer cache still match.
	 */
	public Predicate<SessionElement> isSessionElementHasNumber(Integer fatherNumber) {
		return element -> element.getUprocId().equals(fatherNumber);
	}

	private void logError(Exception e, String str) {
		ConversionLogger.getLogger().info(str );
		ConversionLogger.getLogger().info(e.getMessage());		
	}

	private List<SessionEntry> getEntriesSortedByFather() {
		ArrayList<SessionEntry> ret = new ArrayList<SessionEntry>(this.sessionEntryList);
		ret.sort(Comparator.comparing(SessionEntry::getFatherNumber));
		return ret;
	}

	private List<SessionEntry> getSessionList(
			List<IAttrHolder> sessionAttributes) {
		ArrayList<SessionEntry> ret = new ArrayList<SessionEntry>();
		for (IAttrHolder entryHolder : sessionAttributes) {
			SessionEntry entry = new SessionEntry(entryHolder, this);
			if (entry.isValid()){
				ret.add(entry);
			}
		}
		return ret;
	}

	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("DollarUniverseSession [sessionName=").append(this.getSessionName()).append("\n");

		for (SessionEntry sessionEntry : sessionEntryList) {
			sb.append(sessionEntry).append("\n");
		}

		sb.append("]");
		return sb.toString();
	}

	public Tree<SessionElement> getSessionTree() {
		return this.sessionTree;
	}

	public List<SessionEntry> getSessionEntryList() {
		return this.sessionEntryList;
	}

	public boolean isValid() {
		return !this.sessionTree.isEmpty() && !this.sessionEntryList.isEmpty();
	}

	public String getSessionName() {
		return sessionName;
	}

	/**
	 * Default used when the tree is built without MU data; SessionEntry.isFatherInHdpContext calls
	 * this.
	 */
	public boolean isUprocInHdpContext(Integer uprocNumber) {
		return false;
	}

	/**
	 * Default null; callers of SessionEntry.getFatherMus get null unless the subclass overrides
	 * it.
	 */
	public Set<String> getUprocMus(Integer fatherNumber) {
		return null;
	}
}
