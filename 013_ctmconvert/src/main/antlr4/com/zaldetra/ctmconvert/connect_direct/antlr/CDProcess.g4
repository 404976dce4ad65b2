/*
 * Connect:Direct process files: a PROCESS header, then one statement a line (COPY, RUN JOB, RUN TASK, SUBMIT, GOTO,
 * EXIT, SYMBOL; IF (...) THEN ... [ELSE ...] EIF is one statement holding the statements between), up to PEND or the
 * end of the file. Keywords are case-insensitive, a line that ends with '-' goes on in the next one, and comments are
 * written between / * and * /. A header or statement takes in the end of its line (its text, read by the listener up
 * to the last character of its last token, so it ends with that line end).
 * The rule names and labels are the ones the checked-in CDProcessListener/CDProcessVisitor and ProcessListenerImpl use.
 */
grammar CDProcess;

options { caseInsensitive = true; }

processFile
    : lineNotFollowedByNewStatement* processHeader (statement | lineNotFollowedByNewStatement)* (PEND statementTailLines lineNotFollowedByNewStatement*)? EOF
    ;

// a header or statement runs to the end of its (continued) line, which it takes in
processHeader
    : name=processName PROCESS args=processArguments? (NEWLINE | EOF)
    ;

processName
    : WORD
    ;

pnodeName
    : nodedef
    ;

snodeName
    : nodedef
    ;

nodedef
    : WORD
    | VARNAME
    | STRING
    ;

// SNODE=..., PNODE=..., the symbolic variables (&NAME=value) and the other parameters (HOLD=NO, SNODEID=(id,pwd) ...)
processArguments
    : ( PNODE EQ pnode=pnodeName
      | SNODE EQ snode=snodeName
      | processArg
      | processArg2
      )+
    ;

processArg
    : argname (EQ argval)?
    ;

argname
    : VARNAME
    ;

argval
    : dsname
    | argsInEmbeddedParens
    ;

processArg2
    : WORD EQ argval
    ;

// the leading argument of a RUN JOB, RUN TASK, SUBMIT or SYMBOL statement
arguments
    : argsInEmbeddedParens
    | processArg
    | processArg2
    ;

anyTextOnLine
    : (notParensOrNewline | argsInEmbeddedParens)+
    ;

// an empty line (or a comment line) between statements
lineNotFollowedByNewStatement
    : NEWLINE
    ;

statement
    : label=statementLabel? statementBody
    ;

// the statement's type is the first token of its body
statementBody
    : COPY copyStatementArguments
    | IF ifStatementArguments
    | (RUN_JOB | RUN_TASK | SUBMIT | GOTO | EXIT | SYMBOL) statementArguments
    ;

statementArguments
    : arguments? statementTailLines
    ;

ifStatementArguments
    : condition THEN statementTailLines (statement | lineNotFollowedByNewStatement)* elseRule? eif
    ;

condition
    : argsInEmbeddedParens
    ;

elseRule
    : ELSE statementTailLines (statement | lineNotFollowedByNewStatement)*
    ;

eif
    : EIF statementTailLines
    ;

// FROM (...) [options] TO (...) [options], either side first
copyStatementArguments
    : FROM from=fromToStatementArguments statementInnerLines TO to=fromToStatementArguments statementTailLines
    | TO to=fromToStatementArguments statementInnerLines FROM from=fromToStatementArguments statementTailLines
    ;

// the COPY options between its two sides (CKPT=, COMPRESS ...)
statementInnerLines
    : (notParensOrNewline | argsInEmbeddedParens)*
    ;

// what follows the statement's main part, up to and with the end of its (continued) line
statementTailLines
    : anyTextOnLine? (NEWLINE | EOF)
    ;

// (DSN=name | FILE=name, PNODE | SNODE, DISP=... and the other parameters)
fromToStatementArguments
    : LPAREN ( (dsn=DSN | file=FILE) EQ dsname
             | node
             | argsInEmbeddedParens
             | notParensOrNewline
             )* RPAREN
    ;

node
    : PNODE
    | SNODE
    ;

// parts joined by ||, e.g. 'A.'||&HLQ
dsname
    : dsnpart (CONCAT dsnpart)*
    ;

// a name, a &variable or a quoted string, with a member or generation in parentheses
dsnpart
    : (WORD | VARNAME | STRING) argsInEmbeddedParens?
    ;

argsInEmbeddedParens
    : LPAREN (notParensOrNewline | argsInEmbeddedParens)* RPAREN
    ;

notParensOrNewline
    : ~(LPAREN | RPAREN | NEWLINE)
    ;

statementLabel
    : WORD
    ;

COMMENT      : '/*' .*? '*/' -> skip ;
CONTINUATION : '-' [ \t]* '\r'? '\n' -> skip ;
WS           : [ \t]+ -> skip ;
NEWLINE      : '\r'? '\n' ;

PROCESS  : 'PROCESS' ;
PEND     : 'PEND' ;
COPY     : 'COPY' ;
RUN_JOB  : 'RUN' [ \t]+ 'JOB' ;
RUN_TASK : 'RUN' [ \t]+ 'TASK' ;
SUBMIT   : 'SUBMIT' ;
IF       : 'IF' ;
THEN     : 'THEN' ;
ELSE     : 'ELSE' ;
EIF      : 'EIF' ;
GOTO     : 'GOTO' ;
EXIT     : 'EXIT' ;
SYMBOL   : 'SYMBOL' ;
FROM     : 'FROM' ;
TO       : 'TO' ;
DSN      : 'DSN' ;
FILE     : 'FILE' ;
PNODE    : 'PNODE' ;
SNODE    : 'SNODE' ;

EQ     : '=' ;
LPAREN : '(' ;
RPAREN : ')' ;
COMMA  : ',' ;
CONCAT : '||' ;

STRING  : '\'' ~['\r\n]* '\'' | '"' ~["\r\n]* '"' | '\\' ~[\\\r\n]* '\\' ;
VARNAME : '&' [a-z0-9_@#$]+ ;
WORD    : WCHAR+ ('-'+ WCHAR+)* ;
fragment WCHAR : ~[ \t\r\n=(),'"|-] ;

ANY : . ;
