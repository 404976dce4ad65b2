/*
 * Holds the worksheet name for the identical LIBMEMSYM pool-name sheet.
 */
@file:JvmName("LibMemSymLongNonUniqueSuffixQualifierKt")

package com.zaldetra.ctmconvert.qualifiction.qualifiers

const val longNonUniqueSuffixLibMemSymVariablesSheetName = "Identical LIBMEMSYM Pool Names"
