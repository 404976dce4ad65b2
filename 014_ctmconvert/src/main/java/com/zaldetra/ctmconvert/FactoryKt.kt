/*
 * Names the relative directory holding FactoryImpl's step order files.
 */
package com.zaldetra.ctmconvert

internal const val inputParametersDirectory = "inputParameters"
