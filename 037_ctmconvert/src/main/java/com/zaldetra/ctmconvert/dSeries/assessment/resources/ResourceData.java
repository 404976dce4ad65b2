/*
 * Holds one resource read from the Resources export and caps its maximum availability at the
 * quantity the target scheduler supports, recording a warning when it does so.
 */
package com.zaldetra.ctmconvert.dSeries.assessment.resources;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.dSeries.DseriesGlobals;

import java.util.List;

/**
 * One resource of the Resources export: its name, description and maximum availability.
 */
public class ResourceData {
    /**
     * The largest quantity a target scheduler quantitative resource takes.
     */
    static final int MAX_SUPPORTED_AVAILABILITY = 9999;

    private final String name;
    private final String maxAvailability;
    private final String description;

    public ResourceData(String name, String maxAvailability, String description) {
        this.name = name;
        this.maxAvailability = maxAvailability;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getMaxAvailability() {
        return maxAvailability;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return the maximum availability, or the supported maximum (with WRN16018 in messages) when
     * it is a number above that maximum
     */
    public String getValidatedMaxAvailability(List<String> messages) {
        String quantity = maxAvailability.trim();
        // Only plain digits are compared: "12000" exceeds 9999, so the warning is added and "9999"
        // is returned, while "500", "-5" or a blank come back unchanged after trimming.
        if (quantity.matches("\\d+") && Long.parseLong(quantity) > MAX_SUPPORTED_AVAILABILITY) {
            // The resource name fills two places of the message, followed by the requested
            // quantity and the cap.
            Reporter.addMessage(messages, DseriesGlobals.WRN_RESOURCE_IS_GREATER_THEN_SUPPORTTED, name, name,
                    quantity, String.valueOf(MAX_SUPPORTED_AVAILABILITY));
            return String.valueOf(MAX_SUPPORTED_AVAILABILITY);
        }
        return quantity;
    }
}
