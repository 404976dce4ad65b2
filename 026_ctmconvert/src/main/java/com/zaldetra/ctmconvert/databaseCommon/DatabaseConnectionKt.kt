/*
 * Turns connection settings into DatabaseConnection values, one builder per database type plus a
 * dispatcher. Each network builder uses a non-empty connectionString as given. Otherwise it
 * assembles a JDBC URL from host, port and database, and it pairs the result with the fixed driver
 * class that DatabaseConnection.type() recognises.
 */
@file:JvmName("DatabaseConnectionKt")

package com.zaldetra.ctmconvert.databaseCommon

fun buildOracleConnection(
    hostName: String,
    serviceName: String,
    user: String,
    password: String,
    port: String,
    protocol: String,
    connectionString: String
): DatabaseConnection {
    val conn = if (connectionString.isEmpty()) {
        val protocolStr = if (protocol.isNotEmpty()) "$protocol:" else ""
        "jdbc:oracle:thin:@$protocolStr//$hostName:$port/$serviceName"
    } else {
        connectionString
    }

    return DatabaseConnection(conn, user, password, "oracle.jdbc.OracleDriver")
}

/**
 * Every DatabaseType case is listed, so the when needs no else branch.
 */
fun buildConnection(emDatabaseParameters: EmDatabaseParameters) = when (emDatabaseParameters.type) {
    DatabaseType.MSSQL -> buildMssqlConnection(
        emDatabaseParameters.hostname,
        emDatabaseParameters.database,
        emDatabaseParameters.username,
        emDatabaseParameters.password,
        emDatabaseParameters.port,
        emDatabaseParameters.connectionString
    )
    DatabaseType.PostgreSQL -> buildPostgresConnection(
        emDatabaseParameters.hostname,
        emDatabaseParameters.database,
        emDatabaseParameters.username,
        emDatabaseParameters.password,
        emDatabaseParameters.port,
        emDatabaseParameters.connectionString
    )
    // For Oracle, the database field is passed as the service name.
    DatabaseType.Oracle -> buildOracleConnection(
        emDatabaseParameters.hostname,
        emDatabaseParameters.database,
        emDatabaseParameters.username,
        emDatabaseParameters.password,
        emDatabaseParameters.port,
        emDatabaseParameters.protocol,
        emDatabaseParameters.connectionString
    )
    // H2 ignores every field of the parameters.
    DatabaseType.H2 -> buildH2Connection()
    // The empty driver makes type() return "" for this connection.
    DatabaseType.UNKNOWN -> DatabaseConnection("", "", "", "")
}

fun buildH2Connection(): DatabaseConnection {
    // This gives a named in-memory H2 database. DB_CLOSE_DELAY=-1 keeps it alive after its last
    // connection closes, for as long as the JVM runs.
    return DatabaseConnection(
        "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1;",
        "",
        "",
        "org.h2.Driver"
    )
}

fun buildMssqlConnection(
    hostName: String,
    databaseName: String,
    user: String,
    password: String,
    port: String,
    connectionString: String
): DatabaseConnection {
    val conn = if (connectionString.isEmpty()) {
        "jdbc:sqlserver://$hostName:$port;databaseName=$databaseName"
    } else {
        connectionString
    }

    return DatabaseConnection(conn, user, password, "com.microsoft.sqlserver.jdbc.SQLServerDriver")
}

fun buildPostgresConnection(
    hostName: String,
    databaseName: String,
    user: String,
    password: String,
    port: String,
    connectionString: String
): DatabaseConnection {
    val conn = if (connectionString.isEmpty()) {
        "jdbc:postgresql://$hostName:$port/$databaseName"
    } else {
        connectionString
    }

    return DatabaseConnection(conn, user, password, "org.postgresql.Driver")
}
