/*
 * Builds rerun settings for a scheduling entity from its INTERVAL, MAXRERUN and IND_CYCLIC
 * attributes. getRerun returns empty when INTERVAL is absent or its digits are all zero. Otherwise
 * the trailing letter picks the unit, the digits with leading zeros stripped give the spacing, and
 * the first letter of IND_CYCLIC picks the reference point. getRerunLimit reuses getRerun unless
 * the parent reports itself cyclic, in which case it returns a fixed zero-minute limit.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.rerun;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.Rerun;
import com.zaldetra.ctmconvert.generated.json.models.base.rerun.RerunLimit;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class RerunAdapter {

    private final SchedEntity schedEntity;
    private final SchedEntity parent;

    public RerunAdapter(SchedEntity schedEntity, SchedEntity parent) {
        this.schedEntity = schedEntity;
        this.parent = parent;
    }

    public Optional<Rerun> getRerun() {
        // Example: "00015M" keeps digits "00015", which are not all zero, so the result has
        // MINUTES and every "15". "000H" is filtered out and gives an empty Optional.
        return Optional.ofNullable(schedEntity.getAttr("INTERVAL"))
                .filter(interval-> !isAllZero(removeUnits(interval)))
                .map(interval->new Rerun()
                        .withUnits(getUnits(interval))
                        .withTimes(getTimes())
                        .withEvery(getEvery(interval))
                        .withFrom(getFrom())
                );
    }

    /**
     * Only the first character of IND_CYCLIC matters: "E" gives END, "T" gives TARGET, and
     * anything else or an absent attribute gives START.
     */
    private Rerun.From getFrom() {
        return Optional.ofNullable(schedEntity.getAttr("IND_CYCLIC"))
                .map(from ->
                {
                    if (from.startsWith("E")) {
                        return Rerun.From.END;
                    } else if (from.startsWith("T")) {
                        return Rerun.From.TARGET;
                    }
                    return Rerun.From.START;
                })
                .orElse(Rerun.From.START);
    }

    /**
     * Example: "0030H" becomes "0030" and then "30". An all-zero digit string collapses to "0".
     */
    private String getEvery(String interval) {
        return Optional.ofNullable(interval)
                .map(this::removeUnits)
                .map(this::stripLeadingZeros)
                .orElse(null);
    }

    private boolean isAllZero(String interval) {
        // The empty string does not match, so a value made only of unit letters is not treated as
        // zero.
        return interval.matches("^0+$");
    }

    private String stripLeadingZeros(String interval) {
        return isAllZero(interval) ? "0" : StringUtils.stripStart(interval, "0");
    }

    private String removeUnits(String interval) {
        // Unit letters are removed wherever they appear, not only at the end.
        return interval.replaceAll("[HMD]", "");
    }

    private String getTimes() {
        // An absent MAXRERUN becomes "0".
        return Optional.ofNullable(schedEntity.getAttr("MAXRERUN")).orElse("0");
    }

    /**
     * Only the last character decides: "D" gives DAYS, "H" gives HOURS, and anything else,
     * including "M" or a digit, gives MINUTES.
     */
    private Rerun.RerunUnits getUnits(String interval) {
        return Optional.ofNullable(interval)
                .map(i->StringUtils.right(i, 1))
                .map(unit-> {
                    if ("D".equals(unit)) {
                        return Rerun.RerunUnits.DAYS;
                    } else if ("H".equals(unit)) {
                        return Rerun.RerunUnits.HOURS;
                    }
                    return Rerun.RerunUnits.MINUTES;
                })
                .orElse(Rerun.RerunUnits.MINUTES);
    }

    /**
     * When the parent is null or not cyclic, the limit copies the units, every and times of
     * getRerun, so it is empty exactly when getRerun is empty.
     */
    public Optional<RerunLimit> getRerunLimit() {
        boolean parentIsCyclic = Optional.ofNullable(parent).map(SchedEntity::isCyclic).orElse(false);
        if (parentIsCyclic) {
            return Optional.of(new RerunLimit().withUnits(Rerun.RerunUnits.MINUTES).withEvery("0"));
        } else {
            return getRerun().map(rerun -> new RerunLimit().withUnits(rerun.getUnits()).withEvery(rerun.getEvery()).withTimes(rerun.getTimes()));
        }
    }
}
