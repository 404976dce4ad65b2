/*
 * Maps a UC4 object to a CM task type. A CommandPredicate match gives "Command"; Windows jobs
 * flagged BAT or WinBatch, Unix jobs flagged ShellScript, and all PS jobs give "Job"; everything
 * else gives "Dummy". The PowerShell helpers use the same BAT and WinBatch flags to pick a suffix.
 */
package com.zaldetra.ctmconvert.uc4.predicate;

import com.zaldetra.ctmconvert.uc4.CommandPredicate;
import com.zaldetra.ctmconvert.uc4.IUC4Job;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;

/**
 * Returns task type by UC4 job type.
 * 
 */
public class TaskTypeGetter {

	/**
	 * Returns CM predefined task type according to UC4 job type.
	 * @param uc4Obj Uc4 object.
	 * @return CM predefined task type name.
	 */
	public static String get(UC4Object uc4Obj) {
		if (new CommandPredicate().test(uc4Obj)) {
			return "Command";
		}
		// The full type must equal an enum constant name, or valueOf throws
		// IllegalArgumentException.
		UC4Globals.SUPPORTED_JOBS_TYPES jobTypeCode = UC4Globals.SUPPORTED_JOBS_TYPES.valueOf(uc4Obj.getFullType());
		switch (jobTypeCode) {
			case JOBS_WINDOWS:
				if (isWindowsBat(uc4Obj)) {
					return "Job";
				}
				break;

			case JOBS_UNIX:
				if (isUnixScript(uc4Obj)) {
					return "Job";
				}
				break;

			case JOBS_PS:
				return "Job";

			default:
				break;
		}
		return "Dummy";
	}

	private static boolean isWindowsBat(UC4Object uc4Obj) {
		return uc4Obj.getAttributeBoolean("BAT")
				|| uc4Obj.getAttributeBoolean("WinBatch");
	}

	private static boolean isUnixScript(UC4Object uc4Obj) {
		return uc4Obj.getAttributeBoolean("ShellScript");
	}

	public static boolean isWindowsPowerShell(IUC4Job uc4Job) {
		// True only for WinBatch without BAT. For example, BAT=false and WinBatch=true gives
		// ".ps1" from getMemNameSuffix, and any other mix gives ".cmd".
		return !uc4Job.getObj().getAttributeBoolean("BAT") && uc4Job.getObj().getAttributeBoolean("WinBatch");
	}

	public static String getMemNameSuffix(IUC4Job uc4Job) {
		return isWindowsPowerShell(uc4Job) ? ".ps1" : ".cmd";
	}
}
