/*
 * Lets an aliased query act as an Expression; rendering describes it through
 * TransactionManager.current(), so it must be rendered inside a transaction.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Expression
import org.jetbrains.exposed.sql.QueryAlias
import org.jetbrains.exposed.sql.QueryBuilder
import org.jetbrains.exposed.sql.transactions.TransactionManager

class SubQueryExpression<T>(private val aliasQuery: QueryAlias) : Expression<T>() {
  override fun toQueryBuilder(queryBuilder: QueryBuilder) = queryBuilder {
    aliasQuery.describe(TransactionManager.current(), this)
  }
}
