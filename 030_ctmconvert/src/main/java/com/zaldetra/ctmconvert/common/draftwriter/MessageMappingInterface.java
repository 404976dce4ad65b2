package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.SchedEntity;

/**
 * MessagesAggregator passes every numbered message to an implementation of this interface.
 */
public interface MessageMappingInterface
{
	/**
	 * add a new message to the internal mapping.
	 *
	 * @param message new message.
	 * @param job the job containing the message for context.
	 */
	void addMessage(JobMessage message, SchedEntity job);

	/**
	 * write the internal mapping to file.
	 */
	void writeMappingFile();
}
