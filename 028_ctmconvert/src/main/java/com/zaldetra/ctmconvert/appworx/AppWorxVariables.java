package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for converting variables.
 * The class converts the appworx variables to CTMs format.
 *
 */
public class AppWorxVariables {

	/**
	 * Selects the single pass run by the two-argument constructor. ONLY_PROMPTS converts only
	 * #-references. ONLY_REPLACEMENT only resolves the {name} replacement values and reports the
	 * unresolved ones.
	 */
	public enum ReplaceType {
		ONLY_PROMPTS, ONLY_REPLACEMENT
	}

	//variable pattern
	//example:
    //for  #1  - second group will be populated with 1
    //for  #action_name - third group will be populated with action_name
	private final Pattern variablePaterren = Pattern.compile("\\{?#((\\d+)|([^\\{}%%#\\/]+))\\}?");

	//unresolved variable replacement pattern prefix
	//this pattern will be use as <PREFIX>NAME
	//for example:
	// %%AppWorx_application_path
	// %%AppWorx_queue

	public static final String unresolvedReplacementPrefix = "%%"+"AppWorx_";

	//unresolved variable pattern
	//example:
	//for %%AppWorx_application_path. - will be populated with %%AppWorx_application_path.
	private final Pattern unresolvedVariablePattern = Pattern.compile("%%"+"AppWorx"+"_\\S+");

	private String text;
	private ArrayList<HashMap<String, String>> actions;
	private ArrayList<Properties> messages;


	/**
	 * Constructor for preforming and replacing the variables annotation
	 * @param text the text
	 */
	public AppWorxVariables(String text){
		this.text = text;
		actions = new ArrayList<>();
		messages = new ArrayList<>();
		// Order matters here. Braced forms are resolved first, so the whole-text pass that follows
		// only sees bare #-references. Converted text holds no '#', so nothing is matched twice.
		variableHandleWithBraces();
		this.text = changeVariablesAnnotation(this.text);
	}

	/**
	 * Handles variable annotation with braces around the variable name
	 */
	private void variableHandleWithBraces(){
		//Replace of non variable values needed to be in params
		jobReplacementValues();
		//Find all pairs indexes
		List<Pair<Integer, Integer>> pairsOfBraces = FindPairsofBraces(text);
		// The pair indexes point into the unmodified text, so text must not change during the loop
		// and every replacement goes to tempText instead. Pairs arrive innermost first, and
		// String.replace rewrites every occurrence of the braced substring.
		String tempText = text;
		for(Pair<Integer, Integer> pair : pairsOfBraces) {
			String subTextWithBraces = text.substring(pair.getKey(), pair.getValue() + 1);
			String subTextWithOutBraces = text.substring(pair.getKey() + 1, pair.getValue());
			// Braced text without a '#' reference, such as an unmapped {name}, is left as it is.
			if (!isVariable(subTextWithBraces)){
				continue;
			}
			//Replace all the illegal characters with underscore
			subTextWithOutBraces = handelIllegalCharacterInVariable(subTextWithOutBraces);
			//convert #1 to %%1. format
			subTextWithOutBraces = changeVariablesAnnotation(subTextWithOutBraces);
			// Changes the text according to the braces pair
			tempText = tempText.replace(subTextWithBraces, subTextWithOutBraces);
		}
		text = tempText;

	}

	/**
	 * Check if the variables matchs to variable pattern
	 * @param subTextWithBraces
	 * @return True - if exists False if not
	 */
	private boolean isVariable(String subTextWithBraces) {

		// find() accepts a match anywhere inside the substring, so "{a #1}" counts as a variable.
		Matcher matcher = variablePaterren.matcher(subTextWithBraces);
		return matcher.find();
	}


	/**
	 * Constructor for preforming and replacing the variables annotation according to type
	 * @param text the text
	 * @param replaceType types ONLY_PROMPTS or ONLY_REPLACEMENT
	 */
	public AppWorxVariables(String text, ReplaceType replaceType){
		this.text = text;
		actions = new ArrayList<>();
		messages = new ArrayList<>();
		// replaceType must not be null, since equals is called on it.
		if (replaceType.equals(ReplaceType.ONLY_PROMPTS)){
			this.text = changeVariablesAnnotation(this.text);
		} else if (replaceType.equals(ReplaceType.ONLY_REPLACEMENT)){
			jobReplacementValues();
		}
	}


