/*
 * Collects the confirmation calendar name, shift policy and shift amount into one
 * ConfirmationCalendarAttributes holder. It reads them either from a SchedEntity's attributes or
 * from a Properties set. Both sources use the keys CONFCAL, SHIFT and SHIFTNUM, and values are
 * copied raw. Conversion into model values happens in ConfirmationCalendarsAdapter.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.scheduling;

import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.Properties;

public class ConfirmationCalendarAttributeGetter {

    /**
     * No instances are created; all entry points are static.
     */
    private ConfirmationCalendarAttributeGetter() {

    }

    /**
     * Values are stored unchanged and are null when an attribute is missing.
     */
    public static ConfirmationCalendarAttributes getAttributesFrom(SchedEntity entity) {
        return new ConfirmationCalendarAttributes()
                .withCalendarName(getCalendarNameFrom(entity))
                .withPolicy(getPolicyFrom(entity))
                .withShiftBy(getShiftByFrom(entity));
    }

    /**
     * Properties.getProperty returns null for a missing key, and ConfirmationCalendarsAdapter then
     * leaves that piece unset.
     */
    public static ConfirmationCalendarAttributes getAttributesFrom(Properties rbcProperties) {
        return new ConfirmationCalendarAttributes()
                .withCalendarName(getCalendarNameFrom(rbcProperties))
                .withPolicy(getPolicyFrom(rbcProperties))
                .withShiftBy(getShiftByFrom(rbcProperties));
    }

    private static String getShiftByFrom(Properties rbcProperties) {
        return rbcProperties.getProperty("SHIFTNUM");
    }

    private static String getPolicyFrom(Properties rbcProperties) {
        return rbcProperties.getProperty("SHIFT");
    }

    private static String getCalendarNameFrom(Properties rbcProperties) {
        return rbcProperties.getProperty("CONFCAL");
    }

    private static String getShiftByFrom(SchedEntity entity) {
        return entity.getAttr("SHIFTNUM");
    }

    private static String getPolicyFrom(SchedEntity entity) {
        return entity.getAttr("SHIFT");
    }

    private static String getCalendarNameFrom(SchedEntity entity) {
        return entity.getAttr("CONFCAL");
    }

    /**
     * A mutable holder filled through chained with-methods. It is read back by
     * ConfirmationCalendarsAdapter.
     */
    public static class ConfirmationCalendarAttributes {
        private String calendarName;
        private String shiftBy;
        private String policy;

        public ConfirmationCalendarAttributes withCalendarName(String calendarName) {
            this.calendarName = calendarName;
            return this;
        }
        public ConfirmationCalendarAttributes withShiftBy(String shiftBy) {
            this.shiftBy = shiftBy;
            return this;
        }
        public ConfirmationCalendarAttributes withPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public String getCalendarName() {
            return calendarName;
        }
        public String getShiftBy() {
            return shiftBy;
        }
        /**
         * Returns the raw SHIFT text, not a converted policy.
         */
        public String getExceptionPolicy() {
            return policy;
        }

        @Override
        public String toString() {
            return "ConfirmationCalendarAttributes{" +
                    "calendarName='" + calendarName + '\'' +
                    ", shiftBy='" + shiftBy + '\'' +
                    ", policy='" + policy + '\'' +
                    '}';
        }
    }
}
