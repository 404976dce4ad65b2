package com.zaldetra.ctmconvert.subject;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

/**
 * The job of an implementation of this class is whenever a method is called upon it called {@link #getSubject(XmlElement)}, 
 * an XmlElement will be returned.  This might just be the same element upon which the method call is made, or another 
 * element.
 *
 */
public interface Subject {

    /**
     * @param startingPoint the XmlElement to start from.  Can be different from the element returned.
     * @return the subject XmlElement determined from the starting point param
     */
    XmlElement getSubject(XmlElement startingPoint);
}