	/**
	 * Changes variables annotation from #name to %%name. format
	 * @return  text with updated variables
	 */
	public String changeVariablesAnnotation(String theText){

		// The matcher scans the text as it was passed in, and each match is replaced at its own
		// position. A named reference runs until the next '{', '}', '%', '#' or '/', or the end of the
		// text, so spaces are included. For example "#my-var x/y" becomes "%%my_var x./y".
		Matcher matcher = variablePaterren.matcher(theText);
		StringBuffer result = new StringBuffer();
		while(matcher.find()){
			String variable = "%%";
			// convert #1 to %%1. format
			if (matcher.group(2) != null){
				// Digits are tried first, so "#12abc" becomes "%%12.abc" and adds no action.
				variable += matcher.group(2);
			} else {
				// A named variable: #valueName -> %%valueName. and it is reported as a global variable action
				variable += matcher.group(3);
				variable = variable.replaceAll("[()\\-]","_");
				HashMap<String, String> action = new HashMap<>();
				action.put("ACTENTTYPE", "GLOBALVAR");
				// The action records the raw match, including any braces, not the converted name.
				// Every occurrence adds one action, even when a name repeats.
				action.put("ACTENTNAME", matcher.group(0));
				action.put("ACTSTATUS", "0");
				actions.add(action);
			}
			matcher.appendReplacement(result, Matcher.quoteReplacement(variable+"."));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Handles the ilegal characters in variable name by changing them to _
	 * For example: valu-eName -> valu_eName
	 * @param variable
	 * @return Handled variable name
     */
    private String handelIllegalCharacterInVariable(String variable){

		return variable.replaceAll("[()\\-\\/]", "_");
    }

	/**
	 * Prepare the replacement values strings
	 * as job params can have this values and AppWorX "tranfers" them as replaceable values
	 */
	public void jobReplacementValues() {

		// Each placeholder is matched together with its braces, so {command} and {command_path} do
		// not interfere. Targets starting with %%AppWorx_ have no direct equivalent and are
		// reported below. {jobid} expands to two variables.
		text = text.replace("{agent}", "%%NODEID."
		)  .replace ("{application}","%%APPLIC."
		) .replace ("{application_path}","%%AppWorx_application_path."
		) .replace ("{batch_queue}","%%AppWorx_batch_queue."
		) .replace ("{queue}","%%AppWorx_queue."
		) .replace ("{chain_id}","%%GROUP_ORDID."
		) .replace ("{chain_seq}","%%AppWorx_chain_seq."
		) .replace ("{command}","%%AppWorx_command."
		) .replace ("{command_path}","%%MEMLIB."
		) .replace ("{command_type}","%%AppWorx_command_type."
		) .replace ("{condition1}","%%AppWorx_condition1."
		) .replace ("{condition2}","%%AppWorx_condition2."
		) .replace ("{db_type}","%%AppWorx_db_type."
		) .replace ("{engine}","%%DATACENTER."
		) .replace ("{email}","%%AppWorx_email."
		) .replace ("{fax_no}","%%AppWorx_fax_no."
		) .replace ("{file_line}","%%AppWorx_file_line."
		) .replace ("{first}","%%AppWorx_first."
		) .replace ("{flow_seq}","%%AppWorx_flow_seq."
		) .replace ("{host_command}","%%AppWorx_host_command."
		) .replace ("{job}","%%JOBNAME."
		) .replace ("{job_seq}","%%AppWorx_jobid."
		) .replace ("{jobid}","%%ORDERID.-%%RUNCOUNT."
		) .replace ("{last}","%%AppWorx_last."
		) .replace ("{master}","%%AppWorx_master."
		) .replace ("{mjn}","%%AppWorx_mjn."
		) .replace ("{module}","%%JOBNAME."
		) .replace ("{net_connect}","%%AppWorx_net_connect."
		) .replace ("{node}","%%NODEID."
		) .replace ("{operator}","%%NODEID."
		) .replace ("{oracle_sid}","%%AppWorx_oracle_sid."
		) .replace ("{phone_no}","%%AppWorx_phone_no."
		) .replace ("{queue}","%%AppWorx_queue."
		) .replace ("{requestor}","%%OWNER."
		) .replace ("{run_id}","%%AppWorx_run_id."
		) .replace ("{seq_no}","%%AppWorx_seq_no."
		) .replace ("{status}","%%COMPSTAT."
		) .replace ("{subflow_id}","%%AppWorx_subflow_id."
		) .replace ("{task}","%%JOBNAME."
		) .replace ("{text_msg}","%%AppWorx_text_msg."
		) .replace ("{top_flow_id}","%%AppWorx_top_flow_id."
		);

	    // Every %%AppWorx_ occurrence in the text yields one WRN11016 message and one GLOBALVAR
	    // action, including occurrences present before the mapping. \S+ runs to the next
	    // whitespace, so "%%AppWorx_queue./q1 x" reports "%%AppWorx_queue./q1". Calling this
	    // method again reports the same occurrences again.
	    Matcher matcher = unresolvedVariablePattern.matcher(text);
		while(matcher.find()) {
			Properties message = new Properties();
			message.put("MSGID", "WRN11016");
			// RESVAR holds a String array, so it must be read with get rather than getProperty.
			message.put("RESVAR", new String[]{matcher.group(0)});
			messages.add(message);

			HashMap<String, String> action = new HashMap<>();
			action.put("ACTENTTYPE", "GLOBALVAR");
			action.put("ACTENTNAME", matcher.group(0));
			action.put("ACTSTATUS", "0");
			actions.add(action);
		}
	}

	/**
	 * Finds all the pairs of braces position in a string
	 * Use for variable text replacement handling
	 *
	 * @param text
	 * @return A list of position arrays that holds pair position in the string
	 * For example for the following string:
	 * Text: Root.{a.{b.{c}}}.{d}
	 * The return array will be this: [[11,13],[8,14],[5,15],[17,19]]
     */
	public List<Pair<Integer, Integer>> FindPairsofBraces(final String text) {
		// An unmatched '}' is ignored, and an unmatched '{' stays on the stack and is dropped. A
		// pair is added when its closing brace is seen, so inner pairs come before outer ones.
		// Both indexes are inclusive.
		Stack<Integer> stack = new Stack<>();
		List<Pair<Integer, Integer>> pairs = new ArrayList<>();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '{') {
				stack.push(i);
			}
			if (text.charAt(i) == '}') {
				if (stack.size() == 0)
					continue;
				pairs.add(new Pair<>(stack.pop(), i));
			}
		}
		return pairs;
	}

	/**
	 * Getter to the parsed string
	 *
	 * @return the parsed string
	 */
	public String getAnnotatedText() { return text; }

	/**
	 * Getter to ArrayList to messages
	 *
	 * @return the messages
	 */
	public ArrayList<Properties> getMessages() {
		// Returns the live list, not a copy.
		return messages;
	}

	/**
	 * Getter to ArrayList to actions
	 *
	 * @return the actions
	 */
	public ArrayList<HashMap<String,String>> getActions() { return actions; }

}
