/*
 * Converts date text from one DateTimeFormatter pattern to another by way of LocalDate. When the
 * input cannot be used, it returns null or an empty string instead of throwing.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class DateUtils {

	public static String DEFAULT_CONTROL_M_FORMAT = "yyyyMMdd";

	/**
	 * Gives "" when the date or the input pattern is null, or when the text does not match the
	 * pattern. A null output pattern falls back to DEFAULT_CONTROL_M_FORMAT.
	 */
	public static String transformDateFormat(String inputDate, String inputFormat, String outputFormat) {
		String retVal = "";
		LocalDate localDateRetVal = stringToLocalDateTransformer(inputDate, inputFormat);
		if (localDateRetVal != null) {
			retVal = calculateDate(localDateRetVal, outputFormat);
		}
		return retVal;
	}

	public static LocalDate stringToLocalDateTransformer(String inputDate, String dateFormat) {
		LocalDate localDateValue = null;
		if (inputDate != null && dateFormat != null) {

			localDateValue = getLocalDate(inputDate, dateFormat);
		}

		return localDateValue;
	}

	private static LocalDate getLocalDate(String inputDate, String dateFormat) {
		LocalDate retVal = null;
		// An invalid pattern makes ofPattern throw IllegalArgumentException, which is not caught
		// here. Only a parse mismatch is logged, and that case returns null. The log message names
		// the pattern, not the input.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateFormat);
		try {
			retVal = LocalDate.parse(inputDate, formatter);
		} catch (DateTimeParseException tdpe) {
			ConversionLogger.getLogger().info("DateUtils.getLocalDate " + " - Wrong date format: " + dateFormat);
		}

		return retVal;

	}

	public static String calculateDate(LocalDate localDate, String outputFormat) {
		String retVal = "";
		if (localDate != null) {
			// The fallback is read at each call. It is a public non-final static, so reassigning
			// it changes the result for every caller.
			outputFormat = (outputFormat == null) ? DEFAULT_CONTROL_M_FORMAT : outputFormat;
			retVal = localDate.format(DateTimeFormatter.ofPattern(outputFormat));
		}

		return retVal;
	}

}
