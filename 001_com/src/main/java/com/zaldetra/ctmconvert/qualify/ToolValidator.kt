/*
 * Declares an empty class with no members or behavior.
 */
package com.zaldetra.ctmconvert.qualify

class ToolValidator
