/*
 * Stateless static helpers used across the program. Most stand alone: string parsing and escaping,
 * weekday and month lookups over fixed arrays, date checks, copying and deleting files, XML
 * navigation and Swing dialogs. Some build on each other: cmdline2ArgArr on string2ArgArr and
 * removeQuotesIfNeeded, the cyclic builders on cyclicAttributes, and the deleteDir overloads on
 * one recursive deleter. The project and draft helpers read the conversion service and the
 * settings, and getControlMName reads the shared parameters.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Static helpers shared by the core, the GUI and the plug-ins: strings, dates, files, XML and the
 * scheduling vocabulary of the target (weekday and month names, cyclic attributes, variables).
 */
public class GlobalFunctions {

	public static final String CALENDAR_XML_FILE = "Calendars.xml";
	public static final String RBC_JSON_FILE = "RuleBasedCalendars.json";
	public static final String REGULAR_CALENDAR_JSON_FILE = "RegularCalendars.json";

	/**
	 * removeVariablePrefix and addMissingVariablePrefix strip or add exactly this text, once.
	 */
	private static final String VARIABLE_PREFIX = "%%";
	/**
	 * The Java literal holds two backslashes, the start of a pool variable name.
	 */
	private static final String POOL_PREFIX = "\\\\";
	private static final String PROJECT_PROPERTIES_FILE = "properties.cfg";

