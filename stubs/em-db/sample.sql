-- Sample rows for the EM database stand-in (made for the migration tools' runs and tests): an EM 9.0.21.300 with two
-- CTM servers (CTM1 on Linux, CTM2 on Windows), folders with jobs, a calendar, users and roles, run history.
INSERT INTO params (pname, ptype, family, pvalue) VALUES
  ('ControlM_EM_Version', 'STRING', 'GENERAL', '9.0.21.300'),
  ('SendSnmp', 'STRING', 'GENERAL', '0'),
  ('SendAlarmToScript', 'STRING', 'GENERAL', '');
INSERT INTO config_ha (install_host, install_mode, major_version, fp_level, https_port) VALUES
  ('emhost', 'primary', '9.0.21', '300', '8443');
INSERT INTO comm (data_center, ctm_daily_time, start_day_of_week, platform, control_m_ver, code, enabled, ctm_fp_level, ctm_host_name, apigtw_url) VALUES
  ('CTM1', '0700', 1, 'UNIX', '921', 'S01', '1', '300', 'ctm1host', NULL),
  ('CTM2', '0700', 1, 'WINDOWS', '921', 'S02', '1', '300', 'ctm2host', NULL);
INSERT INTO ctm_config_ha (data_center, has_ha) VALUES ('CTM1', 'N'), ('CTM2', 'N');
INSERT INTO mng_servers (hostname, os_type, os_version, cpu_arch) VALUES
  ('ctm1host', 'Linux', 'Red Hat Enterprise Linux 8.6', 'x86_64'),
  ('ctm2host', 'Windows', 'Windows Server 2019', 'x86_64');
INSERT INTO mng_aliases (srv_alias, hostname, last_updated) VALUES ('agent1', 'agent1.example', '20261201000000000');

-- folders (table_type 1 = SMART folder) and their jobs
INSERT INTO def_tables (table_id, sched_table, data_center, user_daily, table_type, last_updated, last_updated_user) VALUES
  (1, 'Finance', 'CTM1', 'SYSTEM', 1, '2026-12-01 10:00:00', 'emuser'),
  (2, 'Payroll', 'CTM1', NULL, 1, '2026-12-02 10:00:00', 'emuser'),
  (3, 'WinOps', 'CTM2', NULL, 1, '2026-12-03 10:00:00', 'admin');
INSERT INTO def_job (table_id, job_name, appl_type, job_id, parent_table, cmd_line, instream_jcl, max_wait, task_type, time_zone, node_id, owner, cyclic, memname, application, group_name) VALUES
  (1, 'Daily_Report', 'OS', 1, 'Finance', 'echo report', NULL, 3, 'Command', NULL, 'agent1', 'ctmuser', '0', NULL, 'Fin', 'Reports'),
  (1, 'Month_Close', 'OS', 2, 'Finance', NULL, NULL, 99, 'Job', 'EST', 'agent1', 'ctmuser', '0', 'close.sh', 'Fin', 'Close'),
  (1, 'Poll_Files', 'OS', 3, 'Finance', 'ls /data', NULL, 0, 'Command', NULL, 'hg_linux', 'ctmuser', '1', NULL, 'Fin', 'Reports'),
  (2, 'Pay_Run', 'OS', 1, 'Payroll', NULL, 'echo pay', 0, 'Script', NULL, 'agent2', 'payuser', '0', NULL, 'Pay', 'Run'),
  (3, 'Win_Backup', 'OS', 1, 'WinOps', 'backup.exe', NULL, 0, 'Command', 'CET', 'winagent', 'winuser', '0', NULL, 'Ops', 'Backup');
INSERT INTO def_lnki_p (table_id, job_id, condition) VALUES (1, 2, 'Daily_Report-OK');
INSERT INTO def_lnko_p (table_id, job_id, condition) VALUES (1, 1, 'Daily_Report-OK');
INSERT INTO def_lnki_q (table_id, job_id, resource_) VALUES (1, 1, 'cpu'), (1, 1, 'cpu');
INSERT INTO def_lnki_c (table_id, job_id, resource_, type) VALUES (2, 1, 'payroll_lock', 'E');
INSERT INTO def_setvar (table_id, job_id, name, value) VALUES (1, 1, '%%REPORT_DIR', '/data/reports'), (1, 2, '%%\\GLOBAL_DATE', '%%$ODATE');
INSERT INTO def_shout (destination, table_id, job_id) VALUES ('ECS', 1, 2), ('finance-ops', 2, 1);
INSERT INTO def_do_shout (destination, table_id, job_id) VALUES ('U-ECS', 1, 1);
INSERT INTO def_job_tags (table_id, job_id, tag_name) VALUES (1, 1, 'NIGHTLY');
INSERT INTO def_tags (table_id, job_id, tag_name, max_wait) VALUES (1, 1, 'NIGHTLY', 99);
INSERT INTO def_ctm_level_rbc (rbc_name, max_wait) VALUES ('NIGHTLY', 2);

-- a calendar, workspaces, reports, views and service rules
INSERT INTO def_items (type, name, raw_data, create_uid, enabled, description) VALUES
  ('CALENDAR', 'Workdays', 'CTM1', 'emuser', '1', 'Monday to Friday'),
  ('SITE_STANDARD', 'Naming', NULL, 'emuser', '1', 'job names');
INSERT INTO def_ws (name, request_user, owner, create_time, state) VALUES ('ws_finance', 'emuser', 'emuser', '20261210120000000', 'OPEN');
INSERT INTO rf_users_reports (id, name, username) VALUES ('0f8fad5b-d9cb-469f-a165-70867728950e', 'Job list', 'emuser');
INSERT INTO rf_shared_reports (report_id, username, permission) VALUES ('0f8fad5b-d9cb-469f-a165-70867728950e', 'admin', 1);
INSERT INTO viewdefs (name, description) VALUES ('Finance view', 'finance jobs');
INSERT INTO servicerules (name) VALUES ('FinanceService');
INSERT INTO servicedefs (name, service_id) VALUES ('FinanceService', 1);
INSERT INTO name_value (name, value) VALUES ('emdef', '5'), ('AAPI', '12');
INSERT INTO user_data_list (name, category, sub_category, username) VALUES ('Finance filter', 'Filters', 'Jobs', 'emuser');
INSERT INTO global_cond (prefix, from_dc, to_dc) VALUES ('GLOB-', 'CTM1', 'CTM2');
INSERT INTO add_ons (name, status) VALUES ('MFTE', 'N'), ('WORKFLOW_INSIGHTS', 'N');
INSERT INTO audit_activities (hostname, username, operation, comp_type, timestamp) VALUES
  ('emhost', 'emuser', 'emdef', 'CLI', '2026-12-10 08:00:00'),
  ('emhost', 'aapiuser', 'Automation API', 'AAPI', '2026-12-11 08:00:00');

-- users (isgroup 0) and roles (isgroup 1)
INSERT INTO generalauthorizations (isgroup, username, passexpiredate, authorizaccess, cliaccess, login_auth_arr) VALUES
  (0, 'emuser', NULL, 2, 1, NULL),
  (0, 'admin', '2099-01-01 00:00:00', 2, 1, NULL),
  (0, 'olduser', '2020-01-01 00:00:00', 0, 0, NULL),
  (1, 'Operators', NULL, 1, 1, NULL),
  (1, 'operators', NULL, 1, 1, NULL);
INSERT INTO activejobsauthorizations (isgroup, username) VALUES (1, 'Operators');
INSERT INTO jobactions (isgroup, username) VALUES (0, 'emuser');

-- run history and the per-server daily order tables (<code>_AJOB) that dailyJobOrdering finds by name
INSERT INTO runinfo_history (order_date, data_center, job_id, start_time, end_time, node_id) VALUES
  ('261210', 'CTM1', '00001', '2026-12-10 07:00:00', '2026-12-10 07:05:00', 'agent1'),
  ('261210', 'CTM1', '00002', '2026-12-10 07:01:00', '2026-12-10 07:03:00', 'agent1'),
  ('261211', 'CTM2', '00003', '2026-12-11 07:00:00', '2026-12-11 07:10:00', 'winagent');
CREATE TABLE "s01_ajob" ("order_time" VARCHAR(20) NOT NULL);
CREATE TABLE "s02_ajob" ("order_time" VARCHAR(20) NOT NULL);
INSERT INTO s01_ajob (order_time) VALUES ('20261210070000'), ('20261210070000'), ('20261211070000');
INSERT INTO s02_ajob (order_time) VALUES ('20261211070000');
INSERT INTO df_periodic_stats (order_) VALUES (1), (2);
