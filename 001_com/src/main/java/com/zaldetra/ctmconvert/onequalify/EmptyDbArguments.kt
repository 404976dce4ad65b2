/*
 * Database settings with no values: every method returns an empty string except dbType, which
 * returns H2.
 */
package com.zaldetra.ctmconvert.onequalify

object EmptyDbArguments: DbArguments {
    override fun dbUser(): String = ""
    override fun dbPassword(): String = ""
    override fun dbName(): String = ""
    override fun dbHost(): String = ""
    override fun dbPort(): String = ""
    override fun dbProtocol(): String = ""
    override fun dbConnectionString(): String = ""
    override fun dbType(): String = "H2"
}
