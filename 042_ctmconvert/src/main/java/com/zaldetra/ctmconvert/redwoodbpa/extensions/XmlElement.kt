/*
 * Reads the value of an element's "Name" child, giving an empty string when it has none.
 */
package com.zaldetra.ctmconvert.redwoodbpa.extensions

import com.zaldetra.ctmconvert.common.xml.XmlElement

fun XmlElement.getName() = (this.getValueOfFirstChildElementByName("Name") ?: "")
