package com.zaldetra.ctmconvert.subject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

/**
 * An object implementing this class will return the same element upon which the call to {@link #getSubject(XmlElement)} is 
 * called.
 *
 */
public class IdentitySubject implements Subject {

    @Override
    public XmlElement getSubject(XmlElement startingPoint) {
        // Returns the same reference it was given, so a null argument yields null.
        return startingPoint;
    }

}
