package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.common.message.NewMessage;

import java.util.List;

/**
 * An interface involving a message property
 */
public interface Messageble
{
	/**
	 * AbstractOrderableEntity returns a copy, so adding to the result has no effect.
	 */
	public List<NewMessage> getMessages();
}
