/*
 * Hierarchical identifier holding an ordered list of names from the root down to the entity.
 * equals and hashCode compare the whole sequence, so a path can be a map key across separate
 * parses. The copying constructors take a copy of the parent's list, so a child path never shares
 * storage with its parent.
 */
package com.zaldetra.toolbox.compare.condition_compare;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DraftPath implements DraftId {
	private LinkedList<String> paths;
	
	private DraftPath() {
		this.paths = new LinkedList<>();
	}
	
	public DraftPath(DraftPath parnetPath) {
		this();
		this.paths.addAll(parnetPath.paths);
	}
	
	public DraftPath(String name) {
		this();
		this.paths.add(name);
	}
	
	public DraftPath(String name, DraftPath parnetPath) {
		this(parnetPath);
		this.paths.add(name);
	}
	
	/**
	 * Changes the path in place. Changing a path already used as a HashMap key changes its hash
	 * and breaks lookups on it.
	 */
	public void addSun(String name) {
		this.paths.add(name);
	}
	
	/**
	 * indexOf finds the first occurrence. A missing name gives -1 and the root gives 0, and both
	 * return "".
	 */
	public String getParentOf(String name) {
		int sunIndex = paths.indexOf(name);
		String ret = "";
		// the first element has no parent
		if (sunIndex > 0) {
			ret = paths.get(sunIndex - 1);
		}
		return ret;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((paths == null) ? 0 : paths.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DraftPath other = (DraftPath) obj;
		if (paths == null) {
			if (other.paths != null)
				return false;
		} else if (!paths.equals(other.paths))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "path = " + getPath();
	}
	
	public boolean hasParent() {
		if (this.paths.size() > 1) {
			return true;
		}
		return false;
	}
	
	
	public LinkedList<String> getPaths() {
		return paths;
	}

	/**
	 * Example: [A, B, C] gives "A\B\C"; an empty path gives "".
	 */
	public String getPath() {
		String toRet = "";
		int index = 0;
		for(String path : this.paths){
			toRet += path;
			if (index++ != this.paths.size()-1) {
				toRet += "\\";
			}
		}
		return toRet;
	}
	
	public int getDepth() {
		return paths.size();
	}
	
	/**
	 * Example: [A, B, C] gives [A] and [A, B]. The full path, built last, is removed, so a
	 * one-name path gives an empty list.
	 */
	public List<DraftPath> getListOfPredecessors(){

		List<DraftPath> listOfPredecessors = new ArrayList<DraftPath>();

		DraftPath draftParent = null;
		DraftPath draftPath = null;
		for(String path : paths)
		{	
			if(draftParent == null) {
				draftPath = new DraftPath(path);
			} else{
				draftPath = new DraftPath(path, draftParent);
			}
			draftParent = draftPath;

			listOfPredecessors.add(draftPath);
		}
		
		if(draftPath != null) {
			listOfPredecessors.remove(listOfPredecessors.size() - 1);
		}
	

		return listOfPredecessors;
	}
	
}
