/*
 * Holds database login and location details; a non-empty connectionString stands in for the
 * separate database, hostname, port and protocol fields.
 */
package com.zaldetra.ctmconvert.databaseCommon

data class EmDatabaseParameters(
    val username: String,
    val password: String,
    val database: String,
    val hostname: String,
    val port: String,
    val type: DatabaseType,
    val protocol: String = "",
    val connectionString : String = "",
){
    /**
     * Leaves the password out of the text.
     */
    override fun toString(): String {
        val connection = if (connectionString.isEmpty()) "database='$database', hostname='$hostname', port='$port', protocol='$protocol'" else connectionString
        return "EmDatabaseParameters(username='$username', type=$type, $connection)"
    }

    fun isEmpty() : Boolean{
        if (connectionString.isEmpty()) {
            // Any blank one of these five fields makes it empty; protocol is not checked.
            return listOf(username, password, database, hostname, port).any { it.isEmpty() }
        }
        return false
    }
    companion object{
        val EMPTY = EmDatabaseParameters("", "", "", "", "", DatabaseType.H2)
    }
}
