/*
 * Contract for any object that supplies its message text through getMessage.
 */
package com.zaldetra.ctmconvert.common.message;

public interface IMessage {

	public String getMessage();
}