	/**
	 * Index 0 is Sunday, matching FULL_WEEK_DAYS; convertWeekdayToCalendarDayOfWeek adds one to
	 * this index to reach Calendar's SUNDAY = 1.
	 */
	private static final String[] WEEK_DAYS = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };
	private static final String[] FULL_WEEK_DAYS = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };
	/**
	 * Kept parallel to FULL_MONTHS, so index i names the same month in both arrays.
	 */
	private static final String[] MONTHS = { Globs.MONTH_JAN, Globs.MONTH_FEB, Globs.MONTH_MAR, Globs.MONTH_APR,
			Globs.MONTH_MAY, Globs.MONTH_JUN, Globs.MONTH_JUL, Globs.MONTH_AUG, Globs.MONTH_SEP, Globs.MONTH_OCT,
			Globs.MONTH_NOV, Globs.MONTH_DEC };
	private static final String[] FULL_MONTHS = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	private GlobalFunctions() {
	}

	// ---------------------------------------------------------------- strings and numbers

	/**
	 * True when the whole text parses as an int, so callers may Integer.parseInt it afterwards.
	 */
	public static boolean isNumber(String value) {
		if (value == null) {
			return false;
		}
		try {
			// Surrounding spaces and values beyond the int range are rejected, so " 12" and
			// "3000000000" both give false.
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The int the trimmed text holds, or empty for null or non-numeric text.
	 */
	public static Optional<Integer> getNumberFrom(String value) {
		if (value == null) {
			return Optional.empty();
		}
		try {
			// Unlike isNumber, surrounding spaces are trimmed before parsing.
			return Optional.of(Integer.parseInt(value.trim()));
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}

	public static boolean isNotEmpty(String value) {
		return value != null && !value.isEmpty();
	}

	/**
	 * Quotes inside the value are not escaped, and null gives the word null in quotes.
	 */
	public static String AddQuotes(String value) {
		return "\"" + value + "\"";
	}

	/**
	 * Drops one pair of matching surrounding quotes, double or single: "\"a b\"" gives "a b".
	 * Anything else, null included, comes back as given.
	 */
	public static String removeQuotesIfNeeded(String value) {
		if (value != null && value.length() >= 2) {
			char first = value.charAt(0);
			// The two ends must be the same quote character, so a value such as "a' stays as it
			// is; a bare pair of quotes gives the empty string.
			if ((first == '"' || first == '\'') && value.charAt(value.length() - 1) == first) {
				return value.substring(1, value.length() - 1);
			}
		}
		return value;
	}

	public static String addLeadingCharacters(String value, String character, int length) {
		StringBuilder builder = new StringBuilder(value);
		// Pads on the left until the length is reached, so ("7", "0", 3) gives 007; text already
		// that long is unchanged. A pad longer than one character can overshoot, as ("7", "ab", 4)
		// gives abab7.
		while (builder.length() < length) {
			builder.insert(0, character);
		}
		return builder.toString();
	}

	public static String shorten(String value, int maxLength) {
		// Keeps the first maxLength characters; null or shorter text comes back unchanged.
		return value != null && value.length() > maxLength ? value.substring(0, maxLength) : value;
	}

	public static String join(List<String> values, String separator) {
		return String.join(separator, values);
	}

	public static String getOneStringWithSeparator(String[] values, char separator) {
		return String.join(String.valueOf(separator), values);
	}

	public static String EncodeXMLString(String value) {
		if (value == null) {
			return null;
		}
		// All five predefined XML entities are replaced, so the result fits in element text and in
		// either kind of quoted attribute.
		StringBuilder builder = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&' -> builder.append("&amp;");
			case '<' -> builder.append("&lt;");
			case '>' -> builder.append("&gt;");
			case '"' -> builder.append("&quot;");
			case '\'' -> builder.append("&apos;");
			default -> builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Writes tab, line feed and carriage return as the two-character escapes \t, \n and \r.
	 */
	public static String escapeControlCharacters(String value) {
		if (value == null) {
			return null;
		}
		// None of the replacements produces another one's target, so the order of the three calls
		// does not matter.
		return value.replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Replaces every remaining ISO control character by a space.
	 */
	public static String replaceControlCharacters(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			// Tab, line feed and carriage return are ISO control characters too, so they become
			// spaces here unless escapeControlCharacters ran first.
			builder.append(Character.isISOControl(c) ? ' ' : c);
		}
		return builder.toString();
	}

	/**
	 * Keeps printable ASCII only: tabs become a space and any other character outside 0x20-0x7E
	 * becomes '?', so the length written in front of a message matches what the server reads.
	 */
	public static String replaceUnsupportedEMCharacters(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c == '\t') {
				builder.append(' ');
			} else if (c < 0x20 || c > 0x7E) {
				builder.append('?');
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Every '(' must be closed by a later ')' across the whole list; null entries are skipped.
	 */
	public static boolean isBalancedParentheses(List<String> values) {
		int depth = 0;
		for (String value : values) {
			if (value == null) {
				continue;
			}
			for (char c : value.toCharArray()) {
				if (c == '(') {
					depth++;
				} else if (c == ')' && --depth < 0) {
					// A ')' with no open '(' before it fails at once, so ")(" is false even though
					// the counts match.
					return false;
				}
			}
		}
		// Parentheses may span entries: the list "(a", "b)" is balanced.
		return depth == 0;
	}

	/**
	 * '*' matches any run of characters and '?' exactly one; everything else must match as is. A
	 * null value is matched as "".
	 */
	public static boolean matchWildcard(String value, String pattern) {
		if (pattern == null) {
			return false;
		}
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			if (c == '*') {
				regex.append(".*");
			} else if (c == '?') {
				regex.append('.');
			} else {
				// Quoting each literal character keeps regex signs literal, so the pattern a.b
				// does not match axb.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		// DOTALL lets '*' cover line breaks too, and matches() needs the whole value, so ab*
		// matches abc but not xabc.
		return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(value == null ? "" : value).matches();
	}

	/**
	 * Splits text into words. separators null means whitespace. Text between two equal quote
	 * characters (one of quotes) stays one word, quotes removed. A character of escapes makes the
	 * next character literal. Empty words are dropped.
	 */
	public static ArrayList<String> stringToWords(String text, String separators, String quotes, String escapes) {
		return stringToWords(text, separators, quotes, escapes, true);
	}

	/**
	 * As the four-argument form; with ignoreEmptyWords false an empty word between two separators
	 * is kept, so positions stay aligned ("a,,b" gives "a", "", "b").
	 */
	public static ArrayList<String> stringToWords(String text, String separators, String quotes, String escapes,
			boolean ignoreEmptyWords) {
		ArrayList<String> words = new ArrayList<>();
		if (text == null) {
			return words;
		}
		StringBuilder word = new StringBuilder();
		// 0 means outside quotes; otherwise it holds the opening quote character, which only the
		// same character closes.
		char quote = 0;
		boolean escaped = false;
		for (char c : text.toCharArray()) {
			// Escapes are checked before quotes, so they also work inside quotes; an escape
			// character at the very end is dropped.
			if (escaped) {
				word.append(c);
				escaped = false;
			} else if (escapes != null && escapes.indexOf(c) >= 0) {
				escaped = true;
			} else if (quote != 0) {
				if (c == quote) {
					quote = 0;
				} else {
					word.append(c);
				}
			} else if (quotes != null && quotes.indexOf(c) >= 0) {
				quote = c;
			} else if (separators == null ? Character.isWhitespace(c) : separators.indexOf(c) >= 0) {
				// Separators inside quotes are kept, so with separator ',' and quote '"', a,"b,c"
				// gives a and b,c.
				addWord(words, word, ignoreEmptyWords);
			} else {
				word.append(c);
			}
		}
		// Flushes the last word. With ignoreEmptyWords false, a trailing separator adds a final
		// empty word, so "a," gives a and an empty word.
		addWord(words, word, ignoreEmptyWords);
		return words;
	}

	private static void addWord(List<String> words, StringBuilder word, boolean ignoreEmptyWords) {
		if (word.length() > 0 || !ignoreEmptyWords) {
			words.add(word.toString());
		}
		// Reset in every case so the next word starts empty.
		word.setLength(0);
	}

	public static ArrayList<String> string2ArgArr(String text, boolean isWindows) {
		return string2ArgArr(text, isWindows, false);
	}

	/**
	 * Splits a command line into arguments at whitespace outside quotes. Double and single quotes
	 * group; keepQuotes leaves them in the argument. Off Windows a backslash makes the next
	 * character literal (and is kept with keepQuotes). Null for null text or an unclosed quote.
	 */
	public static ArrayList<String> string2ArgArr(String text, boolean isWindows, boolean keepQuotes) {
		if (text == null) {
			return null;
		}
		ArrayList<String> args = new ArrayList<>();
		StringBuilder arg = new StringBuilder();
		// Tracks whether an argument has begun, so a bare pair of quotes still yields one empty
		// argument.
		boolean inArg = false;
		char quote = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Inside single quotes a backslash is literal, as in a POSIX shell. A backslash as the
			// last character is kept as a plain character.
			if (!isWindows && c == '\\' && quote != '\'' && i + 1 < text.length()) {
				if (keepQuotes) {
					arg.append(c);
				}
				arg.append(text.charAt(++i));
				inArg = true;
			} else if (quote != 0) {
				if (c == quote) {
					quote = 0;
					if (keepQuotes) {
						arg.append(c);
					}
				} else {
					arg.append(c);
				}
			} else if (c == '"' || c == '\'') {
				quote = c;
				inArg = true;
				if (keepQuotes) {
					arg.append(c);
				}
			} else if (Character.isWhitespace(c)) {
				if (inArg) {
					args.add(arg.toString());
					arg.setLength(0);
					inArg = false;
				}
			} else {
				arg.append(c);
				inArg = true;
			}
		}
		// An unclosed quote rejects the whole line rather than guessing where it ends.
		if (quote != 0) {
			return null;
		}
		if (inArg) {
			args.add(arg.toString());
		}
		return args;
	}

	public static ArrayList<String> cmdline2ArgArr(String cmdline) {
		return cmdline2ArgArr(cmdline, false);
	}

	/**
	 * Splits a script command line for a job: element 0 is the script's directory (MEMLIB),
	 * element 1 its file name (MEMNAME) and the rest are its arguments, for example
	 * "/opt/app/run.sh a b" gives "/opt/app", "run.sh", "a", "b". The script path loses its quotes;
	 * keepQuotes keeps the quotes of the arguments. Null when the line cannot be split that way:
	 * an unclosed quote, no path separator in the script, or nothing after the last separator.
	 */
	public static ArrayList<String> cmdline2ArgArr(String cmdline, boolean keepQuotes) {
		// Always split with Windows rules, so a backslash in a path stays a path separator and is
		// not taken as an escape.
		ArrayList<String> args = string2ArgArr(cmdline == null ? null : cmdline.trim(), true, keepQuotes);
		if (args == null || args.isEmpty()) {
			return null;
		}
		String script = removeQuotesIfNeeded(args.get(0));
		// Whichever slash comes last counts, so C:\scripts\run.bat gives C:\scripts and run.bat.
		int separator = Math.max(script.lastIndexOf('/'), script.lastIndexOf('\\'));
		if (separator < 0 || separator == script.length() - 1) {
			return null;
		}
		ArrayList<String> ret = new ArrayList<>();
		// A script at the root, such as /run.sh, keeps / as its directory instead of an empty
		// string.
		ret.add(separator == 0 ? script.substring(0, 1) : script.substring(0, separator));
		ret.add(script.substring(separator + 1));
		// The arguments keep or lose their quotes by keepQuotes; only the script path had its
		// quotes removed above.
		ret.addAll(args.subList(1, args.size()));
		return ret;
	}

	// ---------------------------------------------------------------- variables

	public static String removeVariablePrefix(String name) {
		// Only one leading %% is removed, so %%%%A gives %%A.
		if (name != null && name.startsWith(VARIABLE_PREFIX)) {
			return name.substring(VARIABLE_PREFIX.length());
		}
		return name;
	}

	public static String addMissingVariablePrefix(String name) {
		if (name != null && !name.startsWith(VARIABLE_PREFIX)) {
			return VARIABLE_PREFIX + name;
		}
		return name;
	}

	/**
	 * A pool variable is written \\POOL\NAME, with or without the %% prefix.
	 */
	public static boolean isPoolVariable(String name) {
		// Both %%\\POOL\A and \\POOL\A count as pool variables.
		return name != null && removeVariablePrefix(name).startsWith(POOL_PREFIX);
	}

	// ---------------------------------------------------------------- collections

	public static <T> List<T> concatLists(List<? extends T> first, List<? extends T> second) {
		// Always a new list; neither argument is changed.
		List<T> ret = new ArrayList<>(first);
		ret.addAll(second);
		return ret;
	}

	public static <T> void forEachIndexed(Iterable<T> items, BiConsumer<T, Integer> action) {
		int index = 0;
		for (T item : items) {
			action.accept(item, index++);
		}
	}

	public static <T> void forEachIndexed(Stream<T> items, BiConsumer<T, Integer> action) {
		// The stream is consumed through its iterator and cannot be used again afterwards.
		forEachIndexed((Iterable<T>) items::iterator, action);
	}

	public static <T> Optional<T> getLastItemFrom(Collection<T> items) {
		T last = null;
		// Walks the whole collection, so it takes time in proportion to its size. An empty
		// collection, or one whose last item is null, gives an empty Optional.
		for (Iterator<T> iterator = items.iterator(); iterator.hasNext();) {
			last = iterator.next();
		}
		return Optional.ofNullable(last);
	}

	public static <T> T getLastItemOf(List<T> items) {
		// An empty list throws IndexOutOfBoundsException.
		return items.get(items.size() - 1);
	}

	/**
	 * Runs action with the value when it is present: not null and, for text, not empty. The
	 * returned chain runs a later orElse only when this one did not run.
	 */
	public static <T> OrElse ifPresent(T value, Consumer<? super T> action) {
		if (isPresent(value)) {
			action.accept(value);
			return OrElse.emptyOrElse;
		}
		return new OrElse.DefaultOrElse();
	}

	public static <T> OrElse ifPresent(T value, Runnable action) {
		return ifPresent(value, present -> action.run());
	}

	private static boolean isPresent(Object value) {
		// Empty text counts as absent, so ifPresent with "" never runs its action.
		return value != null && !(value instanceof CharSequence && ((CharSequence) value).isEmpty());
	}

	// ---------------------------------------------------------------- scheduling entities

	public static final Predicate<SchedEntity> jobHasTaskType = job -> isNotEmpty(job.getAttr("TASKTYPE"));

	public static final BiPredicate<SchedEntity, String> JobHasAutoedit = (job, name) -> job.getVariable(name) != null;

	public static boolean isSmartFolder(SchedEntity entity) {
		return entity != null && isSmartFolder(entity.type());
	}

	public static boolean isSmartFolder(SchedEntity.TYPE type) {
		// Both the table form and the folder form of a smart container count.
		return type == SchedEntity.TYPE.SMART_TABLE || type == SchedEntity.TYPE.SMART_FOLDER;
	}

	/**
	 * The calendar named "*" stands for "use the parent's scheduling".
	 */
	public static boolean isUseParentSchedulingRbc(Properties rbc) {
		// Only the exact name * counts; a missing name gives false.
		return "*".equals(rbc.getProperty("NAME"));
	}

	/**
	 * An include calendar is neither the use-parent marker "*" nor an exclude calendar ("!NAME").
	 */
	public static boolean isIncludeCalendar(Properties rbc) {
		String name = rbc.getProperty("NAME");
		// A missing name is excluded as well: MYCAL is an include calendar, !MYCAL and * are not.
		return name != null && !name.startsWith("!") && !"*".equals(name);
	}

	/**
	 * The calendars of a child that its folder must also carry: its include calendars.
	 */
	public static List<Properties> filterInheritableCalendars(Collection<Properties> calendars) {
		if (calendars == null) {
			return new ArrayList<>();
		}
		// A new list in the collection's order; null gives an empty list, never null.
		return calendars.stream().filter(GlobalFunctions::isIncludeCalendar).collect(Collectors.toList());
	}

	/**
	 * Cyclic by interval, counted from the job's start, e.g. ("0800", "30M") gives INTERVAL
	 * "00030M" and TIMEFROM "0800"; a null timeFrom sets none.
	 */
	public static Map<String, String> attributesCyclicInterval(String timeFrom, String interval) {
		Map<String, String> attributes = cyclicAttributes(Globs.INTERVAL4CYCLIC_TYPE);
		attributes.put(Globs.INTERVAL, formatInterval(interval));
		attributes.put(Globs.IND_CYCLIC, Globs.CYCLIC_IND_START);
		// Only the start time is optional; the interval is always stored, in its reformatted form.
		if (timeFrom != null) {
			attributes.put("TIMEFROM", timeFrom);
		}
		return attributes;
	}

	/**
	 * Cyclic at the given times, e.g. "0800,1430".
	 */
	public static Map<String, String> attributesCyclicSpecificSequence(String times) {
		Map<String, String> attributes = cyclicAttributes(Globs.SPECIFICTIMES4CYCLIC_TYPE);
		attributes.put(Globs.CYCLIC_TIMES_SEQUENCE, times);
		return attributes;
	}

	/**
	 * As attributesCyclicSpecificSequence, with the runs counted from the job's start.
	 */
	public static Map<String, String> attributesCyclicStartSequence(String times) {
		Map<String, String> attributes = attributesCyclicSpecificSequence(times);
		attributes.put(Globs.IND_CYCLIC, Globs.CYCLIC_IND_START);
		return attributes;
	}

	private static Map<String, String> cyclicAttributes(String cyclicType) {
		Map<String, String> attributes = new LinkedHashMap<>();
		// Every cyclic form starts with these two entries, in this order, because the map is
		// linked.
		attributes.put(Globs.CYCLIC, Globs.CYCLIC_ENABLED);
		attributes.put(Globs.CYCLIC_TYPE, cyclicType);
		return attributes;
	}

	/**
	 * "90M" gives "00090M"; other forms are kept as given.
	 */
	private static String formatInterval(String interval) {
		// Only digits followed by a single capital M, H or D are reformatted: 8H gives 00008H,
		// 123456M stays 123456M because %05d only pads, and 90m or 1H30M pass through unchanged.
		Matcher matcher = Pattern.compile("(\\d+)([MHD])").matcher(interval);
		return matcher.matches() ? String.format("%05d%s", Long.parseLong(matcher.group(1)), matcher.group(2)) : interval;
	}

	public static String getControlMName() {
		return Params.instance().getDatacenterName();
	}

	// ---------------------------------------------------------------- weekdays and months

	/**
	 * The seven weekday names (SUN..SAT) starting at startDay, given by at least its first three
	 * letters in any case. An unknown start day gives the week from Sunday.
	 */
	public static String[] getWeekDaysArray(String startDay) {
		// Null or shorter text falls back to Sunday; longer text such as Wednesday is cut to WED
		// before the lookup.
		String day = startDay == null || startDay.length() < 3 ? "" : startDay.substring(0, 3).toUpperCase();
		// indexOf gives -1 for an unknown day, and max turns that into 0, Sunday.
		int start = Math.max(0, Arrays.asList(WEEK_DAYS).indexOf(day));
		String[] ret = new String[WEEK_DAYS.length];
		for (int i = 0; i < WEEK_DAYS.length; i++) {
			// Rotates the week: MON gives MON, TUE and so on through SAT, then SUN.
			ret[i] = WEEK_DAYS[(start + i) % WEEK_DAYS.length];
		}
		return ret;
	}

	/**
	 * Zero-based position of day in the array, ignoring case, or -1.
	 */
	public static Integer getDayOfTheWeekIndex(String[] weekDays, String day) {
		for (int i = 0; i < weekDays.length; i++) {
			if (weekDays[i].equalsIgnoreCase(day)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The target's weekday number for day in a week that starts with weekDays[0]: the first day is
	 * 1, the following ones 2..6 and the last day 0. -1 when the day is not in the array.
	 */
	public static Integer getDayOfTheWeekCtmIndex(String[] weekDays, String day) {
		int index = getDayOfTheWeekIndex(weekDays, day);
		// With the week from MON, MON gives 1, SAT 6 and the last day, SUN, 0; with the week from
		// SUN, SUN gives 1 and SAT 0.
		return index < 0 ? -1 : (index + 1) % weekDays.length;
	}

	/**
	 * "MONDAY" or "monday" gives "MON"; null for anything that is not a full weekday name.
	 */
	public static String FullDayNameToCtmName(String fullDayName) {
		if (fullDayName != null) {
			for (int i = 0; i < FULL_WEEK_DAYS.length; i++) {
				// The input is trimmed, so " Monday " also gives MON.
				if (FULL_WEEK_DAYS[i].equalsIgnoreCase(fullDayName.trim())) {
					return WEEK_DAYS[i];
				}
			}
		}
		return null;
	}

	/**
	 * Calendar.DAY_OF_WEEK (SUNDAY = 1) of a weekday named by its full name or its first three
	 * letters, in any case; -1 when unknown.
	 */
	public static int convertWeekdayToCalendarDayOfWeek(String weekday) {
		if (weekday != null && weekday.trim().length() >= 3) {
			// Only the first three letters are compared, so Wed, WEDNESDAY and even Wedxyz all
			// give 4.
			int index = getDayOfTheWeekIndex(WEEK_DAYS, weekday.trim().substring(0, 3));
			if (index >= 0) {
				return index + 1;
			}
		}
		return -1;
	}

	/**
	 * Name of a Calendar.DAY_OF_WEEK value: "Sun" when shortName, "Sunday" otherwise; null when out
	 * of range.
	 */
	public static String convertCalendarDayOfWeekToWeekday(int dayOfWeek, boolean shortName) {
		if (dayOfWeek < 1 || dayOfWeek > 7) {
			return null;
		}
		String fullName = FULL_WEEK_DAYS[dayOfWeek - 1];
		// 2 gives Monday, or Mon with shortName.
		return shortName ? fullName.substring(0, 3) : fullName;
	}

	/**
	 * The month attribute names JAN..DEC.
	 */
	public static String[] getMonthsArray() {
		return getMonthsArray(false);
	}

	/**
	 * Full month names (January..December) when fullNames, else JAN..DEC. A new array each call.
	 */
	public static String[] getMonthsArray(boolean fullNames) {
		// Cloned so callers may change the array without altering the shared constants.
		return (fullNames ? FULL_MONTHS : MONTHS).clone();
	}

	/**
	 * One-based position of month in the array, ignoring case, or -1.
	 */
	public static int getMonthIndex(String[] months, String month) {
		for (int i = 0; i < months.length; i++) {
			if (months[i].equalsIgnoreCase(month)) {
				// One-based, so February in the full-name array gives 2.
				return i + 1;
			}
		}
		return -1;
	}

	// ---------------------------------------------------------------- dates

	public static String getCurrentDateByFormat(String format) {
		// A new formatter on each call, so no formatter is shared between threads; the default
		// time zone and locale apply.
		return new SimpleDateFormat(format).format(new Date());
	}

	public static String getDateStringFromDate(Date date, String format) {
		// A null date gives the empty string, not null.
		return date == null ? "" : new SimpleDateFormat(format).format(date);
	}

	/**
	 * The date the whole text gives in format, or null.
	 */
	public static Date getDateByFormat(String text, String format) {
		if (text == null) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// Strict parsing rejects fields out of range, such as day 30 of February, instead of
		// rolling them into the next month.
		dateFormat.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = dateFormat.parse(text, position);
		// The parse must use up the whole text, so trailing characters, as in 20210101x, give
		// null. A failed parse leaves the index at 0, so bad text also gives null.
		return position.getIndex() == text.length() ? date : null;
	}

	/**
	 * True when the whole text is a real date in format: "20210230" is rejected for yyyyMMdd. A
	 * format without a year checks against 1970, so "0229" fails MMdd.
	 */
	public static boolean isValidDate(String text, String format) {
		return getDateByFormat(text, format) != null;
	}

	// ---------------------------------------------------------------- files

	public static boolean isWindows() {
		// A missing os.name counts as not Windows.
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");
	}

	public static boolean isRunningInDebugger() {
		// Checks the JVM's start-up arguments for the JDWP agent; a debugger attached later is not
		// noticed.
		return ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
				.anyMatch(argument -> argument.startsWith("-agentlib:jdwp") || argument.startsWith("-Xrunjdwp"));
	}

	public static boolean isFileExist(String fileName) {
		// Only regular files count; a directory of that name gives false.
		return fileName != null && new File(fileName).isFile();
	}

	public static boolean isDirExist(String dirName) {
		return dirName != null && new File(dirName).isDirectory();
	}

	public static void createDirectoryIfNotExist(String path) throws IOException {
		// Creates any missing parents as well and does nothing when the directory already exists.
		Files.createDirectories(Path.of(path));
	}

	/**
	 * Copies a file over any existing target, creating the target's directory.
	 */
	public static void copy(File source, File target) throws IOException {
		File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies the directory tree source into target, replacing files that exist.
	 */
	public static void copyFolder(Path source, Path target) throws IOException {
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Resolving the string form lets source and target lie on different file systems.
				Path destination = target.resolve(source.relativize(path).toString());
				// Files.walk lists each directory before its contents, so a directory exists
				// before its files are copied into it.
				if (Files.isDirectory(path)) {
					Files.createDirectories(destination);
				} else {
					Files.copy(path, destination, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * Deletes the directory and all it holds; a missing one is ignored.
	 */
	public static void deleteDir(File dir) {
		deleteDir(dir, true);
	}

	/**
	 * Deletes everything in dir; the directory itself too when deleteRoot.
	 */
	public static void deleteDir(File dir, boolean deleteRoot) {
		// A keep that accepts no name, so every entry is removed.
		deleteDir(dir, name -> false, deleteRoot);
	}

	/**
	 * Deletes everything in dir except the top-level entries whose name keep accepts; the
	 * directory itself too when deleteRoot and nothing was kept.
	 */
	public static void deleteDir(File dir, Predicate<String> keep, boolean deleteRoot) {
		File[] entries = dir.listFiles();
		// listFiles gives null for a missing path or a plain file, so those have nothing to empty.
		if (entries != null) {
			for (File entry : entries) {
				if (!keep.test(entry.getName())) {
					deleteRecursively(entry);
				}
			}
		}
		if (deleteRoot) {
			// Deleting a directory that still holds kept entries fails without an error, so with
			// anything kept the root stays.
			dir.delete();
		}
	}

	private static void deleteRecursively(File file) {
		// Children go first because a directory must be empty before it can be deleted.
		File[] entries = file.listFiles();
		if (entries != null) {
			for (File entry : entries) {
				deleteRecursively(entry);
			}
		}
		// A failed delete is not reported.
		file.delete();
	}

	/**
	 * Deletes the path with everything below it; a missing path is ignored.
	 */
	public static void deleteDirectory(Path path) throws IOException {
		if (!Files.exists(path)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(path)) {
			// Reverse path order puts every entry before its parent, so each directory is already
			// empty when its turn comes. Unlike deleteDir, the first failure throws.
			for (Path entry : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
				Files.delete(entry);
			}
		}
	}

	public static String readText(InputStream input) throws IOException {
		// Reads to the end of the stream and decodes the bytes as UTF-8; the stream is not closed.
		return new String(input.readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * How many whitespace-separated words of the file equal word; 0 when the file cannot be read.
	 */
	public static int getHowManyWords(File file, String word) {
		int count = 0;
		// FileReader decodes with the platform's default charset.
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming first avoids an empty leading token. A blank line still yields one
				// empty token, which only an empty word would equal.
				for (String token : line.trim().split("\\s+")) {
					if (token.equals(word)) {
						count++;
					}
				}
			}
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return count;
	}

	/**
	 * "name" when no file or folder of that name is in directory, else the first free of
	 * "name_1", "name_2"..., the number put before the extension of a file name ("rules.xml" gives
	 * "rules_1.xml"), so a conversion name stays within letters, digits, '-' and '_'.
	 */
	public static String getUniqueFileOrFoldertName(String name, String directory) {
		if (!new File(directory, name).exists()) {
			return name;
		}
		int dot = name.lastIndexOf('.');
		// A leading dot, as in .config, belongs to the base and is not an extension, so the result
		// is .config_1.
		String base = dot > 0 ? name.substring(0, dot) : name;
		String extension = dot > 0 ? name.substring(dot) : "";
		int number = 1;
		// Counts up from 1 until the name is free: with rules.xml and rules_1.xml present, the
		// result is rules_2.xml.
		while (new File(directory, String.format("%s_%d%s", base, number, extension)).exists()) {
			number++;
		}
		return String.format("%s_%d%s", base, number, extension);
	}

	/**
	 * The name with each character a file name may not hold (\ / : * ? " < > | and control
	 * characters) replaced by '_'.
	 */
	public static String toValidFilename(String name) {
		// \p{Cntrl} covers the ASCII control characters 0 to 31 and 127, so a:b?c gives a_b_c.
		return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
	}

	public static String getStackTraceStringFromException(Throwable throwable) {
		StringWriter writer = new StringWriter();
		// printStackTrace also writes the causes and suppressed exceptions.
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * The draft's file name in the format the settings choose: draft.json or draft.xml.
	 */
	public static String getDraftFileName() {
		return Globs.DRAFT_FILE_NAME + (SettingsBooleanKeys.JSON_DRAFT_FORMAT.isEnabled() ? ".json" : Globs.XML_POSTFIX);
	}

	/**
	 * The calendar files a conversion writes to the temporary evaluation directory.
	 */
	public static List<String> getTempCalendarFilePath() {
		// Each entry joins the temporary evaluation directory and one file name with the program's
		// separator, in the order XML, rule-based, regular.
		return Stream.of(CALENDAR_XML_FILE, RBC_JSON_FILE, REGULAR_CALENDAR_JSON_FILE)
				.map(name -> Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + name)
				.collect(Collectors.toList());
	}

	/**
	 * True when the current project already has a conversion of that name.
	 */
	public static boolean isConversionExist(String conversionName) {
		return ConversionEntitiesService.getConversionDetails(ConversionEntitiesService.getCurrentProjectName(),
				conversionName) != null;
	}

	/**
	 * Creates the directories of a new project (NAME): the project, its data and its conversions.
	 */
	public static void createDatasourceDirectory(Properties projectData) {
		String name = projectData.getProperty("NAME");
		// mkdirs also creates any missing parents and leaves an existing directory as it is.
		new File(ConversionEntitiesService.getProjectDataDirectory(name)).mkdirs();
		new File(ConversionEntitiesService.getProjectConversionsDirectory(name)).mkdirs();
	}

	/**
	 * Writes the values to properties.cfg in projectDirectory, creating the directory. With
	 * merge, keys already in the file that the map does not name are kept.
	 */
	public static void map2DataSourcePropertiesFile(Map<String, String> values, String projectDirectory, boolean merge)
			throws IOException {
		File directory = new File(projectDirectory);
		Files.createDirectories(directory.toPath());
		File file = new File(directory, PROJECT_PROPERTIES_FILE);
		Properties properties = new Properties();
		// Without merge, or with no file yet, the file is rewritten with only the given values.
		if (merge && file.isFile()) {
			try (FileReader reader = new FileReader(file)) {
				properties.load(reader);
			}
		}
		// Given values override keys of the same name read from the file.
		properties.putAll(values);
		try (FileWriter writer = new FileWriter(file)) {
			// store escapes keys and values in the Properties format and writes a timestamp
			// comment first.
			properties.store(writer, null);
		}
	}

	// ---------------------------------------------------------------- Swing

	/**
	 * Position of the component among its parent's components, or -1 without a parent.
	 */
	public static int getComponentIndex(Component component) {
		Container parent = component == null ? null : component.getParent();
		if (parent != null) {
			for (int i = 0; i < parent.getComponentCount(); i++) {
				// Compared by identity, so only this exact component instance matches.
				if (parent.getComponent(i) == component) {
					return i;
				}
			}
		}
		return -1;
	}

	public static void browseClick(JTextField textField, String[] extensions) {
		browseClick(textField, extensions, false);
	}

	/**
	 * Lets the user pick a file (with extensions, files of those extensions only; without, files
	 * or directories), starting at the field's path, and writes the choice into the field. Several
	 * choices, when multiSelection, are joined by ';'. The field's name is the dialog title.
	 */
	public static void browseClick(JTextField textField, String[] extensions, boolean multiSelection) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(textField.getName());
		chooser.setMultiSelectionEnabled(multiSelection);
		String current = textField.getText();
		if (isNotEmpty(current)) {
			// Of several paths joined by ';', the first picks the start directory; a path that is
			// not a directory starts at its parent.
			File currentFile = new File(current.split(";")[0]);
			chooser.setCurrentDirectory(currentFile.isDirectory() ? currentFile : currentFile.getParentFile());
		}
		if (extensions != null && extensions.length > 0) {
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The filter's description simply lists the extensions, for example xml, csv.
			chooser.setFileFilter(new ExtensionFileFilter(String.join(", ", extensions), extensions));
		} else {
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		}
		if (chooser.showOpenDialog(textField) == JFileChooser.APPROVE_OPTION) {
			// A single choice is wrapped in an array so both modes are joined the same way.
			File[] selected = multiSelection ? chooser.getSelectedFiles() : new File[] { chooser.getSelectedFile() };
			// Absolute paths joined by ';', the same form that the start-directory lookup above
			// splits.
			textField.setText(Arrays.stream(selected).map(File::getAbsolutePath).collect(Collectors.joining(";")));
		}
	}

	// ---------------------------------------------------------------- XML

	public static Element getFirstChildElement(Element element) {
		// Text, comment and other non-element nodes are skipped.
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	public static ArrayList<Element> getChildsElement(Element element) {
		ArrayList<Element> children = new ArrayList<>();
		if (element != null) {
			for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					children.add((Element) child);
				}
			}
		}
		return children;
	}

	/**
	 * The first direct child element with that tag name, or null.
	 */
	public static Element getFirstChildElementByTagName(Element element, String tagName) {
		for (Element child : getChildsElement(element)) {
			// Matches the exact tag name, prefix included, among direct children only, unlike the
			// descendant helpers below.
			if (tagName.equals(child.getTagName())) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Text of the first descendant with that tag name, or null when there is none.
	 */
	public static String getFirstDescendantTextByTagName(Element element, String tagName) {
		NodeList nodes = element.getElementsByTagName(tagName);
		// Searches the whole subtree in document order, so a nested match can come before a later
		// direct child.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	public static ArrayList<String> getAllDescendantsTextByTagName(Element element, String tagName) {
		ArrayList<String> texts = new ArrayList<>();
		NodeList nodes = element.getElementsByTagName(tagName);
		for (int i = 0; i < nodes.getLength(); i++) {
			texts.add(nodes.item(i).getTextContent());
		}
		return texts;
	}

	public static ArrayList<String> getAllDescendantsAttributeByTagName(Element element, String tagName,
			String attributeName) {
		ArrayList<String> values = new ArrayList<>();
		NodeList nodes = element.getElementsByTagName(tagName);
		for (int i = 0; i < nodes.getLength(); i++) {
			// A missing attribute gives an empty string rather than null, so the list has one
			// entry per element.
			values.add(((Element) nodes.item(i)).getAttribute(attributeName));
		}
		return values;
	}

	/**
	 * The XML text re-indented by four spaces per level, without declaration; the text as given
	 * when it does not parse.
	 */
	public static String formatXml(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			// Ignoring element-content whitespace only takes effect with a DTD, so whitespace text
			// nodes are also removed by hand below before the transformer indents.
			factory.setIgnoringElementContentWhitespace(true);
			org.w3c.dom.Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			removeWhitespaceNodes(document.getDocumentElement());
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Output property of the JDK's built-in transformer that sets the number of spaces per
			// indent level.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString().trim();
		} catch (Exception e) {
			// Any parse or transform error returns the input unchanged, null included.
			return xml;
		}
	}

	private static void removeWhitespaceNodes(Element element) {
		NodeList children = element.getChildNodes();
		// Walks backwards so that removing a child does not shift the indexes still to be visited.
		for (int i = children.getLength() - 1; i >= 0; i--) {
			Node child = children.item(i);
			// Only whitespace-only text nodes are removed; text with content and CDATA sections
			// stay.
			if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
				element.removeChild(child);
			} else if (child instanceof Element) {
				removeWhitespaceNodes((Element) child);
			}
		}
	}
}
