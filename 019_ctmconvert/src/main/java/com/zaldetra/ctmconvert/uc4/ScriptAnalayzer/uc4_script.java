/*
 * Runs an ANTLR lexer and parser over UC4 script text and collects what they report. init chooses
 * between a file stream and a string stream and hands this object to both the lexer and the
 * parser. It then stores the parser's result string and its syntax error list. Includes,
 * variables, literals, functions and full functions are kept as name-to-count maps. Embedded text
 * is kept as an ordered list that keeps duplicates. The getters return the live maps and lists,
 * and the setters replace them outright.
 */
package com.zaldetra.ctmconvert.uc4.ScriptAnalayzer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class uc4_script {

    /**
     * Each of these five maps counts how often a name was reported through its add_ method; see
     * add.
     */
    private HashMap<String, Integer> _variables = new HashMap<String, Integer>();
    private HashMap<String, Integer> _literals = new HashMap<String, Integer>();
    private HashMap<String, Integer> _functions = new HashMap<String, Integer>();
    private HashMap<String, Integer> _full_functions = new HashMap<String, Integer>();
    private HashMap<String, Integer> _includes = new HashMap<String, Integer>();

    public boolean _ignore_nl = true;
    private List<String> _full_embedded = new ArrayList<String>();

    public HashMap<String, Integer> get_includes() {
        return _includes;
    }

    public List<String> get_full_embedded() {
        return _full_embedded;
    }

    /**
     * Replaced by the parser's list at the end of init, so it holds only the errors of the last
     * init call.
     */
    public List<String> _errors = new ArrayList<String>();

    private String _script;

    public void init(String script) throws IOException, RecognitionException {
        Object o;
        // A path that exists on disk is read as a file. Any other string, including the name of a
        // missing file, is parsed as script text.
        File f = new File(script);
        if (f.exists()) {
            o = new ANTLRFileStream(script);
        } else {
            o = new ANTLRStringStream(script);
        }
        qq1Lexer l = new qq1Lexer((CharStream)o);
        CommonTokenStream cts = new CommonTokenStream(l);
        qq1Parser p = new qq1Parser(cts);
        // Both lexer and parser get this object before p.script() runs, so any calls they make
        // back into it during parsing reach these maps.
        l.set_uc4(this);
        p.set_uc4(this);
        _script = p.script();
        _errors = p.syntaxErrors;
    }

    public final List<String> get_errors() {

        return _errors;
    }

    public String get_script() {
        return _script;
    }

    /**
     * Inserts 1 the first time a name is seen and increments it afterwards; adding "A" three times
     * leaves A mapped to 3.
     */
    private void add(HashMap<String, Integer> c, String s) {
        if (c.containsKey(s)) {
            Integer i = c.get(s);
            c.remove(s);
            c.put(s, i + 1);
        } else {
            c.put(s, 1);
        }
    }

    /**
     * Unlike the counters, this keeps every string in arrival order, duplicates included.
     */
    public void add_full_embedded(String s) {
        _full_embedded.add(s);
    }

    public void add_include(String s) {
        add(_includes, s);
    }

    public void add_variable(String s) {
        add(_variables, s);
    }

    public void add_literal(String s) {
        add(_literals, s);
    }

    public void add_function(String s) {
        add(_functions, s);
    }

    public void add_full_function(String s) {
        add(_full_functions, s);
    }

    public HashMap<String, Integer> get_variables() {
        return _variables;
    }

    /**
     * Replaces the whole map, so later add_variable calls update the new map, not the old one.
     */
    public void set_variables(HashMap<String, Integer> _variables) {
        this._variables = _variables;
    }

    public HashMap<String, Integer> get_literals() {
        return _literals;
    }

    public void set_literals(HashMap<String, Integer> _literals) {
        this._literals = _literals;
    }

    public HashMap<String, Integer> get_functions() {
        return _functions;
    }

    public void set_functions(HashMap<String, Integer> _functions) {
        this._functions = _functions;
    }

    public HashMap<String, Integer> get_full_functions() {
        return _full_functions;
    }

    public void set_full_functions(HashMap<String, Integer> _full_functions) {
        this._full_functions = _full_functions;
    }

    public void set_script(String _script) {
        this._script = _script;
    }
}
