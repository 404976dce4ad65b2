-- Stand-in for the scheduler's EM database (PostgreSQL): creates only the EM tables and columns that the
-- Exposed table objects of 001_com's databaseCommon declare (names in lower case, as Exposed sends them).
-- The per-server <code>_AJOB tables that dailyJobOrdering looks up by name are made in sample.sql.

-- ADD_ONS (ADD_ONS.kt)
CREATE TABLE "add_ons" (
    "name" VARCHAR(255) NOT NULL,
    "status" VARCHAR(1) NOT NULL
);

-- ActiveJobsAuthorizations (ActiveJobsAuthorizations.kt)
CREATE TABLE "activejobsauthorizations" (
    "isgroup" INTEGER NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- AuditActivities (AuditActivities.kt)
CREATE TABLE "audit_activities" (
    "hostname" VARCHAR(255),
    "username" VARCHAR(210),
    "operation" VARCHAR(255) NOT NULL,
    "comp_type" VARCHAR(32),
    "timestamp" TIMESTAMP NOT NULL
);

-- Comm (Comm.kt)
CREATE TABLE "comm" (
    "data_center" VARCHAR(20) NOT NULL,
    "ctm_daily_time" VARCHAR(5),
    "start_day_of_week" INTEGER,
    "platform" VARCHAR(10) NOT NULL,
    "control_m_ver" VARCHAR(3) NOT NULL,
    "code" VARCHAR(3) NOT NULL,
    "enabled" VARCHAR(1) NOT NULL,
    "ctm_fp_level" VARCHAR(4),
    "ctm_host_name" VARCHAR(255),
    "apigtw_url" VARCHAR(1024)
);

-- Config_ha (Config_ha.kt)
CREATE TABLE "config_ha" (
    "install_host" VARCHAR(256) NOT NULL,
    "install_mode" VARCHAR(16),
    "major_version" VARCHAR(128),
    "fp_level" VARCHAR(8),
    "https_port" VARCHAR(64)
);

-- CtmConfigHa (CtmConfigHa.kt)
CREATE TABLE "ctm_config_ha" (
    "data_center" VARCHAR(20) NOT NULL,
    "has_ha" VARCHAR(8)
);

-- DefCapture (DefCapture.kt)
CREATE TABLE "def_capture" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "variable" VARCHAR(256) NOT NULL
);

-- DefControlResources (DefControlResources.kt)
CREATE TABLE "def_lnki_c" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "resource_" VARCHAR(64) NOT NULL,
    "type" VARCHAR(1) NOT NULL
);

-- DefCtmLevelRbc (DefCtmLevelRbc.kt)
CREATE TABLE "def_ctm_level_rbc" (
    "rbc_name" VARCHAR(30) NOT NULL,
    "max_wait" INTEGER NOT NULL
);

-- DefDoRemedy (DefDoRemedy.kt)
CREATE TABLE "def_do_remedy" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "attr_name" VARCHAR(64) NOT NULL
);

-- DefDoSetVar (DefDoSetVar.kt)
CREATE TABLE "def_do_setvar" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "name" VARCHAR(128) NOT NULL,
    "value" VARCHAR(4000),
    "isn_" SERIAL
);

-- DefDoShout (DefDoShout.kt)
CREATE TABLE "def_do_shout" (
    "destination" VARCHAR(16) NOT NULL,
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL
);

-- DefItems (DefItems.kt)
CREATE TABLE "def_items" (
    "type" VARCHAR(20) NOT NULL,
    "name" VARCHAR(512) NOT NULL,
    "raw_data" TEXT,
    "create_uid" VARCHAR(64),
    "enabled" VARCHAR(1) NOT NULL,
    "description" VARCHAR(512)
);

