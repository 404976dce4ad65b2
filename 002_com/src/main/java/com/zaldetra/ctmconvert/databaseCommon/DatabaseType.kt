/*
 * Lists the four database kinds that buildConnection can dispatch on.
 */
package com.zaldetra.ctmconvert.databaseCommon

enum class DatabaseType {
    MSSQL,
    PostgreSQL,
    Oracle,
    H2
}
