/*
 * Database connection settings, each as a string, which getDbConnection passes to parseDbParams.
 */
package com.zaldetra.ctmconvert.onequalify

interface DbArguments {
    fun dbUser(): String
    fun dbPassword(): String
    fun dbName(): String
    fun dbHost(): String
    fun dbPort(): String
    fun dbProtocol(): String
    fun dbConnectionString(): String
    fun dbType(): String
}
