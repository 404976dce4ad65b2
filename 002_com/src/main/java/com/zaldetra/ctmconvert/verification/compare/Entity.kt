/*
 * Named entity with a parent, application, server and set of dates.
 */
package com.zaldetra.ctmconvert.verification.compare

interface Entity {
    val name: String
    val parentName: String
    val application: String
    val dates: Set<DateItem>
    val serverName: String
}
