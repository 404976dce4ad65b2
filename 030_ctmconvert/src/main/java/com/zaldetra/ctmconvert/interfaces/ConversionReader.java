/*
 * Supplies the data that implementations read from a source as a single DataObject.
 */
package com.zaldetra.ctmconvert.interfaces;

import com.zaldetra.ctmconvert.dataObject.DataObject;

public interface ConversionReader {
	
	DataObject read();

}
