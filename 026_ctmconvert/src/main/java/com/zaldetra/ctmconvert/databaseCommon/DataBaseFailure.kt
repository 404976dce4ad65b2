/*
 * Wraps an exception thrown by a database operation.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class DataBaseFailure(val exception: Exception)
