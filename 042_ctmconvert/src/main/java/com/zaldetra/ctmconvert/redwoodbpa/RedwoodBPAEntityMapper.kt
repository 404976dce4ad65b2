/*
 * Implements CtmEntityGetter without converting anything: all three get overloads throw
 * UnsupportedOperationException whatever their argument, including null, and put returns at once.
 */
package com.zaldetra.ctmconvert.redwoodbpa

import com.zaldetra.ctmconvert.common.xml.XmlElement
import com.zaldetra.ctmconvert.getter.CtmEntityGetter
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity
import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

class RedwoodBPAEntityMapper: CtmEntityGetter {
    override fun get(xmlElement: CtmXmlElement?): CtmBaseEntity {
        throw UnsupportedOperationException("null implementation")
    }

    override fun get(workSpaceEntity: CtmBaseEntity?): CtmXmlElement {
        throw UnsupportedOperationException("null implementation")
    }

    override fun get(xmlElement: XmlElement?): CtmBaseEntity {
        throw UnsupportedOperationException("null implementation")
    }

    /**
     * Accepts any pair of arguments, nulls included, and returns without reading or changing
     * either one or raising an error.
     */
    override fun put(xmlElement: XmlElement?, ctmEntity: CtmBaseEntity?) {
    }
}
