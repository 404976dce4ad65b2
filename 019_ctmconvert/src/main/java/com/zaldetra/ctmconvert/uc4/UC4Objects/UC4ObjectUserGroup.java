/*
 * User group object that only passes its attribute row and type to the base class.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Globals.UC4_TYPES;

public class UC4ObjectUserGroup extends UC4Object {
    public UC4ObjectUserGroup(IAttrHolder objectAttr, UC4_TYPES type) {
        super(objectAttr, type);
    }
}
