/*
 * Translates the fields of a dependency condition (management unit, session, user, status) into
 * converted values, with one method per field. Each method takes the raw text and returns its
 * replacement. Keywords such as "any" and "same" become an empty string or a value from the job or
 * its parent, wrapped forms are unwrapped, and unrecognised text passes through. The exception is
 * mu or status text that cannot be converted, which yields null and, when writeMessage is set, a
 * reporter message on the job.
 */
package com.zaldetra.ctmconvert.dollar_universe.handlers;

import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HDPRelationship;

public class HandleDepCondName {

    public String handleMu(DollarUniverseJob job,String upr, String mu, String condno, Boolean writeMessage, DollarUniverseJob parent) {
        // Checks run in order and ignore case. "mut(PARIS)" gives "PARIS" by dropping the prefix
        // and the last character.
        if (mu.equalsIgnoreCase("any")) {
            mu = "";
        } else if (mu.equalsIgnoreCase("same")) {
        	// For "same", a stand-alone job supplies its own "mu" parameter; otherwise the parent
        	// is read, so it must be non-null here.
        	if (job.isStandAloneJob()) {
        		mu = job.taskParameterValue("mu");
        	} else {
                mu = parent.taskParameterValue("mu");        		
        	}          
        } else if ((mu.length() > 4) && mu.substring(0, 4).equalsIgnoreCase("mut(")) {
            mu = mu.substring(4, mu.length() - 1);
        } else if ((mu.length() > 3) && mu.substring(0, 3).equalsIgnoreCase("mu(")) {
            mu = mu.substring(3, mu.length() - 1);
        } else if ((mu.length() > 4) && mu.substring(0, 4).equalsIgnoreCase("hdp(") || (HDPRelationship.isHdpExpression(mu, job.getOriginalSessionNode()) )) {
            if (writeMessage) {
            	job.addReporterMessage("WRN7006", condno, mu, upr,
                        job.getJobName());
            }
            return null;
        }
        return mu;
    }

    public String handleSession(DollarUniverseJob job,String upr, String session, String condno, Boolean writeMessage) {
        if (null == session) {
            return session;
        }
        if (session.equalsIgnoreCase("any")) {
            session = "";
        } else if (session.equalsIgnoreCase("same")) {
            session = job.getOriginalSessionId();
        } else if (session.equalsIgnoreCase("samerun")) {
            session = job.getOriginalSessionId();
            if (writeMessage) {
            	job.addReporterMessage("INF7003",
                        session, upr, condno);
            }
        } else if ((session.length() > 4)
                && session.substring(0, 5).equalsIgnoreCase("expl(")) {
            session = session.substring(5, session.length() - 1);
        }

        return session;
    }

    public String handleUser(String user, DollarUniverseJob parent) {
        if (user.equalsIgnoreCase("any")) {
            user = "";
        } else if (user.equalsIgnoreCase("same")) {
            // With no parent, "same" is returned unchanged.
            if (parent != null) { // Parent can be null, in case we are handling
                                  // pupr
                user = parent.taskParameterValue("user");
            }
        }
        return user;
    }

    public String handleStatus(DollarUniverseJob job,String upr, String mu, String status, String condno, Boolean writeMessage) {
        // completed and terminated map to OK, aborted and abnormal map to NOTOK, ended maps to
        // ENDED; any other status gives null.
        if (status.equalsIgnoreCase("completed")) {
            status = "OK";
        } else if (status
                .equalsIgnoreCase("terminated")) {
            status = "OK";
        } else if (status.equalsIgnoreCase("aborted")) {
            status = "NOTOK";
        } else if (status
                .equalsIgnoreCase("abnormal")) {
            status = "NOTOK";
        } else if (status.equalsIgnoreCase("ended")) {
            status = "ENDED";
        } else {
        	if (writeMessage) {
        		job.addReporterMessage("WRN7007",
        			   condno, mu, upr, job.getJobName(), status);
        	}
            return null;
        }
        return status;
    }
}
