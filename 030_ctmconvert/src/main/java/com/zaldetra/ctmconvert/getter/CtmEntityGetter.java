/*
 * Declares a two-way lookup between CTM XML element wrappers, raw XML elements and entity objects,
 * where put records a pairing keyed by the raw XML element.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement;

public interface CtmEntityGetter {
	
	public CtmBaseEntity get(CtmXmlElement ctmXmlElement);
	
	public CtmBaseEntity get(XmlElement xmlElement);
	
	public CtmXmlElement get(CtmBaseEntity ctmBaseEntity);
	
	public void put(XmlElement xmlElement, CtmBaseEntity ctmBaseEntity);
	
	/**
	 * Finds the wrapper mapped to the old entity and pairs its XML element with the new entity.
	 * The old entity must already be mapped, because the result of get is dereferenced without a
	 * null check.
	 */
	public default void updateMapping(CtmBaseEntity ctmBaseEntityOld, CtmBaseEntity ctmBaseEntityNew) {
		CtmXmlElement ctmXmlElement = get(ctmBaseEntityOld);
		put(ctmXmlElement.getXmlElement(), ctmBaseEntityNew);
	}

}
