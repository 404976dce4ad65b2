/*
 * Holds the default settings for a qualification check on job command lines and embedded scripts:
 * its texts, an on switch, and the list of CLI names that the check is set up to flag. Constructor
 * values can be replaced per instance. The pass and not-qualified messages and the rank are set in
 * the body, so they stay out of the data class equals, hashCode, toString and copy parameters.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration

data class AgentUtilitiesQualifierConfigurationHelix (
    override val description: String = "No Control-M Server or unsupported Agent CLIs are used in any job command line or embedded script " ,
    override val resultMessage: String = "Control-M Server or unsupported Agent CLIs were found in job command lines or embedded scripts. This is not supported in Control-M SaaS.",
    override val enabled: Boolean = true,
    override val recommendation: String = "Address the warning:\n" +
            "In Control-M SaaS, use the equivalent AAPI instead of the" +
            " Control-M Server or Agent CLI.\n" +
            "For a list of jobs that have Server or unsupported Agent CLIs, see the Folder and Job issues sheet.",
    val notSupportedCommands: List<String> = listOf("ctm_agstat", "ctm_backup_bcp", "ctm_diag_comm", "ctm_menu", "ctm_restore_bcp", "ctmagcln", "ctmcalc_date", "ctmdeffolder", "ctmdefsubfolder", "ctmdiskspace", "ctmexdef", "ctmgetcm", "ctmhostmap", "ctmipc", "ctmkeygen", "ctmkeystore_mng", "ctmordck", "ctmping", "ctmrpln", "ctmruninf", "ctmshtb", "ctmspdiag", "ctmsuspend", "ctmsweep", "ctmudchk", "ctmudlst", "ctmwhy", "db_check_space", "dbversion", "shctm", "show_ca", "shut_ca", "shut_ctm", "shutdb", "start_ca", "start_ctm", "startdb", "build_db", "ccmcli",
    "cli", "copydefcal", "copydefjob", "ctl", "db_check", "defcal", "defjob", "deffolder", "deldefjob", "duplicatedefjob", "em_data_collector", "em_database_menu", "em_rebuild_database", "em_SQL", "emcryptocli", "migrate_dc", "emreportcli", "erase_audit_data", "exportdefcal", "exportdefjob", "exportdeffolder", "loader", "loopdetecttool", "orbadmin", "purge_runinfo", "purge_xalerts", "sweep", "updatedef", "util", "ctmrlpn"))
    : QualificationTestConfiguration{
        override val passedMessage: String =
            "Control-M Server or unsupported Agent CLIs used in any job command line or embedded script were not found."
        override val jobNotQualifiedMessage: String =
            "Control-M Server or Agent CLIs usage is not supported in Control-M SaaS"
        // Computed last, after both messages, so getRank sees a fully built object; copy runs the
        // constructor again and so reruns this initializer.
        override val rank: Int =  getRank(this)
}
