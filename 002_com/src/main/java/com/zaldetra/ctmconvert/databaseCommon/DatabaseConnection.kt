/*
 * Holds one database's settings and opens an Exposed connection from them, using a supplied data
 * source when one is given and the URL, driver and credentials otherwise.
 */
package com.zaldetra.ctmconvert.databaseCommon

import javax.sql.DataSource
import org.jetbrains.exposed.sql.Database

data class DatabaseConnection(private val connectionString: String = "", private val user: String = "", private val password: String = "", private val driver: String = "", private val dbConnection: DataSource? = null) {
    fun connect() = if (dbConnection == null) Database.connect(connectionString, driver, user, password) else Database.connect(dbConnection)
    /**
     * Tests case-sensitive substrings of the driver class in order, so "org.h2.Driver" yields
     * "H2"; an unmatched or empty driver yields an empty string.
     */
    fun type() = if (driver.contains("Oracle")) "Oracle" else {
            if (driver.contains("SQLServer")) "MSSQL" else {
                if (driver.contains("postgresql")) "PostgreSQL" else {
                    if (driver.contains("h2")) "H2" else ""
                }
            }
        }

    // The data source is left out of the string form
    override fun toString(): String {
        return "DatabaseConnection(connectionString='$connectionString', user='$user', password='****', driver='$driver')"
    }
}