-- DefJob (DefJob.kt)
CREATE TABLE "def_job" (
    "table_id" INTEGER NOT NULL,
    "job_name" VARCHAR(64),
    "appl_type" VARCHAR(10),
    "job_id" INTEGER NOT NULL,
    "parent_table" VARCHAR(770),
    "cmd_line" VARCHAR(512),
    "instream_jcl" TEXT,
    "max_wait" INTEGER,
    "task_type" VARCHAR(21),
    "time_zone" VARCHAR(9),
    "node_id" VARCHAR(513),
    "owner" VARCHAR(30),
    "cyclic" VARCHAR(1) NOT NULL,
    "memname" VARCHAR(64),
    "application" VARCHAR(64),
    "group_name" VARCHAR(64)
);

-- DefJobTags (DefJobTags.kt)
CREATE TABLE "def_job_tags" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "tag_name" VARCHAR(20) NOT NULL
);

-- DefQuantitativeResources (DefQuantitativeResources.kt)
CREATE TABLE "def_lnki_q" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "resource_" VARCHAR(64) NOT NULL
);

-- DefSetVar (DefSetVar.kt)
CREATE TABLE "def_setvar" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "name" VARCHAR(128) NOT NULL,
    "value" VARCHAR(4000),
    "isn_" SERIAL
);

-- DefShout (DefShout.kt)
CREATE TABLE "def_shout" (
    "destination" VARCHAR(16) NOT NULL,
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL
);

-- DefTables (DefTables.kt)
CREATE TABLE "def_tables" (
    "table_id" INTEGER NOT NULL,
    "sched_table" VARCHAR(64) NOT NULL,
    "data_center" VARCHAR(20) NOT NULL,
    "user_daily" VARCHAR(10),
    "table_type" INTEGER NOT NULL,
    "last_updated" TIMESTAMP,
    "last_updated_user" VARCHAR(64)
);

-- DefTags (DefTags.kt)
CREATE TABLE "def_tags" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "tag_name" VARCHAR(20) NOT NULL,
    "max_wait" INTEGER NOT NULL
);

-- DefWS (DefWS.kt)
CREATE TABLE "def_ws" (
    "name" VARCHAR(100) NOT NULL,
    "request_user" VARCHAR(64),
    "owner" VARCHAR(210),
    "create_time" VARCHAR(17) NOT NULL,
    "state" VARCHAR(20)
);

-- DfPeriodicStats (DfPeriodicStats.kt)
CREATE TABLE "df_periodic_stats" (
    "order_" INTEGER NOT NULL
);

-- DoForceJob (DoForceJob.kt)
CREATE TABLE "def_do_forcej" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "vars_as_str" TEXT,
    "data_center" VARCHAR(20),
    "isn_" SERIAL
);

-- GeneralAuthorizations (GeneralAuthorizations.kt)
CREATE TABLE "generalauthorizations" (
    "isgroup" INTEGER NOT NULL,
    "username" VARCHAR(210) NOT NULL,
    "passexpiredate" TIMESTAMP,
    "authorizaccess" INTEGER,
    "commaccess" INTEGER,
    "collectionsdefsaccess" INTEGER,
    "hierarchiesdefsaccess" INTEGER,
    "filtersdefsaccess" INTEGER,
    "viewsdefsaccess" INTEGER,
    "cliaccess" INTEGER,
    "alertaccess" INTEGER,
    "archivejobaccess" INTEGER,
    "jobs_filter_for_group" INTEGER,
    "cmc_oper" INTEGER,
    "cmc_db" INTEGER,
    "cmc_ctm_security" INTEGER,
    "cmc_login" INTEGER,
    "bimaccess" INTEGER,
    "forecastaccess" INTEGER,
    "period_stat_access" INTEGER,
    "bimfor_config_access" INTEGER,
    "prom_env" INTEGER,
    "prom_act" INTEGER,
    "site_standard_access" INTEGER,
    "login_auth_arr" VARCHAR(100),
    "aiaccess" INTEGER
);

-- GlobalCond (GlobalCond.kt)
CREATE TABLE "global_cond" (
    "prefix" VARCHAR(255) NOT NULL,
    "from_dc" VARCHAR(512),
    "to_dc" VARCHAR(512)
);

