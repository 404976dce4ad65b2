/*
 * Unchecked error for more than one candidate matching a criterion; the message includes the
 * criterion text and the element's string form.
 */
package com.zaldetra.ctmconvert.exception;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

public class TooMuchPossibilitiesFoundExcpetion extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public TooMuchPossibilitiesFoundExcpetion(XmlElement element, String cretiria) {
		super("element contains too much possibilities of the follwoing criteria.\n" + cretiria + "\nelement:" + element);
	}

}
