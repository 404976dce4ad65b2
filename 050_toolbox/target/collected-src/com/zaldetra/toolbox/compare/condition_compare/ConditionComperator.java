package com.zaldetra.toolbox.compare.condition_compare;

import com.zaldetra.toolbox.compare.condition_compare.entitesCounter.SimpleDraftReader;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Dependency;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * For each entity path present in both inputs, reports the entities that depend on it in only one
 * of them.
 */
public class ConditionComperator {

	private DependencyChanghHandler changeHandler;

	public ConditionComperator(DependencyChanghHandler changeHandler) {
		this.changeHandler = changeHandler;
	}

	/**
	 * Both streams are read in full before any comparison.
	 */
	public void compare(InputStream inA, InputStream inB) throws IOException {
		List<DraftEntityImp> entites1 = SimpleDraftReader.getEntities(inA);
		List<DraftEntityImp> entites2 = SimpleDraftReader.getEntities(inB);
		compare(entites1, entites2);
	}

	public void compare(List<DraftEntityImp> entites1, List<DraftEntityImp> entites2) {
		checkEntites(entites1, entites2);

	}

	private void checkEntites(List<DraftEntityImp> entites1, List<DraftEntityImp> entites2) {
		DependencyFinder entites1Finder = new DependencyFinder(entites1);
		DependencyFinder entites2Finder = new DependencyFinder(entites2);
		EntitisMatcher entitisMatcher = new EntitisMatcher(entites1, entites2);
		
		
		List<DraftPath> sharedEntites = entitisMatcher.getSharedEntites();
		for(DraftPath conditionSenderPath : sharedEntites) {
			List<DraftEntityImp> entity1Dependencies = entites1Finder.getEntityDependencies(conditionSenderPath);
			List<DraftEntityImp> entity2Dependencies = entites2Finder.getEntityDependencies(conditionSenderPath);
			
			// Entities waiting on this sender in the first input but not the second. Matching uses
			// DraftEntityImp.equals, so only paths are compared.
			List<DraftEntityImp> conditionGettersOnlyOnFirst = removeList(entity1Dependencies, entity2Dependencies);
			if (!conditionGettersOnlyOnFirst.isEmpty()) {
				for(DraftEntityImp conditionGetter : conditionGettersOnlyOnFirst) {
					Dependency dependency = new Dependency(conditionGetter, entitisMatcher.getFirst(conditionSenderPath));
					changeHandler.addExistOnlyInFirstEvent(dependency);
				}
			}
			
			// Mirror case. Each event pairs the waiter with the sender from the same input it came
			// from.
			List<DraftEntityImp> conditionGettersOnlyOnSecond = removeList(entity2Dependencies, entity1Dependencies);
			if (!conditionGettersOnlyOnSecond.isEmpty()) {
				for(DraftEntityImp conditionGetter : conditionGettersOnlyOnSecond) {
					Dependency dependency = new Dependency(conditionGetter, entitisMatcher.getSecond(conditionSenderPath));
					changeHandler.addExistOnlyInSecondEvent(dependency);
				}
			}
		}
	}

	private List<DraftEntityImp> removeList(List<DraftEntityImp> entity1Dependencies,
			List<DraftEntityImp> entity2Dependencies) {
		// Works on a copy so the finder's own lists stay unchanged; removeAll drops every
		// occurrence of a matching path.
		List<DraftEntityImp> entity1DependenciesRemoved = new ArrayList<>(entity1Dependencies);
		entity1DependenciesRemoved.removeAll(entity2Dependencies);
		return entity1DependenciesRemoved;
	}

}
