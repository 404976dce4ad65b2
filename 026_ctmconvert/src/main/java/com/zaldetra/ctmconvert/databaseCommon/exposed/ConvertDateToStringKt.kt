/*
 * Adds convertToString to nullable timestamp columns, wrapping the column in ConvertDateToString
 * with the given pattern.
 */
@file:JvmName("ConvertDateToStringKt")

package com.zaldetra.ctmconvert.databaseCommon.exposed

import java.sql.Timestamp

import org.jetbrains.exposed.sql.Column

fun Column<out Timestamp?>.convertToString(format: String)= ConvertDateToString(format, this)
