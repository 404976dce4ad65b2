/*
 * Keeps static two-way maps between XML elements and the entities created from them.
 * setEquivalendCtmEntity fills them, and init replaces them with empty maps; GenericConvertor
 * calls init when it is constructed.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;

import java.util.HashMap;

public class EntityMapper {
	
	public static HashMap<XmlElement, CtmBaseEntity> xmlElementToEntity = new HashMap<XmlElement, CtmBaseEntity>();
	public static HashMap<CtmBaseEntity, XmlElement> workspaceEntityToXmlEntity = new HashMap<CtmBaseEntity, XmlElement>();
	
	public static CtmBaseEntity getEquivalentCtmEntity(XmlElement xmlElement){
		return xmlElementToEntity.get(xmlElement);
	}
	
	/**
	 * Writes both directions. Mapping an element again replaces its forward entry but leaves the
	 * old entity's reverse entry in place.
	 */
	public static void setEquivalendCtmEntity(XmlElement xmlElement, CtmBaseEntity entity){
		xmlElementToEntity.put(xmlElement, entity);
		workspaceEntityToXmlEntity.put(entity, xmlElement);
	}

	public static void init() {
		xmlElementToEntity = new HashMap<XmlElement, CtmBaseEntity>();
		workspaceEntityToXmlEntity = new HashMap<CtmBaseEntity, XmlElement>();
	}

	public static XmlElement getEquivalentDataEntity(CtmBaseEntity worksapceEntity) {
		return workspaceEntityToXmlEntity.get(worksapceEntity);
	}
}
