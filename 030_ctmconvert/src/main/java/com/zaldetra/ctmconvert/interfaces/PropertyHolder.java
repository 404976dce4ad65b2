/*
 * Exposes the Properties object held by the implementing class.
 */
package com.zaldetra.ctmconvert.interfaces;

import java.util.Properties;

public interface PropertyHolder {
	public Properties getProperties();
}
