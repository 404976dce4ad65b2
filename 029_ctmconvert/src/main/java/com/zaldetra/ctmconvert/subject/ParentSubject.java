package com.zaldetra.ctmconvert.subject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.ParentElementNotFoundExcpetion;

/**
 * If the {@link #getSubject(XmlElement)} method is called on an object of this class, the parent of the 
 * XmlElement parameter will be returned (e.g. if you have element SCHEDULE_TABLE which has children JOB, and then you call 
 * getSubject(JOB), the returned subject will be SCHEDULE_TABLE).  Throws if the element has no parent.
 *
 */
public class ParentSubject implements Subject {

    @Override
    public XmlElement getSubject(XmlElement startingPoint) {
        // A null startingPoint fails here with a NullPointerException.
        XmlElement retVal = startingPoint.getParent();
        // A root element has no parent, so this throws rather than letting callers receive null.
        if (retVal == null) {
            throw new ParentElementNotFoundExcpetion(startingPoint);
        }
        return retVal;
    }

}
