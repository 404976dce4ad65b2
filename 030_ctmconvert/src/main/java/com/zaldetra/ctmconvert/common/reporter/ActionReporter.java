/*
 * Contract for recording conversion actions as key/value maps, with NULL as a do-nothing instance
 * for callers that need no report.
 */
package com.zaldetra.ctmconvert.common.reporter;

import java.util.Map;

public interface ActionReporter {
	public final static ActionReporter NULL = new ActionReporter() {
		@Override
		public void initActionsReport() {
		}

		@Override
		public void addAction(Map<String, String> action) {
		}

		@Override
		public void reset() {
		}
	};

	public void initActionsReport();

	public void addAction(Map<String, String> action);

	public void reset();
}
