/*
 * Fixed RGB colours the Excel report uses for header, status, link and subtitle fills.
 */
package com.zaldetra.ctmconvert.excelUtils

import java.awt.Color

object Colors {
    val headerColor = Color(252, 228, 214)
    val lightGreen = Color(198, 239, 206)
    val lightYellow = Color(255, 255, 204)
    val lightOrange = Color(248, 203, 173)
    val lightRed = Color(255, 199, 206)
    val blue = Color(68, 114, 196)
    val lightBlue = Color(221, 235, 247)
}
