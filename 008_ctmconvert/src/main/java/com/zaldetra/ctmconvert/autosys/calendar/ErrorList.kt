/*
 * Stateless singleton TokenList; the calendar handler records WRN4016 whenever a parse yields it.
 */
package com.zaldetra.ctmconvert.autosys.calendar

object ErrorList : TokenList
