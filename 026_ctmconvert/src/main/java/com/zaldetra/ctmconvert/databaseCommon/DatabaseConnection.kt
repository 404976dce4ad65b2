/*
 * Holds the settings for one database connection and opens it through Exposed. It uses either a
 * JDBC URL with credentials or a supplied DataSource. It also infers the database family from the
 * driver class name.
 */
package com.zaldetra.ctmconvert.databaseCommon

import javax.sql.DataSource

import org.jetbrains.exposed.sql.Database

data class DatabaseConnection(
    private val connectionString: String = "",
    private val user: String = "",
    private val password: String = "",
    private val driver: String = "",
    private val dbConnection: DataSource? = null
) {
    /**
     * A supplied DataSource takes precedence, and the URL, user, password and driver are then
     * ignored.
     */
    fun connect() =
        if (dbConnection == null) {
            Database.connect(connectionString, driver, user, password)
        } else {
            Database.connect(dbConnection)
        }

    /**
     * Substring matches are case-sensitive and checked in order. A driver matching none of them,
     * including an empty one, yields "".
     */
    fun type() = when {
        driver.contains("Oracle") -> "Oracle"
        driver.contains("SQLServer") -> "MSSQL"
        driver.contains("postgresql") -> "PostgreSQL"
        driver.contains("h2") -> "H2"
        else -> ""
    }

    // The password itself is never printed, only masked
    override fun toString(): String {
        return "DatabaseConnection(connectionString='$connectionString', " +
                "user='$user', password='" + (if (password.isNotEmpty()) "****" else "") + "', driver='$driver')"
    }
}
