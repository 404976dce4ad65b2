/*
 * Callbacks through which ProcessListenerImpl delivers each parsed process header and each
 * statement, in the order the tree walk leaves them.
 */
package com.zaldetra.ctmconvert.connect_direct.reader;

import com.zaldetra.ctmconvert.connect_direct.data.ProcessHeader;
import com.zaldetra.ctmconvert.connect_direct.data.Statement;

public interface CDProcessFileListener {
    void onProcessHeader(ProcessHeader processData);
	void onStatement(Statement statement);
}
