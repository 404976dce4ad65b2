/*
 * Sentinel folder returned when a lookup finds no match, then checked by equality.
 */
@file:JvmName("ForecastClientV2Kt")

package com.zaldetra.ctmconvert.verification.forecast

val emptyFolder = Folder("", -1)
