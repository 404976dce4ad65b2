/*
 * Implements Entity as a data class, so equality compares name, parent, application, dates and the
 * mutable server name.
 */
package com.zaldetra.ctmconvert.verification.compare

data class EntityImpl(
    override val name: String,
    override val parentName: String,
    override val application: String,
    override val dates: Set<DateItem>,
    override var serverName: String = ""
): Entity {
    /**
     * Duplicate dates in the list collapse when it is converted to a set.
     */
    constructor(name: String, parentName: String, application: String, dates: List<DateItem>, serverName: String = "")
            : this(name, parentName, application, dates.toSet(), serverName)
}
