/*
 * Base for getters whose input must be a non-null XmlElement.
 */
package com.zaldetra.ctmconvert.getter;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public abstract class AbstractFromXmlGetter extends AbstractGetter<XmlElement> {
    @Override
    Class<?> getAcceptedType() {
        return XmlElement.class;
    }
}
