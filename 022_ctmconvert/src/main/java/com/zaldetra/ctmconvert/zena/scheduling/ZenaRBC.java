package com.zaldetra.ctmconvert.zena.scheduling;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Renames only when the name is long or a uniqueness ID is set, drawing a numbered suffix from a
 * counter shared by every instance given the same AtomicInteger.
 */
public class ZenaRBC extends RBC {

    private AtomicInteger uniqueId;
    private boolean isRbcCreated;

    public ZenaRBC(AtomicInteger uniqueId) {
        this.uniqueId = uniqueId;
    }

    // a new uniqueness ID forces the name to be fixed again
    @Override
    public void setUniquenessID(int uniquenessID) {
        this.isRbcCreated = false;
        super.setUniquenessID(uniquenessID);
    }

    @Override
    protected String getFixedName(Properties prop) {
        // the name is fixed only once until the uniqueness ID changes
        if (this.isRbcCreated == true) {
            // Skips fixName so the shared counter advances only once per name.
            return getName();
        }
        fixName();
        this.isRbcCreated = true;
        return super.getFixedName(prop);
    }

    private void fixName() {
        String name = getName();
        // Names over 19 characters, or any name once a uniqueness ID is set, become their last 16
        // characters plus the counter, e.g. 25 characters become 16 plus "007", 19 in all.
        if (name != null && (name.length() > Globs.RBC_NAME_MAX_LENGTH || getUniquenessID() > 0)) {
            // keep the last 16 characters and append a unique counter
            name = name.substring(Math.max(name.length() - 16, 0));
            truncated = true;
            name = formatNameWithUniqueId(name);
            setName(name);
        }
    }

    protected String addUniqueIdPrefix(String name) {
        return name;
    }

    protected String formatNameWithUniqueId(String name) {
        renamed = true;
        return String.format("%s%03d", name, uniqueId.incrementAndGet());
    }
}
