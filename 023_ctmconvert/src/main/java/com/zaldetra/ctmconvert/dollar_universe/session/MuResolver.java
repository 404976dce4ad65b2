package com.zaldetra.ctmconvert.dollar_universe.session;

import com.zaldetra.ctmconvert.dollar_universe.Tree;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.NoneRelationship;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.SpecificMU;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSessionTree.SessionElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Works out, once and in pre-order, the set of MU names for each element of a session tree. The
 * root gets the session's header MU. A child with a specific MU gets just that name, a child with
 * no relationship copies its parent's set, and an HDP child gets the union of what its
 * relationship resolves from the parent's set through the MU hierarchy. Any other relationship
 * gives an empty set. Lookups by uproc number then return a copy of the stored set.
 */
public class MuResolver {

	private MuHierarchy muHierarchy;
	private Tree<SessionElement> sessionTree;
	
	/**
	 * Keyed by SessionElement identity, since that class does not override equals or hashCode.
	 */
	Map<SessionElement, Set<String>> uprocToMus;
	
	public MuResolver(
			MuHierarchy muHierarchy,
			DollarUniverseSession dollarUniverseSession
			) {
		this.sessionTree = dollarUniverseSession.getSessionTree();
		this.muHierarchy = muHierarchy; 
		
		this.uprocToMus = new HashMap<SessionElement, Set<String>>();
		
		
		// Root is stored before the walk; the walk skips the root so this set is not replaced.
		addHeaderMu(dollarUniverseSession);
		
		// Pre-order visits a parent before its children, so the parent's set is always stored
		// before a child reads it.
		sessionTree.forEachPreOrder(this::insertSessionElementToMap);
	}

	private void addHeaderMu(DollarUniverseSession dollarUniverseSession) {
		SessionElement root = sessionTree.getRoot();
		Set<String> rootMus = new HashSet<String>();
		rootMus.add(dollarUniverseSession.getHeaderMu());
		
		uprocToMus.put(root, rootMus);
	}

	/**
	 * Returns a fresh set each call, so callers may change it; an unknown number gives an empty
	 * set.
	 */
	public HashSet<String> getUprocMus(Integer uprocNumber) {
		HashSet<String> mus = new HashSet<>();
		
		if (!isNumberInTree(uprocNumber)) {
			return mus;
		}

		SessionElement sessionElement = getElementByNumber(uprocNumber);
		if (uprocToMus.containsKey(sessionElement)) {
			Set<String> registerdMus = uprocToMus.get(sessionElement);
			mus.addAll(registerdMus);
		}
		
		return mus;
	}

	/**
	 * Returns the first element with the number in the tree's iteration order, or null if none.
	 */
	private SessionElement getElementByNumber(Integer uprocNumber) {
		for (SessionElement sessionElement : sessionTree) {
			if (sessionElement.getUprocId().equals(uprocNumber)) {
				return sessionElement;
			}
		}
		return null;
	}

	private boolean isNumberInTree(Integer uprocNumber) {
		SessionElement SessionWithNumber = getElementByNumber(uprocNumber);
		return SessionWithNumber != null;
	}
	
	private void insertSessionElementToMap(SessionElement element) {
		if (sessionTree.isRoot(element)) {
			return;
		}
		
		SessionElement parentSesionElement = sessionTree.getParent(element);
		
		Set<String> childMus = new HashSet<>();
		
		HDPRelationship relationship = element.getHdpRelationship();
		// Checked in this order: a specific MU first, then no relationship, then any HDP
		// relationship; one matching none stores an empty set.
		if (relationship instanceof SpecificMU) {
			childMus.add(relationship.getExpression());
		} else if (relationship instanceof NoneRelationship) {
			Set<String> parentMus = uprocToMus.get(parentSesionElement);
			if (parentMus != null) {
				childMus.addAll(parentMus);
			}
		} else if(relationship.isHdp()) {
			Set<String> parentMus = uprocToMus.get(parentSesionElement);
			
			// Each value in the returned map is a set of MU names; all of them are merged into one
			// set for this child.
			Map<String, Set<String>> sonMus = relationship.resolveNodes(parentMus, muHierarchy);
			for (Set<String> mus : sonMus.values()) {
				childMus.addAll(mus);
			}
		}
		
		uprocToMus.put(element, childMus);
	}

}
