/*
 * Represents a failed agent extraction that always reports itself invalid and contributes no sheet
 * rows.
 */
package com.zaldetra.ctmconvert.validation

import com.zaldetra.ctmconvert.qualifyUtils.SheetData

data class AgentExtractError(val errorMessage: String) : AgentValidation {
	override fun isValid(): Boolean = false

	override fun toSheetData(): List<SheetData> = emptyList()
}
