/*
 * Builds a rule-based calendar as a flat string map (NAME, DAYS, LEVEL, ACTIVE_FROM, the month
 * codes and more) through chained setters that each write one or more keys. createJobRBC sets only
 * the name, while createEmptyRBC adds fixed defaults and writes "0" for all twelve months. equals
 * and hashCode compare only that map, so two instances with the same keys and values are equal
 * however they were built.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class RbcAPI implements IRBC {
    private Map<String, String> attributes = new HashMap<String, String>();

    public static RbcAPI createJobRBC(String calendarName) {
        RbcAPI rbcs = new RbcAPI();
        rbcs.setName(calendarName);
        return rbcs;
    }

    public static RbcAPI createEmptyRBC(String calendarName) {
        RbcAPI rbc = createJobRBC(calendarName);
        // A later setter can overwrite any of these defaults, because addAttribute replaces the
        // previous value stored for a key.
        rbc.addAttribute("MAXWAIT", "00");
        rbc.addAttribute("DAYS_AND_OR", "O");
        // Every month starts at "0", and addMonth later writes "1" over a single month.
        rbc.removeMonth(RBC.MONTHS.JAN);
        rbc.removeMonth(RBC.MONTHS.FEB);
        rbc.removeMonth(RBC.MONTHS.MAR);
        rbc.removeMonth(RBC.MONTHS.APR);
        rbc.removeMonth(RBC.MONTHS.MAY);
        rbc.removeMonth(RBC.MONTHS.JUN);
        rbc.removeMonth(RBC.MONTHS.JUL);
        rbc.removeMonth(RBC.MONTHS.AUG);
        rbc.removeMonth(RBC.MONTHS.SEP);
        rbc.removeMonth(RBC.MONTHS.OCT);
        rbc.removeMonth(RBC.MONTHS.NOV);
        rbc.removeMonth(RBC.MONTHS.DEC);
        rbc.addAttribute("SHIFT", "Ignore Job");
        rbc.addAttribute("RETRO", "0");
        return rbc;
    }

    public RbcAPI setMonthDays(List<Integer> monthDays) {
        // Appends to the existing DAYS list and adds a comma only when both parts are non-empty.
        // For example, DAYS "1,15" plus [20, 31] gives "1,15,20,31", and an empty list leaves
        // "1,15" unchanged. Duplicates are kept.
        String value = getAttributeOrEmpty("DAYS");
        String joined = monthDays.stream().map(String::valueOf).collect(Collectors.joining(","));
        if (!value.isEmpty() && !joined.isEmpty()) value = value + ",";
        addAttribute("DAYS", value + joined);
        return this;
    }

    public RbcAPI addMonth(RBC.MONTHS month) {
        setMonthEnabledOrDisabled(month, "1");
        return this;
    }

    /**
     * Writes "1" or "0" under the three-letter key that matches the enum constant; a null month
     * throws NullPointerException from the switch.
     */
    private void setMonthEnabledOrDisabled(RBC.MONTHS month, String isEnabled) {
        switch (month) {
            case JAN:
                addAttribute("JAN", isEnabled);
                break;
            case FEB:
                addAttribute("FEB", isEnabled);
                break;
            case MAR:
                addAttribute("MAR", isEnabled);
                break;
            case APR:
                addAttribute("APR", isEnabled);
                break;
            case MAY:
                addAttribute("MAY", isEnabled);
                break;
            case JUN:
                addAttribute("JUN", isEnabled);
                break;
            case JUL:
                addAttribute("JUL", isEnabled);
                break;
            case AUG:
                addAttribute("AUG", isEnabled);
                break;
            case SEP:
                addAttribute("SEP", isEnabled);
                break;
            case OCT:
                addAttribute("OCT", isEnabled);
                break;
            case NOV:
                addAttribute("NOV", isEnabled);
                break;
            case DEC:
                addAttribute("DEC", isEnabled);
                break;
        }
    }

    /**
     * Formats each non-null bound as yyyyMMdd into ACTIVE_FROM or ACTIVE_TILL, which drops the
     * time of day; a null bound leaves any value already stored untouched.
     */
    public RbcAPI setActivePeriod(LocalDateTime from, LocalDateTime to) {
        if (from != null)
            this.setActiveFromDate(DateTimeFormatter.ofPattern("yyyyMMdd").format(from));
        if (to != null) this.setActiveToDate(DateTimeFormatter.ofPattern("yyyyMMdd").format(to));
        return this;
    }

    public void setActiveFromDate(String yyyyMMdd) {
        this.addAttribute("ACTIVE_FROM", yyyyMMdd);
    }

    public void setActiveToDate(String yyyyMMdd) {
        this.addAttribute("ACTIVE_TILL", yyyyMMdd);
    }

    public RbcAPI removeMonth(RBC.MONTHS month) {
        setMonthEnabledOrDisabled(month, "0");
        return this;
    }

    /**
     * Maps each level to the single letter stored under LEVEL: "Y" for CONTROL_M and "N" for
     * FOLDER.
     */
    public enum LEVEL {
        CONTROL_M("Y"), FOLDER("N");

        private final String value;

        LEVEL(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public RbcAPI setControlMLevel() {
        this.addAttribute("LEVEL", LEVEL.CONTROL_M.value);
        return this;
    }

    public RbcAPI setFolderLevel() {
        this.addAttribute("LEVEL", LEVEL.FOLDER.value);
        return this;
    }

    /**
     * Reverses the letter mapping; a missing LEVEL key or any value other than "Y" or "N" returns
     * null.
     */
    public LEVEL getLevel() {
        String level = attributes.get("LEVEL");

        if (LEVEL.CONTROL_M.value.equals(level)) {
            return LEVEL.CONTROL_M;
        } else if (LEVEL.FOLDER.value.equals(level)) {
            return LEVEL.FOLDER;
        } else {
            return null;
        }
    }

    public void addAttribute(String attrName, String attrValue) {
        attributes.put(attrName, attrValue);
    }

    @Override
    public Map<String, String> getAttributes() {
        // Returns the live map, so changes made through it also affect equals, hashCode and every
        // getter.
        return attributes;
    }

    @Override
    public String getName() {
        return attributes.get("NAME");
    }

    @Override
    public boolean equals(Object o) {
        // Comparing getClass means a subclass instance never equals a plain RbcAPI, even when the
        // attributes are identical.
        if (o == null || getClass() != o.getClass()) return false;
        RbcAPI rbcAPI = (RbcAPI) o;
        return Objects.equals(attributes, rbcAPI.attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(attributes);
    }

    public void setName(@NotNull String rbcName) {
        this.addAttribute("NAME", rbcName);
    }
}
