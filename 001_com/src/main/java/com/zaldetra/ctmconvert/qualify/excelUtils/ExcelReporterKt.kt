/*
 * Builds the file names of the two qualification workbooks; only the self-hosted name varies, by
 * server.
 */
package com.zaldetra.ctmconvert.qualify.excelUtils

import com.zaldetra.ctmconvert.extensions.makeValidFileName

fun ctmServerQualificationSelfHostedReportName(serverName: String) =
    "Server_Qualification_Self_Hosted_${serverName.makeValidFileName()}.xlsx"

const val emSaasQualificationReportName = "EM_SaaS_Qualification.xlsx"
