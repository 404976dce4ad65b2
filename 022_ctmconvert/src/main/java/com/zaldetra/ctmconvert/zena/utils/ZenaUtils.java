package com.zaldetra.ctmconvert.zena.utils;

import com.zaldetra.ctmconvert.vc.FieldValidation;

public class ZenaUtils {
	public static String extractUserAccount(String accountUser) {
        if (accountUser.contains("|")) {
        	accountUser = accountUser.substring(accountUser.lastIndexOf('|') + 1);
        } else if (accountUser.contains("\\")) {
        	accountUser = accountUser.substring(accountUser.lastIndexOf('\\') + 1);
        }
        return accountUser;
	}

	/**
	 * Builds a valid AFT account by concatenating the locale name and local user
	 * and validating the result as an AFT account name.
	 * 
	 * @param aftAccountNameLocal The locale name for the account.
	 * @param localUser           The local user associated with the account.
	 * @return A valid AFT account string.
	 */
	public static String buildAftAccount(String aftAccountNameLocal, String localUser) {
		// Concatenate the locale name and local user
		String aftAccount = aftAccountNameLocal + "_" + localUser;

		// Validate the concatenated account
		String validAftAccount = FieldValidation.instance().validateAndReturnFixedValue("AFT_ACCOUNT_NAME", aftAccount);

		// The result is whatever FieldValidation fixes the value to, and may differ from the plain
		// "local_user" concatenation.
		return validAftAccount;
	}


}
