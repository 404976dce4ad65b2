/*
 * Holds a point in time together with a flag saying whether it is a start.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.sql.Timestamp

internal data class Event (val time: Timestamp, val isStart: Boolean)
