/*
 * Parses and validates the command-line arguments of the CSV comparison. mapArgs turns the token
 * array into a map from option key to its values, and getValidationErrs runs five separate checks
 * over that map, collecting readable messages rather than stopping at the first problem. All
 * option rules are driven by the argKeys table, with index arrays selecting which keys are
 * mandatory, single-valued, expected to name existing files, or Y/N flags.
 */
package com.zaldetra.toolbox.compare.csv_compare;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArgsHandler
{
	private static final String[] argKeys = { "-old", "-new", "-out", "-keys", "-ignore", "-ordered" };
	/**
	 * Each index array points into argKeys: 0 and 1 are -old and -new, 2 is -out and 5 is
	 * -ordered, so reordering argKeys changes every rule.
	 */
	private static final int[] mandatoryKeysIdx = { 0, 1 };
	private static final int[] singleValueKeysIdx = { 0, 1, 2, 5 };
	private static final int[] expectedFilesidx = { 0, 1 };
	private static final int[] booleanFieldsidx = { 5 };
	
	public static final String unexpectedArgHead = "Unexpected command line argument";
	private static final String unexpectedArgFormat = "%s <%s>";
	
	public static final String missingMandatoryHead = "Missing mandatory argument";
	private static final String missingMandatoryFormat = "%s %s for '%s'";
	
	public static final String fileNotFoundHead = "File not found.";
	private static final String fileNotFoundFormat = "%s '%s' provided as '%s' not found";
	
	public static final String noValueHead = "No value provided for arg"; 
	private static final String noValueFormat = "%s '%s'.";
	
	public static final String tooManyValuesHead = "Multiple values";
	private static final String tooManyValuesFormat = "%s (%s) provided for <%s>. Single value expected";
	
	public static final String invalidValueHead = "Invalid value";
	private static final String invalidValueFormat = "%s for <%s>. Expected %s";

	/**
	 * An empty result means the arguments are valid. A mandatory key given without a value is
	 * reported twice, once by checkMandatory as a missing value and once by checkValueCount.
	 */
	public static List<String> getValidationErrs(Map<String, List<String>> argsMap)
	{
		ArrayList<String> validationErrors = new ArrayList<String>();
		validationErrors.addAll(checkKeyValidity(argsMap));
		validationErrors.addAll(checkMandatory(argsMap));
		validationErrors.addAll(checkInputFilesExist(argsMap));
		validationErrors.addAll(checkValueCount(argsMap));
		validationErrors.addAll(checkBooleanValueValidty(argsMap));
		return validationErrors;
	}

	private static List<String> checkKeyValidity(Map<String, List<String>> argsMap)
	{
		ArrayList<String> toRet = new ArrayList<String>();
		for (String suspectKey : argsMap.keySet())
		{
			if (!isKey(suspectKey))
			{
				toRet.add(String.format(unexpectedArgFormat, unexpectedArgHead, suspectKey));
			}
		}
		return toRet;
	}

	private static List<String> checkMandatory(Map<String, List<String>> argsMap)
	{
		ArrayList<String> toRet = new ArrayList<String>();
		for (int i = 0; i < mandatoryKeysIdx.length; i++)
		{
			String mandtoryKey = argKeys[mandatoryKeysIdx[i]];
			List<String> tmpList = argsMap.get(mandtoryKey);
			if (tmpList == null || tmpList.isEmpty())
			{
				// The message says "key" when the option is absent and "value" when it was given
				// with nothing after it.
				toRet.add(String.format(missingMandatoryFormat, missingMandatoryHead, (argsMap.keySet().contains(mandtoryKey) ? "value" : "key"), mandtoryKey));
			}
		}
		return toRet;
	}

	private static List<String> checkInputFilesExist(Map<String, List<String>> argsMap)
	{
		ArrayList<String> toRet = new ArrayList<String>();
		for (int i = 0; i < expectedFilesidx.length; i++)
		{
			String fileKey = argKeys[expectedFilesidx[i]];
			List<String> tmpList = argsMap.get(fileKey);
			if (tmpList != null)
			{
				for (String fileName : tmpList)
				{
					// isFile is false both for a missing path and for a directory, so either case
					// is reported.
					if (!(new File(fileName).isFile()))
					{
						toRet.add(String.format(fileNotFoundFormat, fileNotFoundHead, fileName, fileKey));
					}
				}
			}
		}
		return toRet;
	}

	private static List<String> checkValueCount(Map<String, List<String>> argsMap)
	{
		ArrayList<String> toRet = new ArrayList<String>();
		for (String key : argsMap.keySet())
		{
			if (isKey(key))
			{
				if (argsMap.get(key) == null || argsMap.get(key).isEmpty())
				{
					toRet.add(String.format(noValueFormat, noValueHead, key));
				}
				else if (argsMap.get(key).size() > 1 && isSingleValueKey(key))
				{
					toRet.add(String.format(tooManyValuesFormat, tooManyValuesHead, argsMap.get(key).toString(), key));
				}
			}
		}
		return toRet;
	}

	private static List<String> checkBooleanValueValidty(Map<String, List<String>> argsMap)
	{
		ArrayList<String> toRet = new ArrayList<String>();
		for (int i = 0; i < booleanFieldsidx.length; i++)
		{
			String booleanKey = argKeys[booleanFieldsidx[i]];
			List<String> suspectVal = argsMap.get(booleanKey);
			// Only a single value is tested; none or several are left to checkValueCount, and the
			// pattern must match the whole value, so "yes" is rejected.
			if (suspectVal != null && suspectVal.size() == 1)
			{
				if (!suspectVal.get(0).matches("[YyNn]"))
				{
					toRet.add(String.format(invalidValueFormat, invalidValueHead, booleanKey, "{Y|N}"));
				}
			}
		}
		return toRet;
	}

	public static boolean isSingleValueKey(String currentKey)
	{
		boolean toRet = false;
		for (int i = 0; i < singleValueKeysIdx.length; i++)
		{
			toRet |= argKeys[singleValueKeysIdx[i]].equals(currentKey);
		}
		return toRet;
	}

	public static boolean isKey(String suspect)
	{
		int foundIndex = 0;
		// Linear scan; the token is a known key exactly when the scan stopped before the end of
		// argKeys.
		while (foundIndex < argKeys.length && !suspect.equals(argKeys[foundIndex]))
		{
			foundIndex++;
		}
		return foundIndex < argKeys.length;
	}

	/**
	 * A token that is a key, or any token seen while no key is open, starts a new entry with an
	 * empty list. A single-value key closes after one value, so in "-old a.csv b.csv" the token
	 * b.csv becomes its own entry and is later flagged as unexpected. Repeating a key replaces its
	 * earlier values: "-keys id -keys name" leaves only [name].
	 */
	public static HashMap<String, List<String>> mapArgs(String[] args)
	{
		HashMap<String, List<String>> argsMap = new HashMap<String, List<String>>();
		String currentKey = "";
		for (int i = 0; i < args.length; i++)
		{
			if (!isKey(args[i]) && !currentKey.isEmpty())
			{
				// This is a value, not a key
				argsMap.get(currentKey).add(args[i]);
				if (isSingleValueKey(currentKey))
				{
					currentKey = "";
				}
			}
			else
			{
				currentKey = args[i];
				argsMap.put(currentKey, new ArrayList<String>());

			}
		}
		return argsMap;
	}

}
