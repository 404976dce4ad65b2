package com.zaldetra.ctmconvert

import arrow.core.flatten
import kotlinx.serialization.Serializable

/**
 * Being serializable, the fields come from external data, and the keyword list defaults to empty
 * when absent.
 */
@Serializable
data class OperatingSystem(
    val name: String,
    val mustHaveKeywordsRegexes: List<String>,
    val keywordsThatMayNotExistedInAAPIOsField: List<String> = emptyList(),
    private val versionRegex: String,
    val versionName: String
) {
    /**
     * Determines if a given operating system string matches the current [OperatingSystem] instance.
     *
     * @param operatingSystem The operating system to compare with the current instance,
     * represented as a string.
     * @return `true` if the provided operating system string matches the current instance;
     * `false` otherwise.
     */
    fun isSameOS(operatingSystem: String?): Boolean {
        // A null OS string never matches.
        operatingSystem ?: return false

        // Every must-have regex needs a matching word, so an empty must-have list accepts any
        // non-null string.
        return splitWordsBasedOnCapitalCaseOrSpaces(operatingSystem)
            .let { doesAllRegexesMatchAtLeastOneWord(it) }
    }

    /**
     * Generates a recommendation string based on the given detected operating system.
     * The recommendation is composed of keywords that may not have been detected in
     * the actual API-provided operating system field, and their associated version information.
     *
     * If no detected operating system is provided, the recommendation is based on all known
     * optional keywords and the version name.
     *
     * @param detectedOperatingSystem The operating system detected in the environment,
     * typically represented as a string. It can be null if no operating system is detected.
     * @return A string containing a human-readable recommendation if there are missing
     * keywords or a version mismatch. Returns an empty string if no recommendations are necessary.
     */
    fun recommendation(detectedOperatingSystem: String? = null): String {
        // With no detected OS the version check runs on "", which yields no words, so every
        // optional keyword and the version land in the "make sure" part. The duplicate version is
        // removed when joining, and no "Detected" suffix appears.
        detectedOperatingSystem ?: return recommendationBasedOnNonDetectedKeywords(
            keywordsThatMayNotExistedInAAPIOsField + versionName,
            emptyList(),
            ""
        )

        // For example, "OpenServer 12" splits into Open, Server and 12, while an all-caps run like
        // "ABC" stays one word.
        val osWords = splitWordsBasedOnCapitalCaseOrSpaces(detectedOperatingSystem)
        // Optional keywords match whole words and are case-sensitive, unlike the must-have check.
        val notDetectedKeywords = keywordsThatMayNotExistedInAAPIOsField.filterNot { optionalKeyWord ->
            osWords.any { Regex(optionalKeyWord).matches(it) }
        }

        // Detected keywords keep their declared order.
        return recommendationBasedOnNonDetectedKeywords(
            notDetectedKeywords,
            keywordsThatMayNotExistedInAAPIOsField - notDetectedKeywords.toSet(),
            detectedOperatingSystem
        )
    }

    /**
     * Determines if a given operating system string matches the version of the current `OperatingSystem` instance.
     *
     * @param operatingSystem The string representation of the operating system to be compared with the current `OperatingSystem` instance.
     * @return `true` if the operating system string matches the expected version, `false` otherwise.
     */
    fun isSameVersion(operatingSystem: String): Boolean =
        splitWordsBasedOnCapitalCaseOrSpaces(operatingSystem)
            .any { Regex(versionRegex).matches(it) }

    /**
     * Generates a recommendation based on the provided operating system string and keyword analysis.
     *
     * @param notDetectedKeywords A list of keywords that were not detected in the operating system string.
     * @param detectedKeywords A list of keywords that were successfully detected in the operating system string.
     * @param operatingSystem The string representation of the operating system to analyze.
     * @return A string recommendation based on the analysis of the operating system string and keywords.
     */
    private fun recommendationBasedOnNonDetectedKeywords(
        notDetectedKeywords: List<String>,
        detectedKeywords: List<String>,
        operatingSystem: String
    ): String {
        // The version is always offered as a candidate for "Detected" and is removed below if it
        // did not match.
        val allKeywords = notDetectedKeywords + detectedKeywords + listOf(versionName)

        // A version mismatch moves the version into the missing part instead of the detected part.
        val notDetectedKeywordsWithVersion = if (!isSameVersion(operatingSystem)) {
            notDetectedKeywords + listOf(versionName)
        } else notDetectedKeywords

        // With optional keyword "Pro", version "10" and input "Open 10", this gives "Please make
        // sure you're using the Pro version of the OS (Detected: 10)." It is empty only when
        // nothing is missing and the version matches.
        return if (notDetectedKeywordsWithVersion.isNotEmpty()) {
            "Please make sure you're using the ${joinKeywords(notDetectedKeywordsWithVersion)} " +
                    "version of the OS${
                        detectedKeywordsString(
                            (allKeywords.toSet() - notDetectedKeywordsWithVersion.toSet())
                                .toList()
                        )
                    }."
        } else ""
    }

    /**
     * Generates a formatted string containing the detected keywords, enclosed in parentheses, with the prefix "Detected:".
     * If the list of detected keywords is empty, an empty string is returned.
     *
     * @param detectedKeywords A list of keywords that have been detected.
     * @return A string representation of the detected keywords formatted as "(Detected: keyword1 and keyword2)", or an empty string if no keywords are detected.
     */
    private fun detectedKeywordsString(detectedKeywords: List<String>): String =
        if (detectedKeywords.isNotEmpty()) {
            " (Detected: ${joinKeywords(detectedKeywords)})"
        } else ""

    /**
     * Joins a list of keywords into a single string, separated by the word "and".
     * Before joining, duplicates are removed by converting the list into a set and back to a list.
     *
     * @return A string representing the joined keywords. If the list is empty, an empty string is returned.
     */
    private fun joinKeywords(keywords: List<String>): String =
        keywords
            .toSet()
            .toList()
            .joinToString(" and ")

    /**
     * Splits a given operating system string into individual words based on capital case or space delimiters.
     *
     * The method processes the input string by splitting it on spaces and then before each uppercase letter
     * that is followed by a lowercase letter or a space, and filters out any empty words.
     *
     * @param operatingSystem the full operating system string to be processed
     * @return a list of non-empty words extracted from the input string
     */
    private fun splitWordsBasedOnCapitalCaseOrSpaces(operatingSystem: String) = operatingSystem
        .split(" ")
        .map { it.split("(?=[A-Z][a-z ])".toRegex()) }
        .flatten()
        .filter { it.isNotEmpty() }

    /**
     * Checks whether all provided regex patterns in the `mustHaveKeywordsRegexes` list match at least one word
     * in the given list of words.
     *
     * @param osWords A list of words to be checked against the regex patterns.
     * @return `true` if every regex pattern in `mustHaveKeywordsRegexes` matches at least one word in `osWords`,
     * otherwise `false`.
     */
    private fun doesAllRegexesMatchAtLeastOneWord(osWords: List<String>): Boolean =
        mustHaveKeywordsRegexes.all { keyWordRegex ->
            osWords.any {
                // This is a whole-word match that ignores case, unlike the keyword and version
                // regexes.
                it.matches(
                    keyWordRegex.toRegex(
                        RegexOption.IGNORE_CASE
                    )
                )
            }
        }
}
