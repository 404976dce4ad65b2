package com.zaldetra.ctmconvert.databaseCommon

import arrow.core.Either
import arrow.core.zip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.transactions.experimental.suspendedTransactionAsync

/**
 * A Left is turned back into a thrown exception: the one held by its DataBaseFailure.
 */
fun <T> Either<DataBaseFailure, T>.getOrThrow(): T {
    return when(this) {
        is Either.Right -> this.value
        is Either.Left  -> throw this.value.exception
    }
}

/**
 * A failure is dropped without a trace and reads as an empty list.
 */
fun <T> Either<DataBaseFailure, List<T>>.orEmpty(): List<T>{
    return when(this){
        is Either.Right -> this.value
        is Either.Left  -> emptyList()
    }
}

/**
 * Fails if either side fails; otherwise the lists are joined with this one's items first.
 */
operator fun <T> Either<DataBaseFailure, List<T>>.plus(that: Either<DataBaseFailure, List<T>>): Either<DataBaseFailure, List<T>>{
    return this.zip(that).fold(ifLeft = {left -> Either.Left(left)}, {right -> Either.Right(right.first+right.second)})
}

/**
 * Blocks the calling thread until the transaction, run on Dispatchers.IO, finishes, then returns
 * its result.
 */
fun <T> suspendedTransaction(db: Database? = null, statement: Transaction.() -> T): T = runBlocking{
    suspendedTransactionAsync(Dispatchers.IO, db, statement = {statement()}).await()
}
