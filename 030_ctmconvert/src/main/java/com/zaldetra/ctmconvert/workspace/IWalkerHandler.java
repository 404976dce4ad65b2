package com.zaldetra.ctmconvert.workspace;

import org.w3c.dom.Node;

/**
 * Handler class for the Walker.
 *
 */
public interface IWalkerHandler 
{
	
	/**
	 * Handle an entity.
	 * @param entity
	 * @param parent
	 */
	public void handleEntity(IWorkspaceEntity entity, IWorkspaceEntity parent);
	
	/**
	 * Returns an XML representation of the information read by the walker.
	 * @return XML Representation.
	 */
	public Node getXml();
	
}
