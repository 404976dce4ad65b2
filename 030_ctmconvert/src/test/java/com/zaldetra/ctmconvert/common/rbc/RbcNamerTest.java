/*
 * Checks the NAME that RbcNamer.nameRbc writes into a calendar held as Properties: with only JAN
 * set to "1" and DAYS=ALL, the month stays in the name as "JAN_Everyday".
 */
package com.zaldetra.ctmconvert.common.rbc;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import org.junit.jupiter.api.Test;

import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RbcNamerTest {

	@Test
	void everyDayOfOneMonthKeepsTheMonthInTheName() {
		Properties rbc = new Properties();
		for (String month : GlobalFunctions.getMonthsArray()) {
			rbc.setProperty(month, "JAN".equals(month) ? "1" : "0");
		}
		rbc.setProperty("DAYS", "ALL");

		RbcNamer.nameRbc(rbc, "Sunday");

		assertEquals("JAN_Everyday", rbc.getProperty("NAME"));
	}
}
