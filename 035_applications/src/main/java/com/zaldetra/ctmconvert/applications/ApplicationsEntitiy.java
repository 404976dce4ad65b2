package com.zaldetra.ctmconvert.applications;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

/**
 * Tree node holding an application entity name and its XML data
 */
public class ApplicationsEntitiy extends DefaultMutableTreeNode {

	private static final long	serialVersionUID	= 1L;
	private String				entityName;
	private Element				entityData;

	/**
	 * Folder and root nodes use this constructor and have null entity data.
	 */
	public ApplicationsEntitiy(String name) {
		this.entityName = name;
		// The user object is the name, which tree display and getDescriptionTypeLookNodes read
		// back as a String.
		super.setUserObject(this.getEntityName());
	}

	public ApplicationsEntitiy(String name, Element entityData) {
		this.entityName = name;
		this.entityData = entityData;
		super.setUserObject(this.getEntityName());
	}

	/**
	 * @return the entity Name
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * @return the entity Data
	 */
	public Element getEntityData() {
		return entityData;
	}
}
