package com.zaldetra.toolbox.compare.xml_compare;

import com.zaldetra.toolbox.compare.xml_compare.changes.XmlChange;

public interface IgnoreHandler {
	/**
	 * Returning true marks the change as one to ignore.
	 */
	boolean isChangeNeedToBeIgnored(XmlChange change);
}
