/*
 * UC4 script analyzer grammar (uc4_script, UC4ScriptAnalyzer). Input is the formalized script:
 * UC4 lines start with ":", OS script blocks are wrapped in ":{" and ":}".
 * Counts variables (&NAME#), literals ('..' / ".."), functions (NAME( ... )) with their full
 * text, includes (:INCLUDE NAME) and keeps each embedded OS block.
 */
grammar qq1;

@header {
package com.zaldetra.ctmconvert.uc4.ScriptAnalayzer;
}

@lexer::header {
package com.zaldetra.ctmconvert.uc4.ScriptAnalayzer;
}

@members {
private uc4_script _uc4;
public java.util.List<String> syntaxErrors = new java.util.ArrayList<String>();
public void set_uc4(uc4_script uc4) { _uc4 = uc4; }
@Override
public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
    syntaxErrors.add(getErrorHeader(e) + " " + getErrorMessage(e, tokenNames));
}
}

@lexer::members {
private uc4_script _uc4;
public void set_uc4(uc4_script uc4) { _uc4 = uc4; }
}

script returns [String value]
@init { StringBuilder sb = new StringBuilder(); }
    : ( line { sb.append($line.text); } )* EOF { $value = sb.toString(); }
    ;

line
    : EMBEDDED NL? { String t = $EMBEDDED.text; _uc4.add_full_embedded(t.substring(2, t.length() - 2));
                     java.util.regex.Matcher m = java.util.regex.Pattern.compile("&[A-Za-z0-9_\$@.]+#").matcher(t);
                     while (m.find()) { _uc4.add_variable(m.group()); } }
    | COMMENT NL?
    | INCLUDE n=NAME { _uc4.add_include($n.text); } item* NL?
    | COLON item* NL?
    | NL
    ;

element
    : VARIABLE { _uc4.add_variable($VARIABLE.text); }
    | STRING { _uc4.add_literal($STRING.text); }
    | function
    | NAME
    | NUMBER
    | OTHER
    | ','
    ;

item
    : element
    | ')'
    ;

function
    : f=NAME '(' element* ')' { _uc4.add_function($f.text); _uc4.add_full_function($function.text); }
    ;

EMBEDDED : ':{' ( options {greedy=false;} : . )* ':}' ;
COMMENT  : ':*' ~('\n')* ;
INCLUDE  : ':' ('I'|'i')('N'|'n')('C'|'c')('L'|'l')('U'|'u')('D'|'d')('E'|'e') ;
COLON    : ':' ;
VARIABLE : '&' ('A'..'Z'|'a'..'z'|'0'..'9'|'_'|'$'|'@'|'.')+ '#'? ;
STRING   : '\'' ~('\''|'\n')* '\'' | '"' ~('"'|'\n')* '"' ;
NAME     : ('A'..'Z'|'a'..'z'|'_'|'$'|'@') ('A'..'Z'|'a'..'z'|'0'..'9'|'_'|'$'|'@'|'.'|'#')* ;
NUMBER   : ('0'..'9')+ ;
NL       : '\r'? '\n' ;
WS       : (' '|'\t')+ { $channel = HIDDEN; } ;
OTHER    : ~(' '|'\t'|'\r'|'\n'|'('|')'|','|'\''|'"'|'&'|':'|'A'..'Z'|'a'..'z'|'0'..'9'|'_'|'$'|'@') | '&' | ':' ;
