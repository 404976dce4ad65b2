/*
 * Action DOMAIL built by chained setters. It holds one or more recipients joined into a single
 * string, plus the message, subject, urgency, attach-sysout choice and an optional CC.
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Optional;
import java.util.Properties;

public class DoMail extends Do {

    private static final String DESTINATION_DELIMITER = ";";

    private String message;
    private String subject;
    private final String dest;
    private String urgency;
    private AttachSysout attachSysoutOption;
		private Optional<String> cc;


    public enum AttachSysout {
        YES("Yes"), //
        NO("No"), //
        DEFAULT("Default"); //

        private final String name;
        private AttachSysout(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public DoMail(String... destination) {
        super("DOMAIL");
        // Example: ("a", "b") gives "a;b", and no arguments gives an empty string.
        this.dest = String.join(DESTINATION_DELIMITER, destination);
        // Urgency defaults to "R" and the sysout option defaults to DEFAULT, so these two entries
        // are always non-null.
        this.urgency = "R";
        this.attachSysoutOption = AttachSysout.DEFAULT;
				this.cc = Optional.empty();
    }

    public DoMail setMessage(String message) {
        this.message = message;
        return this;
    }

    public DoMail setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public DoMail setUrgancy(String urgency) {
        this.urgency = urgency;
        return this;
    }

		public DoMail setCC(String cc) {
			// Passing null clears any CC that was set earlier.
			this.cc = Optional.ofNullable(cc);
			return this;
		}

    public DoMail setAttachSysout(AttachSysout value){
        this.attachSysoutOption = value;
        return this;
    }

    @Override
    protected Properties getDoProperties() {
        Properties ret = new Properties();
        ret.put("DEST", dest);
        // message and subject start as null, so both must be set before the properties are built,
        // because Properties rejects null values.
        ret.put("MESSAGE", message);
        ret.put("SUBJECT", subject);
        ret.put("URGENCY", urgency);
        ret.put("ATTACH_SYSOUT", attachSysoutOption.getName());
				cc.ifPresent(c -> ret.put("CC_DEST", c));
        return ret;
    }
}
