/*
 * Rewrites the text of a ResolvedString in two passes. resolveAllFuncs repeatedly finds the
 * innermost parenthesised %IF or %VAR call, replaces it in the current value and rescans, because
 * each edit shifts character positions. %VAR calls become %%name references, and their looked-up
 * values are stored as local autoedits on the ResolvedString. resolveAllVars then splits the text
 * into words and replaces single-% variable references through ApplResolver. It builds one string
 * with context values for the current value and one with resolved values for the immediate value,
 * and both passes record warnings as messages.
 */
package com.zaldetra.ctmconvert.dSeries;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringResolver {
	private static final String[] funcs = { "%VAR", "%IF" };
	private static final String[] supportedfuncs = { "%VAR", "%IF" };

	/**
	 * Pairs are added when the closing parenthesis is read, so iteration follows closing positions
	 * and inner pairs come before outer ones: in %IF(a,%VAR(b)) the pair 10..12 precedes 3..13.
	 * Openers are keyed by nesting depth, a stray ')' finds no opener and is skipped, and an
	 * unclosed '(' never gets an entry.
	 */
	private static LinkedHashMap<Integer, Integer> mapParens(String toMap) {
		int parenCount = 0;
		LinkedHashMap<Integer, Integer> toRet = new LinkedHashMap<Integer, Integer>();
		LinkedHashMap<Integer, Integer> matchMap = new LinkedHashMap<Integer, Integer>();
		for (int i = 0; i < toMap.length(); i++) {
			if (toMap.charAt(i) == '(') {
				matchMap.put(new Integer(parenCount++), new Integer(i));
			}
			if (toMap.charAt(i) == ')') {
				Integer opener = matchMap.remove(--parenCount);
				if (opener != null) {
					toRet.put(opener, new Integer(i));
				}
			}
		}
		return toRet;
	}

	public static void resolveAllVars(ResolvedString toResolve, GlobalVariables globalVariable) {
		// Splitting on whitespace turns runs of spaces, tabs or newlines into single spaces, drops
		// trailing whitespace, and turns leading whitespace into one leading space through an
		// empty first word.
		String[] words = toResolve.getCurrentValue().split("\\s+");
		String toRet = "";
		String toRetResolved = "";
		// Matches %name or %(name) only when the % is not preceded by another %, so %%name
		// references from the function pass are left alone.
		Pattern varPattern = Pattern.compile("(?<!%)%((\\((.+?)\\)|[a-zA-Z0-9._]+))");
		for (int i = 0; i < words.length; i++) {
			Matcher varMatcher = varPattern.matcher(words[i]);
			String toAdd = words[i];
			String toAddFullyResolved = words[i];
			while (varMatcher.find()) {
				String originalVariableName = varMatcher.group(1);
				String originalVariableElement = varMatcher.group(0);
				// strip the parentheses,if there are any
				String varName = originalVariableName.replaceAll("^\\(", "").replaceAll("\\)$", "")
						.replace(".", "_");
				ApplResolver applResolver = new ApplResolver(toResolve, varName,globalVariable);

				// Null means there is no resolved value, and the element then stays unchanged in
				// the fully resolved text.
				String varValueResolved =  applResolver.getResolvedVariableValue();
				if (varValueResolved != null) {
					String separator = "";
					// When the value is an autoedit reference and at least two characters of the
					// word follow the match, a dot keeps it apart from the rest: %(A)bc with value
					// %%V gives %%V.bc, while %(A)b gives %%Vb.
					separator = varValueResolved.startsWith("%%") && varMatcher.end() < words[i].length() - 1 ? "."
							: "";
					toAddFullyResolved = toAddFullyResolved.replace(originalVariableElement,
							varValueResolved + separator);
				}
				// This value is dereferenced directly, so ApplResolver must supply a non-null
				// string.
				String varValueInContext = applResolver.getVariableValueUsingContext();

				String separator = "";
				separator = varValueInContext.startsWith("%%") && varMatcher.end() < words[i].length() - 1 ? "." : "";
				toAdd = toAdd.replace(originalVariableElement, varValueInContext + separator);
			}
			if (i > 0) {
				toAdd = " " + toAdd;
				toAddFullyResolved = " " + toAddFullyResolved;
			}
			toRet = toRet + toAdd;
			toRetResolved = toRetResolved + toAddFullyResolved;
		}
		toResolve.setCurrentValue(toRet);
		toResolve.setResolvedValueImmidiate(toRetResolved);
		
	}

	public static void resolveAllFuncs(ResolvedString toResolve, GlobalVariables globalVariable) {
		// The check is case-sensitive and also accepts text that merely starts with a function
		// name.
		if (hasFuncCall(toResolve.getCurrentValue())) {
			// removing all unnecessary spaces between a function call and the
			// opening parenthesis
			toResolve.setCurrentValue(toResolve.getCurrentValue().replaceAll("(%(IF|VAR))\\s*\\(", "$1("));
			boolean done = false;
			while (!done) {
				// Positions are recomputed every round because the previous replacement changed
				// the text length.
				LinkedHashMap<Integer, Integer> parensMap = mapParens(toResolve.getCurrentValue());
				String func = null;
				for (Integer opener : parensMap.keySet()) {
					// Takes the first pair, innermost first, that is directly preceded by a
					// function name; after one call is replaced the scan restarts, and the loop
					// ends when no such pair remains.
					if ((func = getFuncCall(opener, toResolve.getCurrentValue())) != null) {
						// Arguments are split on every comma and keep surrounding spaces, so
						// %VAR(a, b) gives "a" and " b".
						String[] funcArgs = toResolve.getCurrentValue()
								.substring(opener.intValue() + 1, parensMap.get(opener).intValue()).split(",");
						// remove single or double quotes around function's
						// parameter values
						for (int i = 0; i < funcArgs.length; i++) {
							// Strips one matching pair of quotes, so 'abc' becomes abc, while
							// unmatched quote characters stay.
							funcArgs[i] = funcArgs[i].replaceAll("([\"'])(.*)\\1", "$2");
						}
						// beginIdx points at the % of the function name and endIdx at its closing
						// parenthesis, so the whole call is replaced.
						resolveOneFunc(toResolve, func, funcArgs, opener.intValue() - func.length(),
								parensMap.get(opener).intValue(), globalVariable);
						break;
					}
				}
				if (func == null) {
					done = true;
				}
			}
		}
	}

	static boolean hasFuncCall(String string) {
		boolean toRet = false;
		for (int i = 0; i < funcs.length && !toRet; i++) {
			String func = funcs[i];
			toRet = string.startsWith(func) || string.matches(".*" + func + "\\s*\\(.*");
		}
		return toRet;
	}

	/**
	 * A call whose name differs in case from the supported list passes getFuncCall but not
	 * isSupportedFunc, so it is replaced by an empty string and disappears from the text.
	 */
	private static void resolveOneFunc(ResolvedString toResolve, String func, String[] args, int beginIdx, int endIdx,
			GlobalVariables globalVariable) {
		String replacement = "";
		if (isSupportedFunc(func)) {
			if (func.equalsIgnoreCase("%IF")) {
				// %IF always takes its second argument without evaluating the first, records a
				// warning, and needs at least two arguments.
				replacement = args[1];
				toResolve.addMessage("WRN16009",
						String.format("%s(%s,%s)", func, args[0], args[1]), replacement);
			}
			if (func.equalsIgnoreCase("%VAR")) {
				boolean hasContext = args.length >= 2;
				// The format yields a literal %%name reference, so %VAR(X) becomes %%X, and the
				// looked-up value is stored as local autoedit %%X for ResolvedString to
				// substitute.
				replacement = String.format("%%%%%s", args[0]);
				String value = null;
				if (hasContext) {
					value = globalVariable.getVarValue(args[1], args[0]);
				} else {
					value = globalVariable.getVarValue(args[0]);
				}
				if (value == null) {
					// A missing variable gets a visible placeholder such as #ERR_X# and a WRN16005
					// warning, so the text still resolves.
					value = String.format("#ERR_%s#", args[0]);
					String varNameForMessage =
							hasContext ?
						"'" +args[0]+"', "+ args[1] :
						"'" +args[0]+"'";
					toResolve.addMessage("WRN16005", String.format("%%VAR(%s)", varNameForMessage), value);
				}
				toResolve.addAutoedit(args[0], value);
			}
		}
		String currentValue = toResolve.getCurrentValue();
		toResolve.setCurrentValue(String.format("%s%s%s", currentValue.substring(0, beginIdx), replacement,
				currentValue.substring(endIdx + 1)));
	}

	private static boolean isSupportedFunc(String func) {
		boolean toRet = false;
		for (int i = 0; i < supportedfuncs.length && !toRet; i++) {
			if (supportedfuncs[i].equals(func)) {
				toRet = true;
			}
		}
		return toRet;
	}

	/**
	 * Compares the characters just before the parenthesis with each name, ignoring case, and
	 * returns them as written. This relies on resolveAllFuncs having removed spaces before the
	 * parenthesis, and the length check keeps substring from starting before index 0.
	 */
	private static String getFuncCall(Integer opener, String string) {
		String toRet = null;
		for (int i = 0; i < funcs.length && toRet == null; i++) {
			String func = funcs[i];
			if (opener < func.length()) {
				continue;
			}
			if (string.substring(opener - func.length(), opener).equalsIgnoreCase(func)) {
				toRet = string.substring(opener - func.length(), opener);
			}
		}
		return toRet;
	}

}
