package com.zaldetra.ctmconvert.excelUtils

import java.awt.Color

/**
 * Holds fixed AWT RGB colours for reports. Each component is given in decimal or hex and lies
 * within 0–255.
 */
object Colors {
   val white = Color(255, 255, 255)
   val headerColor = Color(0xFC, 0xE4, 0xD6)
   val lightGreen = Color(0xC6, 0xEF, 0xCE)
   val lightYellow = Color(255, 255, 0xCC)
   val lightOrange = Color(248, 203, 173)
   val lightRed = Color(255, 199, 206)
   val blue = Color(0x44, 0x72, 0xC4)
   val lightBlue = Color(0xDD, 0xEB, 0xF7)
}
