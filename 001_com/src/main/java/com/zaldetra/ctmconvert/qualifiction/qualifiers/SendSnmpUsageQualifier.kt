/*
 * Checks the EM database's SNMP alarm parameters and turns the outcome into a single summary row.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.UsageOfSNMPConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class SendSnmpUsageQualifier(emDatabase: EmDatabase) : QualifierEM {

	override val configuration = UsageOfSNMPConfigurationHelix()

	// Read from the database only when first needed
	private val isSnmpParametersUsed: Either<DataBaseFailure, Boolean> by lazy {
		// True only when an SNMP parameter is set and the script is non-default. A database
		// failure stays on the Left side, because map leaves it untouched.
		emDatabase.getSNMPAlarmParameters()
			.map { it.hasSnmpParameterSet() && it.hasNonDefaultScript() }
	}

	override fun toSummaryExcelRows(): List<QualificationSummary> =
		isSnmpParametersUsed.unableToExtractSummaryOrRunIfSuccess(configuration) {
			// A true value gives Manual_actions with count 1, and a false value gives Pass with
			// count 0.
			if (it) {
				configuration.toQualificationSummary(TestStatus.Manual_actions, count = 1)
			} else {
				configuration.toQualificationSummary(TestStatus.Pass, count = 0)
			}
		}
}
