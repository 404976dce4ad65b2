/*
 * Converts the text of an extended-calendar file into lists of RBC rule sets keyed by calendar
 * name, and records warnings for parts it could not fully convert. On first access of rbcs the
 * text is cut into definitions. Each definition passes through ExtendedCalendarTokenizer,
 * TokenListCreator, TokenListSplitter and RbcCreator, and every RbcCreator gets the same rbcNames
 * set. The messages map is filled only as a side effect of that lazy step, so getMessages returns
 * null for every name until rbcs has been read, for instance through isExtendedCalendar or
 * getRbcs. getRbcs and getRbcsForDraft then rename RBCs whose names clash with existing calendar
 * names, and getRbcsForDraft also adjusts the exclude prefix.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.ExtendedCalendarConvertor
import com.zaldetra.ctmconvert.common.rbc.RBC
import java.util.Properties

class ExtendedCalendarHandler(private val extendedCalendarsFileContent: String) : ExtendedCalendarConvertor {
    /**
     * Maps calendar name to message code to message arguments. Because the inner map is keyed by
     * code, each code is stored at most once per calendar, and a later put replaces the earlier
     * arguments.
     */
    private val messages: MutableMap<String, MutableMap<String, Array<String>>> = LinkedHashMap()
    /**
     * The same set instance is handed to every RbcCreator, so any names one creator adds are
     * visible to the creators built for later definitions.
     */
    private val rbcNames: MutableSet<String> = LinkedHashSet()

    private val rbcs: Map<String, List<RBC>> by lazy {
        // Split before each "extended_calendar:" so every part holds one definition
        val split = extendedCalendarsFileContent.split(("(?=extended_calendar\\s*:)").toRegex())
        // A part without an extended_calendar attribute gives null and is dropped; this includes
        // any text before the first definition. toMap keeps the last entry when two definitions
        // share a name.
        split.mapNotNull { extendedCalendarDefinition -> createRbcs(extendedCalendarDefinition) }.toMap()
    }

    private fun createRbcs(extendedCalendarDefinition: String): Pair<String, List<RBC>>? {
        val delimiter = ":"
        // Only lines containing ':' are read, and associate keeps the last line when an attribute
        // is repeated.
        val attributeToValue: Map<String, String> = extendedCalendarDefinition.lines()
            .filter { it.contains(delimiter) }
            .associate {
                // Only the text before the first ':' and the text between the first and second ':'
                // are kept, so 'condition: a:b' gives the value 'a'.
                val split = it.split(delimiter)
                split[0].trim() to split[1].trim()
            }

        // With no condition attribute the tokenizer gets an empty string and returns no tokens.
        val tokens = ExtendedCalendarTokenizer(attributeToValue.getOrDefault("condition", "")).tokens()

        val tokenList = TokenListCreator().toTokenList(tokens)

        val splittedTokenLists = TokenListSplitter().split(tokenList)
        val extendedCalendarName = attributeToValue["extended_calendar"]
        // A definition with no name yields null even though its condition was already tokenized,
        // and no messages are recorded for it.
        return extendedCalendarName?.let {
            val rbcs = RbcCreator(
                rbcNames,
                extendedCalendarName,
                attributeToValue["holcal"].orEmpty(),
                attributeToValue["holiday"].orEmpty(),
                attributeToValue["adjust"].orEmpty()
            ).createRBCs(splittedTokenLists)
            // This runs after the RBCs are built because WRN4016 quotes the first RBC name.
            reportUnconvertedExtendedCalendar(tokenList, tokens, rbcs, attributeToValue)
            extendedCalendarName to rbcs
        }
    }

    private fun reportUnconvertedExtendedCalendar(
        tokenList: TokenList,
        tokens: List<ExtendedCalendarTokenizer.Token>,
        rbcs: List<RBC>,
        attributeToValue: Map<String, String>
    ) {
        val extendedCalendarName = attributeToValue["extended_calendar"] ?: return

        // WRN4016 is recorded when the parse ended in ErrorList or when TokenGroups counts any
        // token as unhandled. Its arguments are the condition, the calendar name, and the first
        // RBC name or an empty string if there is none.
        if (tokenList is ErrorList || tokens.any { TokenGroups.isUnhandledToken(it) }) {
            val msgArgs = arrayOf(attributeToValue["condition"], extendedCalendarName, rbcs.firstOrNull()?.name ?: "") as Array<String>
            messages.computeIfAbsent(extendedCalendarName) { mutableMapOf() }
            messages[extendedCalendarName]?.put("WRN4016", msgArgs)
        }

        // A non-blank cyccal or non_workday value is not converted here. Each one records its own
        // warning, WRN4018 or WRN4017, with the value and the calendar name as arguments.
        if (attributeToValue["cyccal"].orEmpty().isNotBlank()) {
            messages.computeIfAbsent(extendedCalendarName) { mutableMapOf() }
            messages[extendedCalendarName]?.put("WRN4018", arrayOf(attributeToValue["cyccal"], extendedCalendarName) as Array<String>)
        }

        if (attributeToValue["non_workday"].orEmpty().isNotBlank()) {
            messages.computeIfAbsent(extendedCalendarName) { mutableMapOf() }
            messages[extendedCalendarName]?.put("WRN4017", arrayOf(attributeToValue["non_workday"], extendedCalendarName) as Array<String>)
        }
    }

    /**
     * The first call reads rbcs, which parses the whole file. A null name gives false.
     */
    override fun isExtendedCalendar(calendarName: String?): Boolean {
        return calendarName != null && rbcs.containsKey(calendarName)
    }

    override fun getAllConvertedCalendars(): Set<String> {
        return rbcs.keys
    }

    override fun getMessages(calendarName: String): Map<String, Array<String>>? {
        return messages[calendarName]
    }

    /**
     * Returns null for an unknown calendar. An RBC is renamed when its name, with any leading '!'
     * removed, equals an existing calendar name. The bare name is cut to maxRbcNameLength minus
     * one characters, '#' is appended and any '!' is restored. For example, '!PAYDAY' clashing
     * with 'PAYDAY' becomes '!PAYDAY#' when it is short enough.
     */
    override fun getRbcs(calendarName: String, allCalendarNames: Collection<String>): List<Properties>? {
        return rbcs[calendarName]?.map { rbc ->
            val rbcProperties = rbc.getRBCWithPreservedName()

            val originalName = rbcProperties.getProperty("NAME")
            val isExclude = originalName.startsWith("!")
            val rbcNameWithoutExcludePrefix = originalName.removePrefix("!")

            if (allCalendarNames.contains(rbcNameWithoutExcludePrefix)) {
                val uniqueSuffix = "#"
                val newName = rbcNameWithoutExcludePrefix.take(maxRbcNameLength - uniqueSuffix.length) + uniqueSuffix
                rbcProperties.setProperty("NAME", addExcludePrefixIfNeeded(isExclude, newName))
            }

            rbcProperties
        }
    }

    private fun addExcludePrefixIfNeeded(isExclude: Boolean, newName: String) =
        if (isExclude) "!$newName" else newName

    /**
     * Each Properties is cloned before editing, and LEVEL is set to CONTROL-M. When isExclude is
     * true the leading '!' is flipped, so 'X' becomes '!X' and '!X' becomes 'X'.
     */
    override fun getRbcsForDraft(extCalName: String, isExclude: Boolean, allCalendarNames: Collection<String>): List<Properties>? {
        return getRbcs(extCalName, allCalendarNames)?.map { it.clone() as Properties }
            ?.map { properties ->
                properties.setProperty("LEVEL", "CONTROL-M")
                if (isExclude) {
                    val property = properties.getProperty("NAME")
                    properties.setProperty("NAME", addOrRemoveExcludeCalendarPrefix(property))
                }
                properties
            }
    }

    private fun addOrRemoveExcludeCalendarPrefix(name: String): String =
        if (name.startsWith("!"))
            name.removePrefix("!")
        else
            "!$name"
}
