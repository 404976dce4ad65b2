/*
 * Builds an IEBUPDTE job stream that loads Control-M variable members into the library named at
 * construction. It writes a JCL header, then a JMFSYM01 member of %%SET statements converted line
 * by line from the JobTrac JMF input (only if that file could be opened), then a DYNAMIC member
 * copied from a fixed data file, then the JCL trailer and whatever the caller wrote into the
 * shared byte stream. The constructor opens every stream and convert() reads and closes them, so
 * convert() can run only once per instance. Assignments followed by a date or date range in
 * parentheses become %%IF blocks on %%$JULDAY. Over-long ones add a warning to the list returned
 * by getMessages.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Scanner;

public class JobtracJMFConvertor {
    
    /*
    * The server date operand of DATES is checked for ranges. If it 
    * contains a range, then an appropriate %%IF string is constructed.
      Something like this is inserted:
     	%%IF	%%$JULDAY GE 903014
                %%IF	%%$JULDAY  LE 903031
                %%SET %%JMF1 = COLD
                %%ENDIF
                %%ENDIF

    * As well, all variables with values are inserted in the MC datafile.
    * Each run of spaces inside a value is replaced by a %%BLANKn%%. reference.

    */  

    private String m_JMFInputFile = null;
    private String m_JMFOutputFile = null;
    /**
     * Opened in the constructor, so the output file is created or truncated even if convert() is
     * never called; convert() closes it at the end.
     */
    private PrintStream m_outstream = null;
    /**
     * Stays null when the input file could not be opened; convert() reads it only while
     * jmfSupplied is true.
     */
    private FileInputStream m_instream = null;
    private FileInputStream m_dynamicInstream = null; // maintain name 'DYNAMIC' in MC DF
    /**
     * convert() prints this as text after the JCL trailer and then closes it, so the caller must
     * finish writing to it before calling convert().
     */
    private ByteArrayOutputStream m_jSCSFoutputStream = null;
    private String m_JMFINCLIB = null;
    private ArrayList<String> m_messages = null;
    
    /**
     * Cleared by the constructor when the input file is missing; convert() then writes only the
     * JCL wrapper, the DYNAMIC member and the caller's stream.
     */
    private boolean jmfSupplied = true;
    
    String newLine = System.getProperty("line.separator");
    
    /**
     * A missing input file is tolerated, but a missing dynamic.txt throws FileNotFoundException;
     * the output file is opened first, so it exists even when construction fails this way.
     */
    public JobtracJMFConvertor(String inputFile, String outputFile,String inclibName, ByteArrayOutputStream jSCSFoutputStream) throws FileNotFoundException
    {
      m_JMFInputFile=inputFile;
      m_JMFOutputFile=outputFile;
      
      m_outstream = new PrintStream (m_JMFOutputFile);
      m_JMFINCLIB = inclibName;
      m_jSCSFoutputStream = jSCSFoutputStream;
      m_messages = new ArrayList<>();
      
      // Open File containing DYNAMIC (which is included in every conversion as a sep. member)
      m_dynamicInstream = new FileInputStream (Globs.MODULES_DATA_DIR + Globs.DIRSEP +
          new AppData().getName() + Globs.DIRSEP + "dynamic.txt");
      try{
          m_instream = new FileInputStream (m_JMFInputFile);
      }
      catch(FileNotFoundException fe){
          jmfSupplied = false;
      }
    }
      
    public void convert() throws IOException {
      
      // Let's put some of that phoney JCL in as a nice environment
      String jclCommand = "";
      // The SYSIN DD uses DLM=@@, so everything printed until the '@@' line in the trailer is
      // in-stream data for IEBUPDTE: each './ ADD NAME=' line starts a member and './ ENDUP' ends
      // the input.
      jclCommand = "//JMF EXEC PGM=IEBUPDTE,PARM=NEW" + newLine;
      jclCommand = jclCommand + "//SYSPRINT  DD SYSOUT=*" + newLine;
      jclCommand = jclCommand + "//SYSUT2   DD DISP=SHR,DSN=" + m_JMFINCLIB + newLine;
      jclCommand = jclCommand + "//SYSIN    DD DATA,DLM=@@" ;
      m_outstream.println(jclCommand);
      jclCommand="";
      
      if (jmfSupplied){
        Scanner sc = new Scanner(m_instream) ;
          
        String outputLine = "";
        Integer lineNumber = 0;

        jclCommand = jclCommand + "./ ADD NAME=JMFSYM01";
        m_outstream.println(jclCommand);
        
        // First set %%0 to %%BLANK.
        m_outstream.println("%%SET %%0 = %%BLANK");
        
        
        while (sc.hasNext()){
          // Lines are trimmed before any test, so indented comments and prefixes are still
          // recognised by skipThisLine.
          String line = sc.nextLine().trim();
          lineNumber++;
          
          if (skipThisLine(line))
            continue;
          
          // Convert the JobTrac values to be MC values
          if (line.contains("=&:")){
            outputLine = convertSimpleLine(line);
          }

          // A line containing '=&:' also contains '&:' and fails this test, so at most one of the
          // two conversions applies to a line.
          if (line.contains("=") && !line.contains("&:")){
            outputLine = convertDatesLine(line);
          }
          
          m_outstream.println(outputLine);
        }
        sc.close();
        m_instream.close();
      }
      // DYNAMIC is appended whether or not a JMF input was supplied.
      appendDynamicFile();
      
      jclCommand = "";
      jclCommand=jclCommand + "./ ENDUP" + newLine;
      jclCommand=jclCommand + "@@" + newLine;
      jclCommand=jclCommand + "/*";
      m_outstream.println(jclCommand);
      
      // println on the byte stream prints its toString(), i.e. the collected bytes decoded with
      // the platform default charset.
      m_outstream.println(m_jSCSFoutputStream);
      m_jSCSFoutputStream.close();
      m_outstream.close();
      }
      
    /**
     * Copies dynamic.txt as member DYNAMIC, trimming each line and dropping the same lines that
     * skipThisLine drops from the JMF input; no other conversion is applied.
     */
    private void appendDynamicFile() throws IOException{
        
        Scanner sc = new Scanner(m_dynamicInstream) ;

        m_outstream.println("./ ADD NAME=DYNAMIC") ;
        while (sc.hasNext()){
            String line = sc.nextLine().trim();

            if (skipThisLine(line))
                 continue;
            m_outstream.println(line);
            }
            m_dynamicInstream.close();
            sc.close();
        }
        
    /**
     * Every '&:' becomes '%%' and '%%SET %%' is prefixed, e.g. ABC=&:DEF gives %%SET %%ABC=%%DEF.
     */
    private String convertSimpleLine(String line) {
        String output = "";
        output = line.replace("&:", "%%");
        output = "%%SET %%" + output ;
        
        return output;
    }

    
    /**
     * Stand-alone run: args are the JMF input and the output file.
     */
    public static void main(String args[]) {
      JobtracJMFConvertor jmf;
      
      try {
        // args[0] and args[1] must both be present; the library name is fixed and the byte stream
        // is empty, so only an empty line follows the JCL trailer.
        jmf = new JobtracJMFConvertor(args[0],args[1],"MYINCLIB",new ByteArrayOutputStream());
        jmf.convert();
      } catch (IOException e) {
        // FileNotFoundException is an IOException, so a missing dynamic.txt or an unwritable
        // output file from the constructor also ends up here.
        ExceptionHandler.writeToExceptionFile(e);
      }
    }

    /**
     * Drops blank lines, '*' comment lines and lines starting with OSDDATE:, TODDATE:, JLOC or
     * '::' from both the JMF input and dynamic.txt.
     */
    private boolean skipThisLine(String line) {
    
            if (line.isEmpty())
                return true;
            if (line.startsWith("*"))
                return true;
            if (line.startsWith("OSDDATE:"))
                return true;
            if (line.startsWith("TODDATE:"))
                return true;
            if (line.startsWith("JLOC"))
                return true;
            if (line.startsWith("::"))
                return true;
            return false;
    }

    /**
     * Turns varname=value or varname='value',(dates) into a %%SET line, wrapping it in %%IF on
     * %%$JULDAY when one date or a min,max pair follows in the parentheses.
     */
    private String convertDatesLine(String line) {
        String minDate = "";
        String maxDate = "";
        String output = "";
        String newLine = System.getProperty("line.separator") ;
        String varvalue = "";
            
        line = line.trim();
        
        // Read in the variable and the value (line begins with:
        // varname = 'value') - if there is a comment on the end, just remove it.
        while (line.lastIndexOf(' ') > line.lastIndexOf('\''))
            line=line.substring(0, line.lastIndexOf(' '));
        // The loop above keeps cutting at the last space while that space lies after the last
        // quote, e.g. X='A B' note becomes X='A B'; spaces inside the quotes survive.
        String varname = line.substring(0, line.indexOf('='));

        // A ',' just before the last '(' on a line ending in ')' marks a date suffix, so the value
        // stops at the last ',(', e.g. JMF1='COLD',(92014) gives 'COLD'.
        if (line.endsWith(")") && line.charAt(line.lastIndexOf('(')-1) == ',') {
            varvalue = line.substring(line.indexOf("=")+1,line.lastIndexOf(",("));
        } else {
            varvalue = line.substring(line.indexOf("=")+1) ;
        }
        // A leading quote causes both the first and the last character to be dropped.
        if (!varvalue.isEmpty() && varvalue.charAt(0) == '\'')
        	varvalue = varvalue.substring(1, varvalue.length()-1);
        varvalue = replaceSpaces(varvalue) ;
        
        // Check if this is a server date special case like %=(#2,#3).
        if (line.endsWith(")") && line.charAt(line.lastIndexOf('(')-1) == ',') {
            // Isolate the 900-style date value dates found 
            // inside the parentheses (e.g. 
            // either [903014,903031] or [920123]).
            
            maxDate = convertDates(line.substring(line.lastIndexOf(",(")+2, line.lastIndexOf(")")));
            // maxDate stays empty when the text in the parentheses is not one 5- or 7-digit
            // number; if it holds a comma it is split into min and max, e.g. (92014,92031) gives
            // 1992014 and 1992031.
            if (maxDate.isEmpty() && line.lastIndexOf(",") > line.lastIndexOf(",(")) {
                minDate = convertDates(line.substring(line.lastIndexOf(",(")+2, line.lastIndexOf(",")));
                maxDate = convertDates(line.substring(line.lastIndexOf(",")+1, line.lastIndexOf(")")));
            }
            
            if (!minDate.isEmpty()) {
                // This is a range of dates..
                output="%%IF %%$JULDAY GE " + minDate + newLine ;
                output = output + "%%IF %%$JULDAY LE " + maxDate;
                output = output + newLine + "%%SET %%" + varname +  " =" + varvalue;
                // varvalue now holds the whole %%SET line, so the length check below measures that
                // line rather than the bare value.
                varvalue = "%%SET %%" + varname +  " =" + varvalue;
                output = output + newLine + "%%ENDIF" + newLine + "%%ENDIF";
            }
            else {
                // This is a static date...
                output="%%IF %%$JULDAY EQ " + maxDate;
                output = output + newLine + "%%SET %%" + varname +  " =" + varvalue;
                varvalue = "%%SET %%" + varname +  " =" + varvalue;
                output = output + newLine + "%%ENDIF";
            }
            
            // More than 80 characters adds WRN5000 for this variable to m_messages; the line is
            // still written unchanged.
            if (varvalue.length() > 80)
            	Reporter.addMessage(m_messages, "WRN5000", "$$$_JMF", new String[] {"JMF",varname});
        }
        else {
            // this is just a variable definition 
            output = "%%SET %%" + varname + "=" + varvalue;
        }
        return output;
    }
    
	/**
	 * Replaces each run of n spaces with %%BLANKn%%., e.g. 'A  B C' gives
	 * A%%BLANK2%%.B%%BLANK1%%.C. The inner while moves i past the run, and the bounds check keeps
	 * a trailing run from reading past the end.
	 */
	private String replaceSpaces(String token)
        {
            String convertedToken = "";  
            int counter = 0;
            
            if (token.contains(" ")){
                for (int i=0; i < token.length(); i++){ 
                    if (token.charAt(i) == ' '){
                        while (i < token.length() && token.charAt(i) == ' '){
                            i++;
                            counter++;
                        }
                        convertedToken = convertedToken + "%%BLANK" + counter +"%%.";
                        counter = 0;
                    }
                    
                    if (i < token.length()){
                        convertedToken = convertedToken + token.charAt(i);
                    }
                }
            }
            else {
                convertedToken = token ; 
            }
            
            return convertedToken;
	}

        /**
         * Adds 1900 to the leading digits and appends the last three digits, e.g. 92014 gives
         * 1992014 and 0103045 gives 2003045. Any other token yields an empty string, which
         * convertDatesLine uses to detect a range.
         */
        private String convertDates(String token) {
            String date = "";
            
            if (GlobalFunctions.isNumber(token) && (token.length() == 5 || token.length() == 7)){
                int yearLength = token.length() - 3;
                Integer year = Integer.valueOf(token.substring(0,yearLength))+1900;
                String julDay = token.substring(yearLength);
                date = String.format("%d%s", year,julDay);
            }
            
            return date;
        }
    /**
     * Returns the warnings collected by convertDatesLine; this is the live list, not a copy.
     */
    public ArrayList<String> getMessages() {
        return m_messages;
    }
}
