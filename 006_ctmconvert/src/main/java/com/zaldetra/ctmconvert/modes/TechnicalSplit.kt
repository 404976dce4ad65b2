/*
 * Declares an empty TechnicalSplit class with no members or behaviour.
 */
package com.zaldetra.ctmconvert.modes

class TechnicalSplit {
}