-- InConditions (InConditions.kt)
CREATE TABLE "def_lnki_p" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "condition" VARCHAR(255) NOT NULL
);

-- JobActions (JobActions.kt)
CREATE TABLE "jobactions" (
    "isgroup" INTEGER NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- MFT (MFT.kt)
CREATE TABLE "mft" (
    "data_center" VARCHAR(20) NOT NULL,
    "start_time" VARCHAR(14),
    "transfer_type" VARCHAR(20),
    "site_name" VARCHAR(40)
);

-- MngAliases (MngAliases.kt)
CREATE TABLE "mng_aliases" (
    "srv_alias" VARCHAR(50) NOT NULL,
    "hostname" VARCHAR(255) NOT NULL,
    "last_updated" VARCHAR(17) NOT NULL
);

-- MngServers (MngServers.kt)
CREATE TABLE "mng_servers" (
    "hostname" VARCHAR(255) NOT NULL,
    "os_type" VARCHAR(100),
    "os_version" VARCHAR(128),
    "cpu_arch" VARCHAR(100)
);

-- NameValue (NameValue.kt)
CREATE TABLE "name_value" (
    "name" VARCHAR(255) NOT NULL,
    "value" VARCHAR(4000) NOT NULL
);

-- OnDoConditions (OnDoConditions.kt)
CREATE TABLE "def_do_cond" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "condition" VARCHAR(255) NOT NULL
);

-- OutConditions (OutConditions.kt)
CREATE TABLE "def_lnko_p" (
    "table_id" INTEGER NOT NULL,
    "job_id" INTEGER NOT NULL,
    "condition" VARCHAR(255) NOT NULL
);

-- Params (Params.kt)
CREATE TABLE "params" (
    "pname" VARCHAR(64) NOT NULL,
    "ptype" VARCHAR(30) NOT NULL,
    "family" VARCHAR(50) NOT NULL,
    "pvalue" VARCHAR(64)
);

-- ResourcesAuthorizations (ResourcesAuthorizations.kt)
CREATE TABLE "resourcesauthorizations" (
    "isgroup" INTEGER NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- RunInfoHistory (RunInfoHistory.kt)
CREATE TABLE "runinfo_history" (
    "order_date" VARCHAR(9) NOT NULL,
    "data_center" VARCHAR(20) NOT NULL,
    "job_id" VARCHAR(17),
    "start_time" TIMESTAMP,
    "end_time" TIMESTAMP,
    "node_id" VARCHAR(513)
);

-- ServiceActions (ServiceActions.kt)
CREATE TABLE "service_actions" (
    "isgroup" INTEGER NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- ServiceAuthorizations (ServiceAuthorizations.kt)
CREATE TABLE "service_authorizations" (
    "isgroup" INTEGER NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- ServiceDefs (ServiceDefs.kt)
CREATE TABLE "servicedefs" (
    "name" VARCHAR(200) NOT NULL,
    "service_id" INTEGER NOT NULL
);

-- ServiceRules (ServiceRules.kt)
CREATE TABLE "servicerules" (
    "name" VARCHAR(200) NOT NULL
);

-- SharedReports (SharedReports.kt)
CREATE TABLE "rf_shared_reports" (
    "report_id" VARCHAR(36) NOT NULL,
    "username" VARCHAR(210) NOT NULL,
    "permission" INTEGER NOT NULL
);

-- UserDataList (UserDataList.kt)
CREATE TABLE "user_data_list" (
    "name" VARCHAR(1024) NOT NULL,
    "category" VARCHAR(100) NOT NULL,
    "sub_category" VARCHAR(100) NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- UserReports (UserReports.kt)
CREATE TABLE "rf_users_reports" (
    "id" VARCHAR(36) NOT NULL,
    "name" VARCHAR(256) NOT NULL,
    "username" VARCHAR(210) NOT NULL
);

-- ViewDefs (ViewDefs.kt)
CREATE TABLE "viewdefs" (
    "name" VARCHAR(64) NOT NULL,
    "description" VARCHAR(255)
);

