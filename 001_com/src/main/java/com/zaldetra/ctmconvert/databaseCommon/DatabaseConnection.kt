/*
 * Holds the settings for one database and opens an Exposed Database from them. If a DataSource is
 * supplied, it is used and the URL, driver and credentials are ignored. type() classifies the
 * database from the driver text, and toString masks the password.
 */
package com.zaldetra.ctmconvert.databaseCommon

import javax.sql.DataSource

import org.jetbrains.exposed.sql.Database

data class DatabaseConnection(private val connectionString: String = "", private val user: String = "", private val password: String = "",
                              private val driver: String = "", private val dbConnection: DataSource? = null) {

    fun connect(): Database =
            if (dbConnection == null)
                Database.connect(connectionString, driver, user, password)
            else
                Database.connect(dbConnection)

    /**
     * Uses case-sensitive substring checks, and the first match wins. For example,
     * "org.postgresql.Driver" gives "PostgreSQL", while a DataSource-only connection keeps the
     * default empty driver and gives "".
     */
    fun type() =
            when {
                driver.contains("Oracle") -> "Oracle"
                driver.contains("SQLServer") -> "MSSQL"
                driver.contains("postgresql") -> "PostgreSQL"
                driver.contains("h2") -> "H2"
                else -> ""
            }

    override fun toString(): String = "DatabaseConnection(connectionString='$connectionString', user='$user', password='${if (password.isNotEmpty()) "****" else ""}', driver='$driver')"
}
