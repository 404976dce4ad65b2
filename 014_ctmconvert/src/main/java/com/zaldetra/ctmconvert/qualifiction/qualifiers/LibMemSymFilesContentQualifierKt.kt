/*
 * Holds the sheet name used by the LIBMEMSYM variables sheet.
 */
@file:JvmName("LibMemSymFilesContentQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val libMemSymVariablesSheetName = "Unsupported LIBMEMSYM entries"
