/*
 * Writes cyclic-run attributes onto a scheduling entity from a list of parsed schedules. With
 * exactly one schedule, its cyclic part becomes a fixed-width INTERVAL and its start time becomes
 * TIMEFROM. With several schedules, the job is marked as running at specific times. The time
 * sequence is built from the schedules' start times, or from their cyclic offsets when no schedule
 * has a start time. The CYCLIC flag is set only when an interval or a sequence was actually
 * produced, and isCyclic reads that flag back.
 */
package com.zaldetra.ctmconvert.dSeries.scheduling;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class CyclicSchedulingHandler {
	private final SchedEntity job;

	public CyclicSchedulingHandler(SchedEntity job) {
		this.job = job;
	}

	public void processCyclicDefinitions( List<EventScheduling.Scheduling> scheduling ) {
		// Example: quantity "15" with a period whose char is c gives "00015" followed by c. A
		// quantity that yields no number falls back to 1, giving "00001" followed by c.
		if (scheduling.size() == 1 ) {
			Optional<EventScheduling.Cyclic> eventSchedule = scheduling.get(0).getCyclic();
			eventSchedule.ifPresent(cyclic -> {
				job.addAttribute("INTERVAL",
						String.format("%05d%c",
								GlobalFunctions.getNumberFrom(cyclic.quantity).orElse(1),
								cyclic.period.toChar()));
				setCyclic();
			});
			scheduling.get(0).getTimeFrom().ifPresent(
					timeFrom -> job.addAttribute("TIMEFROM", timeFrom)
			);
		} else if (! scheduling.isEmpty() ){
			job.addAttribute("CYCLIC_TYPE", "SpecificTimes");
			Optional<String> sequence = getSequenceFrom(scheduling);
			sequence.ifPresent(s -> {
				job.addAttribute("CYCLIC_TIMES_SEQUENCE", s);
				setCyclic();
			});
		}
	}

	private Optional<String> getSequenceFrom(List<EventScheduling.Scheduling> scheduling) {
		// The cyclic-offset sequence is wrapped in a Supplier so it is only computed when the
		// start-time sequence is blank.
		return getSequenceFromTimeFrom(scheduling)
				.or( sequenceFromCyclicDefinition(scheduling) );
	}

	/**
	 * Joins every present start time with commas; if no schedule has one, the joined string is
	 * blank and the result is empty.
	 */
	private Optional<String> getSequenceFromTimeFrom(List<EventScheduling.Scheduling> scheduling) {
		return Optional.of(
				scheduling.stream()
						.flatMap( schedule -> schedule.getTimeFrom().stream())
						.collect(Collectors.joining(",")))
				.filter(this::notBlank);
	}

	/**
	 * Each cyclic part becomes "+" plus its raw quantity plus the period char. Two schedules with
	 * quantities 10 and 30 give "+10c,+30c", where c is each one's period char.
	 */
	private Supplier<Optional<String>> sequenceFromCyclicDefinition(List<EventScheduling.Scheduling> scheduling) {
		return () ->
				Optional.of(
						scheduling.stream()
								.flatMap(schedule -> schedule.getCyclic().stream())
								.map(cyclic -> String.format("+%s%c", cyclic.quantity, cyclic.period.toChar()))
								.collect(Collectors.joining(",")))
						.filter(this::notBlank);
	}

	private boolean notBlank(String input) {
		return !input.isBlank();
	}

	private void setCyclic() {
		job.addAttribute("CYCLIC", "1");
	}

	/**
	 * True only when the CYCLIC attribute exists and is exactly "1"; a missing attribute gives
	 * false.
	 */
	public boolean isCyclic() {
		return Optional.ofNullable(job.getAttr("CYCLIC"))
				.map( value -> "1".equals(value) )
				.orElse(false );
	}

}
