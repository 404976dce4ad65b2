/*
 * Builds a RerunSpecificTimes from CYCLIC_TIMES_SEQUENCE, taking MAXRERUN and CYCLIC_TOLERANCE as
 * they are. It returns empty when the sequence is absent or blank.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.rerun;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunSpecificTimes;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class RerunSpecificTimesAdapter {

    private final SchedEntity schedEntity;

    public RerunSpecificTimesAdapter(SchedEntity schedEntity) {
        this.schedEntity = schedEntity;
    }

    public Optional<RerunSpecificTimes> getRerun() {
        return Optional.ofNullable(schedEntity.getAttr("CYCLIC_TIMES_SEQUENCE"))
                .filter(interval -> !interval.isBlank())
                .map(interval-> new RerunSpecificTimes()
                        .withAt(getAt(interval))
                        .withTolerance(getTolerance())
                        .withTimes(getTimes())
                );
    }

    private String getTimes() {
        // There is no default here, so an absent MAXRERUN leaves times null.
        return schedEntity.getAttr("MAXRERUN");
    }

    private String getTolerance() {
        return schedEntity.getAttr("CYCLIC_TOLERANCE");
    }

    private List<String> getAt(String interval) {
        // Entries are split on commas and kept verbatim, with no trimming or checking.
        // Arrays.asList gives a fixed-size list backed by the split array.
        return Optional.ofNullable(interval)
                .map(i->i.split(","))
                .map(times->Arrays.asList(times))
                .orElse(null);
    }
}
