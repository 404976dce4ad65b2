/*
 * Builds the JSON body asking for a five-year plan of one folder id, tagged with a request id.
 */
package com.zaldetra.ctmconvert.verification.forecast

data class FolderPlan(val folderId: Int) {
    fun json(requestId: String): String =
        """{
        "folders" : [
            {"folder_id": $folderId}
        ],
        "plan_period_in_years": 5,
        "reference_folder_jobs": true,
        "user_request_id": "$requestId"
    }"""
}
