/*
 * Call resolveJobOwner once, then read the result from getJobOwner, which stays "" until then. The
 * USRMST runtime user is tried first, and the DEFAULT_OWNER rule only when that yields nothing.
 * ownerRec and jobmstRec serve only the message written when both are empty.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.rules.RuleManager;

/**
 * Finds the target scheduler owner (run-as user) of a Tidal job: the runtime user that JOBDTL_PROXY
 * points to in USRMST, with its domain in front ("DOMAIN\name") for a Windows job. A job with no
 * runtime user takes the DEFAULT_OWNER rule of the additional Tidal rules; when that is empty too
 * the owner stays "" and INF2004 is reported.
 */
public class TidalResolveJobOwner {

	private final TidalDefs sourceDefs;
	private final IAttrHolder jobdtlRec;
	private final IAttrHolder ownerRec;
	private final boolean osWindows;
	private final String origJobName;
	private final IAttrHolder jobmstRec;
	private final TidalJob job;
	private String jobOwner = "";

	public TidalResolveJobOwner(TidalDefs sourceDefs, IAttrHolder jobdtlRec, IAttrHolder ownerRec, boolean osWindows,
			String origJobName, IAttrHolder jobmstRec, TidalJob job) {
		this.sourceDefs = sourceDefs;
		this.jobdtlRec = jobdtlRec;
		this.ownerRec = ownerRec;
		this.osWindows = osWindows;
		this.origJobName = origJobName;
		this.jobmstRec = jobmstRec;
		this.job = job;
	}

	public void resolveJobOwner() {
		jobOwner = getRuntimeUser();
		if (jobOwner.isEmpty()) {
			String defaultOwner = RuleManager.instance().getCurrentRules().getStringRule(
					TidalGlobals.ADDITIONAL_TIDAL_RULES, new String[]{TidalGlobals.DEFAULT_OWNER});
			// A missing rule counts as "", and a rule of blanks trims to "" and still leads to the
			// message.
			jobOwner = defaultOwner == null ? "" : defaultOwner.trim();
		}
		if (jobOwner.isEmpty()) {
			// ownerRec may be null, which gives an empty workgroup; String.valueOf turns a null
			// attribute into "null".
			String workgroup = ownerRec == null ? "" : ownerRec.getAttr(TidalGlobals.OWNER_NAME);
			job.addMessage(TidalGlobals.EMPTY_OWNER, origJobName, String.valueOf(workgroup),
					jobmstRec.getAttr(TidalGlobals.JOBMST_OWNER));
		}
	}

	private String getRuntimeUser() {
		int userID = jobdtlRec.getAttrAsInt(TidalGlobals.JOBDTL_PROXY);
		// A proxy of 0 means no runtime user, so no USRMST lookup is made.
		IAttrHolder usrmstRec = userID == 0 ? null : sourceDefs.getRecordByID(TidalGlobals.USRMST, userID);
		if (usrmstRec == null) {
			return "";
		}
		String name = usrmstRec.getAttr(TidalGlobals.USRMST_NAME);
		if (name == null || name.trim().isEmpty()) {
			return "";
		}
		String domain = usrmstRec.getAttr(TidalGlobals.USRMST_DOMAIN);
		// The domain is used only for a Windows job: domain "CORP" with name " ops " gives
		// "CORP\ops"; on other systems the result is just "ops".
		if (osWindows && domain != null && !domain.trim().isEmpty()) {
			return domain.trim() + "\\" + name.trim();
		}
		return name.trim();
	}

	public String getJobOwner() {
		return jobOwner;
	}
}
