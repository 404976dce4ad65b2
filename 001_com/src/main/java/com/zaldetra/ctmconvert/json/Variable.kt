package com.zaldetra.ctmconvert.json

/**
 * A variable of a job or folder definition (%%NAME and its value); message tells why it was
 * reported when a qualifier lists it.
 */
data class Variable(val name: String, val value: String, val message: String = "")
