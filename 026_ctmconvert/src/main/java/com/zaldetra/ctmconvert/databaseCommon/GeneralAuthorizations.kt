/*
 * Declares the columns of an AuthorizationTable that is built with the name GENERALAUTHORIZATIONS,
 * as a single shared object. Every column is marked nullable, so a row may hold no value in any of
 * them.
 */
package com.zaldetra.ctmconvert.databaseCommon

object GeneralAuthorizations : AuthorizationTable("GENERALAUTHORIZATIONS") {
    /**
     * This is the only timestamp column, and LOGIN_AUTH_ARR is the only non-integer one.
     */
    val passExpireDate = timestamp("PASSEXPIREDATE").nullable()
    /**
     * The integer columns are only declared here, and code that reads them gives their values
     * meaning.
     */
    val authorizaccess = integer("AUTHORIZACCESS").nullable()
    val commaccess = integer("COMMACCESS").nullable()
    val collectionsdefsaccess = integer("COLLECTIONSDEFSACCESS").nullable()
    val hierarchiesdefsaccess = integer("HIERARCHIESDEFSACCESS").nullable()
    val filtersdefsaccess = integer("FILTERSDEFSACCESS").nullable()
    val viewsdefsaccess = integer("VIEWSDEFSACCESS").nullable()
    val cliaccess = integer("CLIACCESS").nullable()
    val alertaccess = integer("ALERTACCESS").nullable()
    val archivejobaccess = integer("ARCHIVEJOBACCESS").nullable()
    val jobs_filter_for_group = integer("JOBS_FILTER_FOR_GROUP").nullable()
    val cmc_oper = integer("CMC_OPER").nullable()
    val cmc_db = integer("CMC_DB").nullable()
    val cmc_ctm_security = integer("CMC_CTM_SECURITY").nullable()
    val cmc_login = integer("CMC_LOGIN").nullable()
    val bimaccess = integer("BIMACCESS").nullable()
    val forecastaccess = integer("FORECASTACCESS").nullable()
    val period_stat_access = integer("PERIOD_STAT_ACCESS").nullable()
    val bimfor_config_access = integer("BIMFOR_CONFIG_ACCESS").nullable()
    val prom_env = integer("PROM_ENV").nullable()
    val prom_act = integer("PROM_ACT").nullable()
    val site_standard_access = integer("SITE_STANDARD_ACCESS").nullable()
    /**
     * This is the only text column, and its varchar length caps it at 100 characters.
     */
    val login_auth_arr = varchar("LOGIN_AUTH_ARR", 100).nullable()
    val aiaccess = integer("AIACCESS").nullable()
}
