/*
 * Defines a file-private constant holding the "N/A" text.
 */
package com.zaldetra.ctmconvert.qualifiction

private const val NA = "N/A"
