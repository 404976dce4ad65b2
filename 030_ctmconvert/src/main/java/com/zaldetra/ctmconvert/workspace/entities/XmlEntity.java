/*
 * A workspace entity with attributes that also declares adding and listing XmlElement children, a
 * String form of that list, its scheduling type and a DOM Element.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;

import java.util.List;

import org.w3c.dom.Element;

public interface XmlEntity extends IWorkspaceEntity, Attributable {
	public void addElement(XmlElement element);
	
	public String toXmlListElements();
	
	public List<XmlElement> getSubElements();

	@Override
	public SchedEntity.TYPE getType();
	
	public Element getXmlDom();

}
