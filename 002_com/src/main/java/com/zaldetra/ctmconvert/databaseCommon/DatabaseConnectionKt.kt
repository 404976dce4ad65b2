/*
 * Builds DatabaseConnection values per vendor. buildConnection dispatches on the parameter type to
 * a vendor builder, which formats the JDBC URL from host, port and database and pairs it with that
 * vendor's driver class. The H2 case ignores every parameter and returns an in-memory database.
 */
@file:JvmName("DatabaseConnectionKt")

package com.zaldetra.ctmconvert.databaseCommon

fun buildOracleConnection(hostName: String, databaseName: String, user: String, password: String, port: String) =
    DatabaseConnection("jdbc:oracle:thin:@//${appendPort(hostName, port)}/$databaseName", user, password, "oracle.jdbc.OracleDriver")

/**
 * The when is exhaustive over DatabaseType, so a new enum value needs a branch here before this
 * compiles.
 */
fun buildConnection(emDatabaseParameters: EmDatabaseParameters) = when(emDatabaseParameters.type){
        DatabaseType.MSSQL -> buildMssqlConnection(emDatabaseParameters.hostname, emDatabaseParameters.database, emDatabaseParameters.username, emDatabaseParameters.password, emDatabaseParameters.port)
        DatabaseType.PostgreSQL -> buildPostgresConnection(emDatabaseParameters.hostname, emDatabaseParameters.database, emDatabaseParameters.username, emDatabaseParameters.password, emDatabaseParameters.port)
        DatabaseType.Oracle -> buildOracleConnection(emDatabaseParameters.hostname, emDatabaseParameters.database, emDatabaseParameters.username, emDatabaseParameters.password, emDatabaseParameters.port)
        DatabaseType.H2 -> buildH2Connection()
    }

/**
 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
 * until the JVM exits.
 */
fun buildH2Connection() = DatabaseConnection("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1;", "", "", "org.h2.Driver")

fun buildMssqlConnection(hostName: String, databaseName: String, user: String, password: String, port: String) =
    DatabaseConnection("jdbc:sqlserver://${appendPort(hostName, port)};databaseName=$databaseName", user, password, "com.microsoft.sqlserver.jdbc.SQLServerDriver")

fun buildPostgresConnection(hostName: String, databaseName: String, user: String, password: String, port: String) =
    DatabaseConnection("jdbc:postgresql://${appendPort(hostName, port)}/$databaseName", user, password, "org.postgresql.Driver")

private fun appendPort(hostName: String, port: String) = "$hostName:$port"
