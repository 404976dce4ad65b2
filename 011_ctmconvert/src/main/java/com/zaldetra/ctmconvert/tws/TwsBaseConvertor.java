package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

/**
 * A generic converter for all components of type {@link TwsJob}
 *
 */
public interface TwsBaseConvertor {

    /**
     * Initialize the object with the necessary job- and ciWrapperObject-attributes for the specific convertor.
     *
     * @param sourceJob the source job to be converted
     * @param ciWrapperObject the generic representation that represents a specific component within the used domain
     */
    public void init(TwsJob sourceJob, XmlElement ciWrapperObject);

    /**
     * Start the conversion of the job object.
     */
    public void convert();

}
