/*
 * Action DOIFRERUN holding five restart settings given once in the constructor.
 */
package com.zaldetra.ctmconvert.ondo;

import com.zaldetra.ctmconvert.utils.PropertiesBuilder;

import java.util.Properties;

public class DoSetRestartOptions extends Do {

		private final String fromProg;
		private final String fromProc;
		private final String toProg;
		private final String toStep;
		private final String confirm;

		public DoSetRestartOptions(String fromProg, String fromProc, String toProg, String toStep, String confirm) {
				super("DOIFRERUN");
				this.fromProg = fromProg;
				this.fromProc = fromProc;
				this.toProg = toProg;
				this.toStep = toStep;
				this.confirm = confirm;
		}

		@Override
		protected Properties getDoProperties() {
				// The field names map to these keys: fromProg to FPGMS, fromProc to FPROCS, toProg
				// to TPGMS, toStep to TPROCS, and confirm to CONFIRM.
				return new PropertiesBuilder() //
								.setProperty("FPGMS", fromProg) //
								.setProperty("FPROCS", fromProc) //
								.setProperty("TPGMS", toProg) //
								.setProperty("TPROCS", toStep) //
								.setProperty("CONFIRM", confirm) //
								.build();
		}
}
