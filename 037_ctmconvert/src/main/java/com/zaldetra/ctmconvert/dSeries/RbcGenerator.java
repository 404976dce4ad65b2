/*
 * Turns the run and norun schedule statements under a schedules node into scheduling objects and
 * rule-based calendars. getSchedules parses both lists with EventScheduling and rewrites each
 * exclusion so that its calendars carry a "!" name prefix and lose their cyclic and time-from
 * parts. Every calendar it produces is added to the instance's rbcs set, so getControlMLevelRbcs
 * only reflects schedules already parsed on the same instance. addMessages reads messageMap, keyed
 * by a normalized statement plus base calendar, and reports the stored messages for a job.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.rbc.DailyRbc;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * RBC generator for the D-Series job
 */
public class RbcGenerator {
	/**
	 * Applied to norun schedules: every cyclic definition maps to null, so exclusions keep no
	 * cyclic part.
	 */
	public static final UnaryOperator<EventScheduling.Cyclic> REMOVE_EXCLUDED_CYCLIC_DEFINITIONS = (cyclic) -> null;
	public static final String EMPTY_RBC_NAME = "EMPTY_RBC";
	/**
	 * Grows with each getSchedules or getRbcs call on this instance; calendars with equal
	 * properties collapse into one entry.
	 */
	private final Set<Properties> rbcs = new HashSet<>();

	/**
	 * Counterpart for time-from values of norun schedules: each becomes null.
	 */
	public static final UnaryOperator<String> REMOVE_TIMEFROM_DEFINITIONS = (timeFrom) -> null;
	private final Map<String, Map<String, Set<Arguments>>> messageMap = new LinkedHashMap<>();

	/**
	 * Example: statement "  Daily   Except  X" with calendar "BASE" gives the key "daily except x
	 * CAL:BASE". Only the statement is lowercased, not the calendar name.
	 */
	private static String createKeyFromSchedStmt(String statement, String baseCalendar) {
		String normalizedStatement = statement.trim().toLowerCase().replaceAll("\\s+", " ");
		return String.format("%s CAL:%s", normalizedStatement, baseCalendar);
	}

	/**
	 * Get the empty rbc
	 *
	 * @return the empty rbc
	 */
	public static Properties getEmptyRbc() {
		// Each month key from GlobalFunctions.getMonthsArray is set to "1", and the name is fixed
		// to EMPTY_RBC_NAME.
		final Properties toRet = new Properties();
		final String[] monthsArr = GlobalFunctions.getMonthsArray();
		for (final String s : monthsArr) {
			toRet.setProperty(s, "1");
		}
		toRet.setProperty("NAME", EMPTY_RBC_NAME);
		return toRet;
	}

	/**
	 * Get the every day rbc
	 *
	 * @return the every day rbc
	 */
	public static Properties getEveryDayRBC() {
		return new DailyRbc().getProperties();
	}

	/**
	 * Get the schedules from the schedules node
	 *
	 * @param schedulesNode the schedules node
	 * @return the schedules
	 */
	public List<EventScheduling.Scheduling> getSchedules(Node schedulesNode) {
		// Each kind comes from the first descendant of that name; if there is none, the list is
		// empty.
		final List<String> runSchedNodes = extractScheduleFrom(schedulesNode, "run");
		final List<String> noRunSchedNodes = extractScheduleFrom(schedulesNode, "norun");

		final List<EventScheduling.Scheduling> include = new EventScheduling(runSchedNodes).parse();
		// Exclusions are rewritten so their calendar names start with "!" and their cyclic and
		// time-from parts are removed.
		final List<EventScheduling.Scheduling> exclude = new EventScheduling(noRunSchedNodes).parse().stream()
				.map(item -> EventScheduling.Scheduling.from(item, RbcGenerator::toExcludeCalendar, REMOVE_EXCLUDED_CYCLIC_DEFINITIONS, REMOVE_TIMEFROM_DEFINITIONS)).collect(Collectors.toList());
		final List<EventScheduling.Scheduling> all = Stream.concat(include.stream(), exclude.stream()).collect(Collectors.toList());
		// Side effect that getControlMLevelRbcs depends on, so getSchedules must run first.
		rbcs.addAll(all.stream().flatMap(x -> x.getRuleBasedCalendars().stream()).collect(Collectors.toList()));
		return all;
	}

	/**
	 * Get the rbc from the schedules node
	 *
	 * @param schedulesNode the schedules node
	 * @return the rbc
	 */
	public Set<Properties> getRbcs(Node schedulesNode) {
		// Also fills rbcs through getSchedules; the returned set drops duplicate calendars.
		return getSchedules(schedulesNode).stream().flatMap(x -> x.getRuleBasedCalendars().stream()).collect(Collectors.toSet());
	}

