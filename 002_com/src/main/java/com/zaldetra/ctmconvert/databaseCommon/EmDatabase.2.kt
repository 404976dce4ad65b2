package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.zip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.experimental.suspendedTransactionAsync

/**
 * return the value block to compute the object or throw the exception
 */
fun <T> Either<DataBaseFailure, T>.getOrThrow() : T {
    return this.fold({ throw it.exception }, { it })
}

fun <T> Either<DataBaseFailure, List<T>>.orEmpty() = this.getOrElse { listOf() }

operator fun <T> Either<DataBaseFailure, List<T>>.plus(that: Either<DataBaseFailure, List<T>>)
        : Either<DataBaseFailure, List<T>> {
    // Both sides must succeed; if either is a failure, the first failure is returned and the lists
    // are not combined.
    val result = this.zip(that).map { it.first + it.second }
    return result
}

/**
 * Blocks the calling thread until the transaction, run on the IO dispatcher, completes and returns
 * its result.
 */
fun <T> suspendedTransaction(db: Database? = null, statement: Transaction.() -> T): T = runBlocking {
    suspendedTransactionAsync(Dispatchers.IO, db) {
        statement()
    }.await()
}
