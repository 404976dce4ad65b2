/*
 * Holds the connection settings for one database, with a toString that masks the password and an
 * EMPTY value whose strings are all empty.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class EmDatabaseParameters(val username: String, val password: String,
                                val database: String, val hostname: String,
                                val port: String, val type: DatabaseType) {

    override fun toString(): String =
        "EmDatabaseParameters(username='$username', password='*****', database='$database', " +
                "hostname='$hostname', port='$port', type=$type)"
    /**
     * True when any of the five string fields is empty; type is not checked, so EMPTY reports
     * true.
     */
    fun isEmpty(): Boolean =
        listOf(username, password, database, hostname, port).any { it.isEmpty() }
    companion object {
        val EMPTY = EmDatabaseParameters("", "", "", "", "", DatabaseType.H2)
    }
}
