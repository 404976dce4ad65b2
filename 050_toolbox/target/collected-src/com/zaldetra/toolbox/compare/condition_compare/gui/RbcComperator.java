package com.zaldetra.toolbox.compare.condition_compare.gui;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.EntitisMatcher;
import com.zaldetra.toolbox.compare.condition_compare.entitesCounter.SimpleDraftReader;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

/**
 * Compares the rbc sets of entities that exist in both drafts.
 */
public class RbcComperator {
	
	private RbcChangeHandler changeHandler;

	public RbcComperator(RbcChangeHandler changeHandler) {
		this.changeHandler = changeHandler;
	}
	
	/**
	 * Entities found in only one draft produce no callbacks. Neither stream is closed here.
	 */
	public void compare(InputStream inA,InputStream inB){
		List<DraftEntityImp> entites1 = SimpleDraftReader.getEntities(inA);
		List<DraftEntityImp> entites2 = SimpleDraftReader.getEntities(inB);
		
		EntitisMatcher matcher = new EntitisMatcher(entites1,entites2);
		
		List<DraftPath> shared = matcher.getSharedEntites();

		for (DraftPath draftPath : shared) {
			DraftEntityImp first = matcher.getFirst(draftPath);
			DraftEntityImp second = matcher.getSecond(draftPath);

			Set<String> rbcs1 = first.getRbcs();
			Set<String> rbcs2 = second.getRbcs();
			
			// The two passes together report the symmetric difference. For example, {x,y} against
			// {y,z} reports x as only on 1 and z as only on 2.
			for (String rbc : rbcs1) {
				if(!rbcs2.contains(rbc)){
					changeHandler.addRbcOnlyOn1Change(draftPath, rbc);
				}
			}
			
			for (String rbc : rbcs2) {
				if(!rbcs1.contains(rbc)){
					changeHandler.addRbcOnlyOn2Change(draftPath, rbc);
				}
			}
		}
	}
}
