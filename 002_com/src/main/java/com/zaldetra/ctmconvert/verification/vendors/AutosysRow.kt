/*
 * One parsed job line; parentName is empty for top-level jobs.
 */
package com.zaldetra.ctmconvert.verification.vendors

import com.zaldetra.ctmconvert.verification.compare.DateItem

data class AutosysRow(val name: String, val parentName: String, val startDate: DateItem?)