	/**
	 * Get the control m level rbcs
	 *
	 * @return the control m level rbcs
	 */
	public Set<Properties> getControlMLevelRbcs() {
		// Keeps only calendars whose LEVEL is "CONTROL-M" and strips the exclusion prefix, so
		// "!WEEKDAYS" is returned as "WEEKDAYS".
		return rbcs.stream().filter(rbc -> "CONTROL-M".equals(rbc.getProperty("LEVEL"))).map(RbcGenerator::fromExcludeCalendar).collect(Collectors.toSet());
	}

	/**
	 * Extract the schedule from the schedules node
	 *
	 * @param input the schedules node
	 * @param type  the type of the schedule
	 * @return the schedule
	 */
	public static List<String> extractScheduleFrom(final Node input, final String type) {
		return DseriesGlobals.findChildNodeDFS(input, type).map(Element.class::cast)
				.map(element -> {
					// Plain "schedule" elements win; "app:schedule" is searched only when there
					// are none.
					final NodeList schedule = element.getElementsByTagName("schedule");
					if (schedule == null || schedule.getLength() == 0) {
						return element.getElementsByTagName("app:schedule");
					} else {
						return schedule;
					}
				})
				.map(node -> {
					// Statements equal to "now", ignoring case, are dropped, and blank nodes are
					// skipped before that test.
					final Predicate<String> ignoreNorCalendar = (schedulingStatement) -> !schedulingStatement.equalsIgnoreCase("now");
					final Predicate<Node> hasContent = content -> content.getTextContent() != null && !content.getTextContent().trim().isBlank();
					return IntStream.range(0, node.getLength()).mapToObj(node::item)
							.filter(hasContent)
							.map(Node::getTextContent)
							.filter(ignoreNorCalendar)
							.collect(Collectors.toList());
				}).orElse(Collections.emptyList());
	}


	public void addMessages(Node schedulesNode, List<String> jobMessages, String jobId, String baseCalendarName) {
		// The cast requires an Element; any other node type throws ClassCastException.
		NodeList allSchedNodes = ((Element) schedulesNode).getElementsByTagName("schedule");
		if (allSchedNodes == null || allSchedNodes.getLength() == 0) {
			allSchedNodes = ((Element) schedulesNode).getElementsByTagName("app:schedule");
		}
		for (int i = 0; allSchedNodes != null && i < allSchedNodes.getLength(); i++) {
			// Uses the same normalization as createKeyFromSchedStmt, so lookups match keys built
			// from raw statements.
			String schedule = allSchedNodes.item(i).getTextContent().trim().toLowerCase().replaceAll("\\s+", " ");
			addMessages(schedule, jobMessages, jobId, baseCalendarName);
		}
	}

	public void addMessages(String schedStatement, List<String> jobMessages, String jobId, String baseCalendarName) {
		String mapKey = createKeyFromSchedStmt(schedStatement, baseCalendarName);
		// A statement with no stored entry yields an empty map, so nothing is reported for it.
		final Map<String, Set<Arguments>> schedMassages = messageMap.getOrDefault(mapKey, Collections.emptyMap());
		if (schedMassages != null) {
			for (final Map.Entry<String, Set<Arguments>> msg : schedMassages.entrySet()) {
				for (final Arguments args : msg.getValue()) {
					Reporter.addMessage(jobMessages, msg.getKey(), jobId, args.getArgs());
				}
			}
		}
	}

	/**
	 * Convert the rbc to an exclude calendar
	 *
	 * @param rbc the rbc
	 * @return the exclude calendar
	 */
	private static Properties toExcludeCalendar(Properties rbc) {
		// Works on a copy, so the included calendar keeps its own name; the "!" prefix marks the
		// copy as an exclusion.
		final Properties toRet = (Properties) rbc.clone();
		toRet.setProperty("NAME", "!" + rbc.getProperty("NAME"));
		return toRet;
	}

	/**
	 * Convert the exclude calendar to a rbc
	 *
	 * @param rbc the exclude calendar
	 * @return the rbc
	 */
	private static Properties fromExcludeCalendar(Properties rbc) {
		final Properties toRet = (Properties) rbc.clone();
		// NAME must be present, otherwise startsWith throws NullPointerException.
		if (rbc.getProperty("NAME").startsWith("!")) {
			toRet.setProperty("NAME", rbc.getProperty("NAME").replaceAll("^!", ""));
		}
		return toRet;
	}

	/**
	 * Equality is based on the array contents plus the same enclosing generator, so a Set of these
	 * collapses repeated argument lists.
	 */
	public class Arguments {
		private final String[] args;

		public Arguments(String[] args) {
			this.args = args;
		}

		public String[] getArgs() {
			return args;
		}

		/*
		 * (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The outer instance is part of the hash to stay consistent with the outer check in
			// equals.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + Arrays.hashCode(args);
			return result;
		}

		/*
		 * (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Arguments other = (Arguments) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			return Arrays.equals(args, other.args);
		}

		private RbcGenerator getOuterType() {
			return RbcGenerator.this;
		}

	}
}
