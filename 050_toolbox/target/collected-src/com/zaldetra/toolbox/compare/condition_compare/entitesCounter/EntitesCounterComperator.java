package com.zaldetra.toolbox.compare.condition_compare.entitesCounter;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.EntitisMatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Compares the entities of two drafts and reports each difference to the given changeHandler, one
 * call per difference.
 */
public class EntitesCounterComperator {

	private changeHandler changeHandler;

	/**
	 * Default handler that prints every event to standard output instead of collecting it.
	 */
	public static class ChangeHandler implements changeHandler {

		@Override
		public void addEvent(int size_1, int size_2) {
			System.out.println("draft does not have same number of Entities." + size_1 + ":" + size_2);	
		}

		@Override
		public void addExistOnlyINFirstEvent(DraftPath path) {
			System.out.println("draft 2 does not have entity" + path);
			
		}

		@Override
		public void addExistOnlyInSecondEvent(DraftPath path) {
			System.out.println("draft 1 does not have entity" + path);
			
		}

	}

	public EntitesCounterComperator(changeHandler changeHandler) {
		this.changeHandler = changeHandler;
	}

	/**
	 * The first stream is read completely into a list before the second stream is read.
	 */
	public void compare(InputStream inA, InputStream inB) throws IOException {
		List<DraftEntityImp> entites_1 = SimpleDraftReader.getEntities(inA);
		List<DraftEntityImp> entites_2 = SimpleDraftReader.getEntities(inB);
		compare(entites_1, entites_2);
	}

	public void compare(List<DraftEntityImp> entites_1, List<DraftEntityImp> entites_2) {
		checkEntites(entites_1, entites_2);
	}

	private void checkEntites(List<DraftEntityImp> entites_1, List<DraftEntityImp> entites_2) {
		// A count mismatch is reported in addition to the per-entity events below, not instead of
		// them.
		if(entites_1.size() != entites_2.size()){
			changeHandler.addEvent(entites_1.size(),entites_2.size());
		}
		// EntitisMatcher decides which entities match. All first-only events are raised, in list
		// order, before any second-only event.
		EntitisMatcher matcher = new EntitisMatcher(entites_1,entites_2);
		for(DraftEntityImp entity : entites_1){
			if(matcher.isOnSecond(entity) == false){
				changeHandler.addExistOnlyINFirstEvent(entity.getPath());
			}
		}
		for(DraftEntityImp entity : entites_2){
			DraftPath path = entity.getPath();
			if(matcher.isOnFirst(entity) == false){
				changeHandler.addExistOnlyInSecondEvent(path);
			}
		}
	
	}
}
