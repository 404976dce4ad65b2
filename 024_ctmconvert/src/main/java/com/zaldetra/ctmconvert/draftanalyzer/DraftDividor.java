/*
 * Implements DivideAction as a fixed pipeline: build an entity tree from the stream, split it into
 * sets with TreeDividor, then let ValidXmlGroupCreator turn those sets into lists using the same
 * tree. Every helper is created fresh per call, so no state carries between calls.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

public class DraftDividor implements DivideAction {

	@Override
	public List<List<EntityNode>> divide(InputStream draftInputStream) {
		TreeHandler treeHandler = new TreeHandler();
		EntityTree entityTree = treeHandler.buildEntityTree(draftInputStream);
		TreeDividor treeDividor = new TreeDividor(entityTree);
		List<Set<EntityNode>> groupsList = treeDividor.divideTree();
		ValidXmlGroupCreator validXmlGroupCreator = new ValidXmlGroupCreator();
		List<List<EntityNode>> validGroupList = validXmlGroupCreator.createValidGroups(entityTree, groupsList);
		return validGroupList;
	}
	
}
