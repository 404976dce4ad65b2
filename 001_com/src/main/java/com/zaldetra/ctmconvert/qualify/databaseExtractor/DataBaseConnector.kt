/*
 * Supplies database access for extraction: an injected connection is used as is, otherwise one is
 * built from a DBInitializer data source, and connectToEmDatabase opens it and wraps it in an
 * EmDatabaseImpl with the caller's timeout.
 */
package com.zaldetra.ctmconvert.qualify.databaseExtractor

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseImpl
import com.zaldetra.ctmem.common.DBInitializer
import kotlin.time.Duration

class DataBaseConnector(val logger: CommonLogger, private val connection: DatabaseConnection?) {
    // Falls back to the qualification tool data source when the default one cannot be used
    fun databaseConnection(): DatabaseConnection {
        return try {
            // getDataSource also runs to build the log text, so a failure there moves to the
            // fallback too.
            logger.info("Trying to connect to database using " + DBInitializer.getDataSource())
            DatabaseConnection(dbConnection = DBInitializer.getDataSource())
        } catch (t: Throwable) {
            try {
                logger.info("Trying to connect to database using " + DBInitializer.getDataSource("QualificationTool"))
                DatabaseConnection(dbConnection = DBInitializer.getDataSource("QualificationTool"))
            } catch (t1: Throwable) {
                throw RuntimeException(t1)
            }
        }
    }

    fun dbType(): String {
        // Empty when no connection was injected, which emDatabaseType in DataExtractor treats as a
        // reason to look the type up itself.
        return connection?.type() ?: ""
    }

    fun connectToEmDatabase(timeout: Duration): EmDatabase {
        return EmDatabaseImpl((connection ?: databaseConnection()).connect(), timeout)
    }
}
