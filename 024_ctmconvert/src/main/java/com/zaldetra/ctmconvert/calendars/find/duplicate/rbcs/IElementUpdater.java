/*
 * Callback that CtmDataUpdater invokes once for each element it holds.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public interface IElementUpdater {

	void updateElement(XmlElement element);
}
