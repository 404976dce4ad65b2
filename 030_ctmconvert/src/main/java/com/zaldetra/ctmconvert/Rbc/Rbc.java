/*
 * Contract for a named calendar that holds properties and an optional start date, which
 * setStartDate sets.
 */
package com.zaldetra.ctmconvert.Rbc;

import com.zaldetra.ctmconvert.interfaces.Nameable;
import com.zaldetra.ctmconvert.interfaces.PropertyHolder;

import java.time.LocalDate;
import java.util.Optional;

public interface Rbc extends PropertyHolder, Nameable {
    void setStartDate(LocalDate startDate);
    Optional<LocalDate> getStartDate();
}
