package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Class on behalf of values transformation
 */

public class ValueTransformer {

	/**
	 * transformations list
	 */
	private final List<String> transformations = new ArrayList<>();

	/**
	 * Constructor.
	 * @param trans the transformations string
	 */
	public ValueTransformer(final String trans)
	{
		loadTransformations(trans);
	}

	/**
	 * Load the transformations to the list.
	 * @param trans String holding the transformations, each as func(args)
	 */
	private void loadTransformations(final String trans)
	{		
		// Each match takes the first "name(args)" whose closing parenthesis is not escaped with a
		// backslash, then re-matches the rest. For example, "replace(a,b) substring(0,3)" gives
		// two entries. The loop ends when the remainder holds no further call.
		final Pattern p = Pattern.compile(".*?(\\S+\\s*\\(.*?(?<!\\\\)\\))(.*)");
		Matcher m = p.matcher(trans);
		while (m.matches())
		{
			final String transformation = m.group(1);
			final String tail = m.group(2);
			transformations.add(transformation);
			if(tail == null)
				break;
			m = p.matcher(tail);
		}		
	}

	/**
	 * Apply the currently loaded transformations to the given string.
	 *
	 * @param in String to hold the input for the transformations.
	 *
	 * @return String holding the transformed value.
	 */
	public String transform(final String in, final String defaultValue)
	{
		String out = in;
		// The greedy (.*) makes the arguments run up to the last ")".
		final Pattern p = Pattern.compile("(.+?)\\((.*)\\)");

		for (final String transFunc : transformations)
		{
			final Matcher m = p.matcher(transFunc);
			if (m.matches())
				out = transform(out, defaultValue, m.group(1), m.group(2).split("\\s*(?<!\\\\),\\s*"));
		}

		return out;
	}

	/**
	 * Apply a single transformation on a given input.
	 *
	 * @param in   String holding the input.
	 * @param func String holding the func name, e.g. substring.
	 * @param args Array of args as Strings.
	 *
	 * @return String holding the transformed value.
	 */
	private String transform(final String in, final String defaultValue, final String func, String... args)
	{
		for (int i = 0;i < args.length; ++i)
			args[i] = args[i].replaceAll("^\\s*\"", "").replaceAll("\"\\s*$", "");
		String out = in;

		// An unknown function name leaves the value unchanged.
		switch (func)
		{
			case "replace":
				out = in.replace(args[0], args[1]);
				break;

			case "replace_regex":
				out = in.replaceAll(args[0], args[1]);
				break;

			case "substring":
				out = in.substring(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
				break;
				
			case "interval_unit":
				// "15" becomes "00015M" and "2H" becomes "00002H". Any other input yields
				// defaultValue.
				if (in.matches("[0-9]+"))
				{
					out = String.format("%05dM", Integer.valueOf(in));
				}
				else
				{
					if (in.matches("[0-9]+[HDMhdm]"))
					{
						final String interval = in.replaceAll("([0-9]+)([HDMhdm])", "$1");
						final String unit = in.replaceAll("([0-9]+)([HDMhdm])", "$2");
						out = String.format("%05d%s", Integer.valueOf(interval), unit);
					}
					else
					{
						out = defaultValue;
					}
				}
				break;
				
			case "msg_length":
				// Each line is trimmed and prefixed with a 4-digit length, and the lines are
				// joined with no separator. For example, "ab\ncd" becomes "0002ab0002cd". The
				// length is counted in chars after a round trip through the configured charset.
				final List<String> lines = Arrays.asList(in.split("\\r?\\n"));
				out = lines.stream()
						.map(this::prependLengthToMessage)
						.collect(Collectors.joining());
				break;

			case "DecimalFormat":
				try
				{
					// The arguments are rejoined with commas because the earlier split broke the
					// pattern at its commas. Non-integer input or a bad pattern yields
					// defaultValue.
					final DecimalFormat fmt = new DecimalFormat(StringUtils.join(args, ","));
					out = fmt.format(Integer.valueOf(in));
				}
				catch(final Exception ignore)
				{
					out = defaultValue;
				}
				break;

			default:
				break;
		}

		return out;
	}

	private String prependLengthToMessage(String line){
		line = GlobalFunctions.replaceUnsupportedEMCharacters(line.trim());
		return String.format("%04d%s", new String(line.getBytes(getCharset()), getCharset()).length(), line);
	}

	Charset getCharset() {
		String encodingProperty = SettingsTable.instance().getProperty(SettingsStringKeys.XML_ENCODING_VALUE);
		// A blank encoding setting falls back to UTF-8.
		if (encodingProperty.isBlank())
			return StandardCharsets.UTF_8;
		else
			return Charset.forName(encodingProperty);
	}
}
