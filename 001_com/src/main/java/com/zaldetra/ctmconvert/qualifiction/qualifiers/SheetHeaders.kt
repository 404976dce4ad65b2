package com.zaldetra.ctmconvert.qualifiction.qualifiers

/** Columns of the Monthly Daily Average sheet, in the order of MonthlyDailyAverageQualifier's rows. */
val monthlyDailyAverageSheetHeaders = listOf("Month", "Daily Average", "Highest Day : Executions", "Lowest Day : Executions")

/** Columns of the Server Parameters sheet, in the order of ParametersQualifier's rows. */
val serverParametersSheetHeaders = listOf("Parameter Name", "Value", "SaaS Default Value", "Action")
