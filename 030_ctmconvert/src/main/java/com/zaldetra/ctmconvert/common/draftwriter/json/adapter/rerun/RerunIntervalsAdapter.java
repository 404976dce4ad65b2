/*
 * Turns the CYCLIC_INTERVAL_SEQUENCE attribute into a RerunIntervals list, with the reference
 * point chosen from IND_CYCLIC. Each comma-separated entry loses one leading sign and its leading
 * zeros, while an entry that is exactly zero plus a unit is kept as is. An absent sequence gives
 * an empty Optional.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.rerun;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunIntervals;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class RerunIntervalsAdapter {

    private final SchedEntity schedEntity;

    public RerunIntervalsAdapter(SchedEntity schedEntity) {
        this.schedEntity = schedEntity;
    }

    public Optional<RerunIntervals> getRerun() {
        return Optional.ofNullable(schedEntity.getAttr("CYCLIC_INTERVAL_SEQUENCE"))
                .map(intervalSequence-> new RerunIntervals()
                        .withFrom(getFrom())
                        .withIntervals(getIntervals(intervalSequence))
                );
    }

    private List<String> getIntervals(String intervalSequence) {
        // matches() tests the whole string, so only "0D", "0H" or "0M" count as empty. "00M" does
        // not count and is stripped to "M".
        Predicate<String> isEmptyInterval = interval -> interval.matches("^0[DHM]");
        return Optional.ofNullable(intervalSequence)
                .map(i->i.split(","))
                .map(intervalString -> Arrays.stream(intervalString)
                        .map(i->i.replaceAll("^[+-](.*)$", "$1"))
                        .map(i->isEmptyInterval.test(i) ? i : StringUtils.stripStart(i, "0"))
                        .collect(Collectors.toList()))
                .orElse(null);
    }

    /**
     * "E" gives END and "T" gives TARGET. Any other first letter, or a missing attribute, gives
     * START.
     */
    private RerunIntervals.From getFrom() {
        return Optional.ofNullable(schedEntity.getAttr("IND_CYCLIC"))
                .map(from ->
                {
                    if (from.startsWith("E")) {
                        return RerunIntervals.From.END;
                    } else if (from.startsWith("T")) {
                        return RerunIntervals.From.TARGET;
                    }
                    return RerunIntervals.From.START;
                })
                .orElse(RerunIntervals.From.START);
    }
}
