/*
 * Lists the kinds of Dollar Universe source input an assessment report can be built from.
 */
package com.zaldetra.ctmconvert.dollar_universe.assessmentreport;

public enum ASSESSMENT_SOURCE_INPUT_TYPE {

  SESSION_DETAILS, TASK, TASK_UPR, TASK_SESSION, UPR, AGENT_MAPPING, RULES, RESOURCES, CALENDARS, MU_DETAILS, UPR_EXTENSION, EXT_DEPCON, EXT_RESCON, EXT_FTP_GET, EXT_FTP_OUT, EXT_LAUNCHVAR

}
