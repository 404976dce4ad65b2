/*
 * Holds a name plus a last-updated time and user, both of which may be null.
 */
package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime

data class Folder(val name: String, val lastUpdated: LocalDateTime?, val lastUpdatedUser: String?)
