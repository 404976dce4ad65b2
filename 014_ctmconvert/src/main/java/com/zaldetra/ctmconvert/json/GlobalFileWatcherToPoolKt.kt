/*
 * Declares file-private constant keys for a watch variable's type and pool, the named-pool value
 * and a pool name.
 */
@file:JvmName("GlobalFileWatcherToPoolKt")

package com.zaldetra.ctmconvert.json

private const val WATCH_VARIABLE_TYPE = "FTP-WATCH_VAR_TYPE"

private const val WATCH_VARIABLE_TYPE_NAMED_POOL = "Named Pool"

private const val WATCH_VARIABLE_POOL = "FTP-WATCH_VAR_POOL"

private const val poolName = "Global"
