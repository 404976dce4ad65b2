/*
 * Lets an aliased query stand where an Exposed expression is expected; the caller picks T
 * unchecked.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Expression
import org.jetbrains.exposed.sql.QueryAlias
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.transactions.TransactionManager

class SubQueryExpression<T>(private val aliasQuery: QueryAlias) : Expression<T>() {
    override fun toQueryBuilder(queryBuilder: QueryBuilder) {
        // Renders the subquery's SQL into the builder, so it needs an open transaction.
        aliasQuery.describe(TransactionManager.current(), queryBuilder)
    }
}
