/*
 * Decides whether a UC4 object is a command job. It returns true only for a Windows job whose COM
 * attribute is "1" or a Unix job whose Command attribute is "1".
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

import java.util.function.Predicate;

public class CommandPredicate implements Predicate<UC4Object> {

    @Override
    public boolean test(UC4Object uc4Obj) {

        String objectType = uc4Obj.getFullType();
        UC4Globals.SUPPORTED_JOBS_TYPES fullType = UC4Globals.SUPPORTED_JOBS_TYPES.getEnumFromString(objectType);

        // The flag attribute differs by platform, and every other type returns false.
        if (fullType == UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_WINDOWS) {
            if (uc4Obj.getAttribute("COM").equals("1")) {
                return true;
            }
        } else if (fullType == UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_UNIX) {
            if (uc4Obj.getAttribute("Command").equals("1")) {
                return true;
            }
        }
        return false;
    }
}
