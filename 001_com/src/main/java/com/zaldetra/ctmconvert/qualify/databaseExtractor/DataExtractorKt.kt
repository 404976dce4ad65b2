/*
 * Resolves <emHome>/ini/fips/ctm_key.txt, or null when no EM home is given.
 */
@file:JvmName("DataExtractorKt")

package com.zaldetra.ctmconvert.qualify.databaseExtractor

import java.nio.file.Path

fun getCtmKeyPath(emHomePath: Path?): Path? = emHomePath?.resolve("ini")?.resolve("fips")?.resolve("ctm_key.txt")
