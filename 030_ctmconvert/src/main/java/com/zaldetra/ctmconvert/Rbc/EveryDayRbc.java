/*
 * A run-based calendar that enables all days and all months under the name "EVERYDAY" unless
 * another name is given, and equals another such calendar whose properties match.
 */
package com.zaldetra.ctmconvert.Rbc;

import com.zaldetra.ctmconvert.workspace.entities.AbstractRbc;

public class EveryDayRbc extends AbstractRbc {

    public EveryDayRbc() {
        super("EVERYDAY");
        rbc.addAllDays();
        rbc.addAllMonths();
    }
    public EveryDayRbc(String rbcName) {
        super(rbcName);
        rbc.addAllDays();
        rbc.addAllMonths();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or any object that is not an EveryDayRbc fails this instanceof test, so
        // it is never equal.
        if (!(obj instanceof EveryDayRbc)) return false;
        return this.getProperties().equals(((EveryDayRbc)obj).getProperties());
    }
}
