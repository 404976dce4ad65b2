/*
 * Checks that setting a command line through the multiple-commands section of the OS/400
 * parameters also sets the job's object type variable to *MULTICMD.
 */
package com.zaldetra.ctmconvert.api;

import com.zaldetra.ctmconvert.scriptelement.CtmJob;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class Os400ParametersAPITest {

	@Test
	void multipleCommandsSetTheObjectType() {
		CtmJob job = new CtmJob(null);
		job.general().os400Parameters().multipleCommands().setCommandLine(1, "CALL PGM(A)");
		assertEquals("*MULTICMD", job.getVariableByName("%%OS400-OBJTYP"));
	}
}
