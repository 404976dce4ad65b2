/*
 * Applies a chain of function-style text transformations, parsed once from a spec string, to input
 * values. The constructor splits the spec into calls such as replace(a,b); transform then runs
 * them in order, with each call's output feeding the next, and msg_length reads the output
 * encoding from the shared settings table.
 */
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

import org.apache.commons.lang.StringUtils;

public class ValueTransformer
{
	private final List<String> transformations = new ArrayList<>();
	
	public ValueTransformer(String trans)
	{
		loadTransformations(trans);
	}
	
    private void loadTransformations(String trans)
	{
		// Each match takes the next name(args) call, closed by a parenthesis not preceded by a
		// backslash; "replace(a,b) substring(0,3)" yields "replace(a,b)" then "substring(0,3)",
		// and the loop ends once the tail holds no further call.
		Pattern p = Pattern.compile(".*?(\\S+\\s*\\(.*?(?<!\\\\)\\))(.*)");
		Matcher m = p.matcher(trans);
		while (m.matches())
		{
			String transformation = m.group(1);
			String tail = m.group(2);
			transformations.add(transformation);
			
			if (tail == null)
				break;
			
			m = p.matcher(tail);			
		}
	}
	
	public String transform(String in, String defaultValue)
	{
		String out = in;
		
		Pattern p = Pattern.compile("(.+?)\\((.*)\\)");
		for (String transFunc : transformations)
		{
			Matcher m = p.matcher(transFunc);
			if (m.matches())
			{
				// Arguments are split on commas not escaped by a backslash, with the whitespace
				// around them dropped.
				out = transform(out, defaultValue, m.group(1), m.group(2).split("\\s*(?<!\\\\),\\s*"));
			}
		}
		
		return out;
	}
	
	private String transform(String in, String defaultValue, String func, String ... args)
	{
		// remove leading and trailing quotes for each argument
		for (int i = 0; i < args.length; i++)
			args[i] = args[i].replaceAll("^\\s*\"", "").replaceAll("\"\\s*$", "");
					
		String out = in;
		
		// An unrecognised function name leaves the value unchanged.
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
				if(in.matches("[0-9]+")){
					// A bare number counts as minutes and is zero-padded to five digits, so "30"
					// becomes "00030M" and "2H" becomes "00002H"; anything else yields
					// defaultValue.
					out = String.format("%05dM", Integer.valueOf(in));
				}
				else if(in.matches("[0-9]+[HDMhdm]")){
					String interval = in.replaceAll("([0-9]+)([HDMhdm])", "$1");
					String unit = 	  in.replaceAll("([0-9]+)([HDMhdm])", "$2");
					out = String.format("%05d%s", Integer.valueOf(interval), unit);
				}
				else{
					out = defaultValue;
				}
				break;
			case "msg_length":
				List<String> lines = Arrays.asList(in.split("\\r?\\n"));
				// Each line gets a four-digit length prefix and the lines are joined without
				// separators, so "ab\ncd" becomes "0002ab0002cd".
				out = lines.stream().map(line -> prependLengthToMessage(line)).collect(Collectors.joining());
				break;
			case "DecimalFormat":
				try {
					// The pattern is rejoined with commas because the argument split broke it
					// apart at them; a bad pattern or non-integer input yields defaultValue.
					DecimalFormat fmt = new DecimalFormat(StringUtils.join(args,","));
					out = fmt.format(Integer.valueOf(in));
				} catch (Exception e){
					out = defaultValue;
				}
				break;
		}
		
		return out;
	}

	//Helper function for MSG
	private String prependLengthToMessage(String line){
		String formattedLine = GlobalFunctions.replaceUnsupportedEMCharacters(line.trim());
		return String.format("%04d%s", 
			new String(formattedLine.getBytes(getCharset()), getCharset()).length(),
			formattedLine);
	}
	
	Charset getCharset()
	{
		String encodingProperty = SettingsTable.instance().getProperty(SettingsStringKeys.XML_ENCODING_VALUE);

		// A blank encoding setting falls back to UTF-8.
		if (encodingProperty.isBlank()) {
			return StandardCharsets.UTF_8;
		}

        return Charset.forName(encodingProperty);
	}
}
