/*
 * Converts between XML elements and CTM entities by delegating to EntityMapper's static lookups,
 * wrapping or unwrapping CtmXmlElement on the way; put records a pairing of an XML element and an
 * entity through EntityMapper.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.EntityMapper;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement;

public class CtmEntityMapper implements CtmEntityGetter{
    public CtmBaseEntity get(CtmXmlElement ctmXmlElement) {
        // A null wrapper is passed on as a null XmlElement rather than failing here.
        XmlElement xmlElement = ctmXmlElement == null ? null : ctmXmlElement.getXmlElement();
        return get(xmlElement);
    }

    @Override
    public CtmBaseEntity get(XmlElement xmlElement) {
        return EntityMapper.getEquivalentCtmEntity(xmlElement);
    }

    public CtmXmlElement get(CtmBaseEntity workSpaceEntity) {
        XmlElement equivalentDataEntity = EntityMapper.getEquivalentDataEntity(workSpaceEntity);
        // When no data entity is found, this returns null rather than a wrapper around null.
        return equivalentDataEntity == null ? null : new CtmXmlElement(equivalentDataEntity);
    }

    public void put(XmlElement xmlElement, CtmBaseEntity ctmEntity) {
        EntityMapper.setEquivalendCtmEntity(xmlElement, ctmEntity);
    }
}
