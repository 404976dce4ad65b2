@file:JvmName("CtmReportKt")

package com.zaldetra.ctmconvert.verification.ctm

// Пустой отчет, возвращаемый при ошибке разбора
val emptyCtmReport = object : ICtmReport {
    // Adds no plans when merged in, but as receiver its blank status and request ID win.
    override val jobsPlans: List<JobsPlan> = emptyList()
    override val status: String = ""
    override val statusMessage: String = ""
    override val requestID: String = ""
    override val isRbcRequest: Boolean = false
    // Replaced by the argument's name whenever merge is called.
    override val ctmServerName: String = ""
}

// Новый отчет: планы заданий обоих отчетов, имя сервера из второго, остальное из первого
fun ICtmReport.merge(that: ICtmReport) = CtmReport(
    jobsPlans = this.jobsPlans + that.jobsPlans,
    status = this.status,
    statusMessage = this.statusMessage,
    requestID = this.requestID,
    isRbcRequest = this.isRbcRequest,
    ctmServerName = that.ctmServerName
)
