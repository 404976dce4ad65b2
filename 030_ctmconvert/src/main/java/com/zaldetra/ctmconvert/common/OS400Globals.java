/*
 * Holds string constants for conversion to one target platform: application identity values,
 * command and parameter keywords, auto-edit variable names, object-type values, default names and
 * one message id.
 */
package com.zaldetra.ctmconvert.common;

public class OS400Globals
{
   public static final String OS400_APPL_FORM_FULL = "OS/400 Full";
   public static final String OS400_APPL_TYPE = "OS400";
   public static final String OS400_APPL_VER = "*ALL";
   public static final String OS400_CM_VER = "7.0.01";

   public static final String OS400_COMMAND_CALL = "CALL";
   /**
    * Both parameter type markers begin with %%, the same as the auto-edit names below.
    */
   public static final String OS400_PARAMETER_TYPE_DECIMAL = "%%DEC";
   public static final String OS400_PARAMETER_TYPE_HEX = "%%HEX";

   /**
    * Each of the seven OS400_AUTOEDIT_ names below starts with this prefix, so a startsWith test
    * against it matches all of them.
    */
   public static final String OS400_AUTOEDIT_PREFIX = "%%OS400-";
   public static final String OS400_AUTOEDIT_MEMNAME = "%%OS400-MEM_NAME";
   public static final String OS400_AUTOEDIT_MEMLIB = "%%OS400-MEM_LIB";
   public static final String OS400_AUTOEDIT_JOBNAME = "%%OS400-JOB_NAME";
   public static final String OS400_AUTOEDIT_OWNER = "%%OS400-JOB_OWNER";
   public static final String OS400_AUTOEDIT_CMDLINE = "%%OS400-CMDLINE";
   public static final String OS400_AUTOEDIT_AEVLEN = "%%OS400-AEV_LEN";
   public static final String OS400_AUTOEDIT_OBJTYP = "%%OS400-OBJTYP";

   /**
    * Object-type values begin with *, the same form as OS400_SPCVAL_LIBL and OS400_APPL_VER.
    */
   public static final String OS400_VALUE_OBJTYP_CMDLINE = "*CMDLINE";
   public static final String OS400_VALUE_OBJTYP_PROGRAM = "*PGM";
   public static final String OS400_VALUE_OBJTYP_SCRIPT_FILE = "*FILE";
   public static final String OS400_VALUE_OBJTYP_SBSD = "*SBSD";
   public static final String OS400_VALUE_OBJTYP_JOBD = "*JOBD";
   public static final String OS400_VALUE_OBJTYP_MULTICMD = "*MULTICMD";

   /**
    * Keywords are bare upper-case names without parentheses.
    */
   public static final String OS400_SBMJOB_KEYWORD_JOB = "JOB";
   public static final String OS400_SBMJOB_KEYWORD_USER = "USER";
   public static final String OS400_SBMJOB_KEYWORD_CMD = "CMD";
   public static final String OS400_SBMJOB_KEYWORD_JOBD = "JOBD";
   public static final String OS400_SBMJOB_KEYWORD_JOBQ = "JOBQ";

   public static final String OS400_CALL_KEYWORD_PGM = "PGM";
   public static final String OS400_CALL_KEYWORD_PARM = "PARM";

   public static final String OS400_SPCVAL_LIBL = "*LIBL";

   /**
    * The default member name and the default member library share the same text, NOTINUSE.
    */
   public static final String OS400_DEFAULT_USER = "QDFTOWN";
   public static final String OS400_DEFAULT_JOBD = "QDFTJOBD";
   public static final String OS400_DEFAULT_MEMNAME = "NOTINUSE";
   public static final String OS400_DEFAULT_MEMLIB = "NOTINUSE";


   /////
   // Message ID's
   /////
   public static final String MSGID_INF_SUCCESFUL_OS400_CONVERSION = "INF0012";
}
