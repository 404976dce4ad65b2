package com.zaldetra.ctmconvert.redwoodbpa.entities

import com.zaldetra.ctmconvert.scriptelement.CtmXmlElement

/**
 * Defines common attributes and methods related to the BPA entities
 */
abstract class BPABaseEntity(val ctmXmlElement: CtmXmlElement) {

    /**
     * As defined by the <Name> tag. Empty if one is missing
     */
    val name: String
        get() = getChildValueOrEmptyStr("Name")

    /**
     * Returns the value of the provide tag child or empty string if missing
     */
    fun getChildValueOrEmptyStr(name: String): String {
        // A missing child maps to an empty string, so callers never get null.
        return ctmXmlElement.getValueOfFirstChildElementByName(name) ?: ""
    }

    /**
     * Where the entity is defined.
     */
    val partition: String?
        get() {
            // Null when there is no Partition child; otherwise the path attribute is returned as
            // it is.
            return ctmXmlElement.getFirstChildElementByName("Partition")?.getAttribute("path")
        }
}
