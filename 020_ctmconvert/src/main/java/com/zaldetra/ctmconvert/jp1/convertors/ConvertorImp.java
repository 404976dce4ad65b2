/*
 * Base for the JP1 convertors. It holds the data object being converted, the target workspace and
 * a map from data entity ids to workspace entity ids, which starts empty.
 * getEquivalentControlMEntity reads that map.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.Jp1GeneralSourceDefinitions;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Workspace;

import java.util.HashMap;

public abstract class ConvertorImp implements Jp1GeneralSourceDefinitions.Convertor{

	public DataObject dataobject;
	protected final Workspace workSpace; 
	protected HashMap<Integer,Integer> DataEntityToWorkspaceEntityMap;
	
	public ConvertorImp (DataObject dataObject,Workspace workSpace) {
		this.dataobject = dataObject;
		this.workSpace = workSpace;
		this.DataEntityToWorkspaceEntityMap = new HashMap<Integer,Integer>();
	}
	
	/**
	 * An id with no key in the map throws EntityNotFoundException instead of returning null.
	 */
	public Integer getEquivalentControlMEntity(int id) {
		if ( !DataEntityToWorkspaceEntityMap.containsKey(id))
			throw new EntityNotFoundException(id);
		
		return DataEntityToWorkspaceEntityMap.get(id);
	}
	
	/**
	 * This inner class is not static, so each instance is tied to the convertor that throws it.
	 */
	public class EntityNotFoundException  extends RuntimeException {
		private static final long serialVersionUID = -113103773958494643L;

		public EntityNotFoundException(int id) { super("id '"+id+"' not found"); }
	}

}
