package com.zaldetra.ctmconvert.databaseCommon

/**
 * Represents the database type
 */
enum class DatabaseType {
    MSSQL,
    PostgreSQL,
    Oracle,
    H2,
    UNKNOWN;

    companion object {
        /**
         * Returns the database type if it's supported or [UNKNOWN] otherwise
         * @param value database type
         * @return [DatabaseType]
         */
        fun make(value: String): DatabaseType {
            return try {
                // valueOf matches the exact constant name, case included, so "mssql" or " H2"
                // yields UNKNOWN.
                DatabaseType.valueOf(value)
            } catch (e: Exception) {
                UNKNOWN
            }
        }
    }
}
