package com.zaldetra.toolbox.compare.properties_compare;

import com.zaldetra.toolbox.ToolBoxCLIEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;

/**
 * Compares two properties files key by key. Each difference becomes one output line, and a read
 * failure sets RC to ERR.
 */
public class ComparePropertiesFiles implements ToolBoxCLIEntity{

    private String errorMessage;
    private int RC = 0;
    private static final int ERR = -1;
    private List<String> StdOut = new ArrayList<>();
    private Properties prop1;
    private Properties prop2;

    public ComparePropertiesFiles(){
        super();
    }

    @Override
    public void execute(String... args) {
        // Expects two paths. validate checks there are exactly two and that both are regular
        // files. Both streams are closed when the try block exits, even on failure.
        try (InputStream in1 = new FileInputStream(args[0]);
             InputStream in2 = new FileInputStream(args[1])) {
            prop1 = new Properties();
            prop2 = new Properties();

            prop1.load(in1);
            prop2.load(in2);

        }
        catch(IOException e){
            StdOut.add(e.getMessage());
            RC = ERR;
            // nothing to compare when a file could not be read
            return;
        }

        // compare returns false only when no key differs, so only then is the "no changes" line
        // added.
        if(!this.compare())
        {
            this.StdOut.add("There is no changes between these two files");
        }
    }

    /**
     * prop1 and prop2 must be set first, by execute or by the setters. The LinkedHashSet merges
     * the keys of both files so each key is reported once.
     */
    public boolean compare(){


        LinkedHashSet<String> allKeysSet = new LinkedHashSet<>();

        boolean haveChanges = false;

        for (String name : prop1.stringPropertyNames())
        {
            allKeysSet.add(name);
        }
        for (String name : prop2.stringPropertyNames())
        {
            allKeysSet.add(name);
        }

        String propertyKey;
        for (String key : allKeysSet)
        {
            propertyKey = key;

            String value1 = prop1.getProperty(propertyKey);
            String value2 = prop2.getProperty(propertyKey);

            // A key missing from one side reads as null: missing in file1 means added, missing in
            // file2 means removed. Only the last branch compares values, and both are non-null
            // there.
            if (value1 == null && value2 != null)
            {
                this.StdOut.add("Property: " + propertyKey + " is Added to file2");
                haveChanges = true;
            }
            else if (value2 == null && value1 != null)
            {
                this.StdOut.add("Property: " + propertyKey + " is Removed from file1");
                haveChanges = true;
            }
            else if(value2 == null && value1 == null)
            {
                this.StdOut.add("we should never get here!!!");
                haveChanges = true;
            }
            else if (!value1.equals(value2))
            {
                this.StdOut.add("The value of property: " + propertyKey + " has been changed from: " + value1 + " to: " + value2);
                haveChanges = true;
            }

        }

        return haveChanges;

    }

    @Override
    public boolean validate(String... args) {
        boolean isValid = true;

        if (args.length != 2) {
            // Messages accumulate across calls, each prefixed by a newline. The field stays null
            // until the first failure.
            this.errorMessage = (this.errorMessage == null ? "" : this.errorMessage) + "\nWrong arguments number.\nNeed to be only 2.";
            isValid = false;
            RC = ERR;
        }
        else {
            // Every argument is checked, so all missing files are reported, not just the first.
            for (String arg : args) {
                if (!(new File(arg)).isFile()) {
                    this.errorMessage = (this.errorMessage == null ? "" : this.errorMessage) + "\nFile not found: "+arg;
                    isValid = false;
                    RC = ERR;
                }
            }
        }

        return isValid;
    }

    @Override
    public String getUsage() {
        return "USAGE : ComparePropertiesFiles <File_1> <File_2>";
    }

    /**
     * Each entry ends with '\n'. A null or empty list gives "".
     */
    private String ListToString(List<String> strList) {
        StringBuilder toRet = new StringBuilder();

        if (strList != null && !strList.isEmpty())
        {
            for (String str : strList)
            {
                toRet.append(str).append('\n');
            }
        }

        return toRet.toString();
    }

    @Override
    public String getOutput(){
        return this.ListToString(this.StdOut);
    }

    public int getSizeOfStdOut(){
        return this.StdOut.size();
    }

    @Override
    public int getRC(){
        return this.RC;
    }
    @Override
    public String getValidationErrors(){
        return this.errorMessage;
    }

    public Properties getProp1() {
        return prop1;
    }

    public void setProp1(Properties prop1) {
        this.prop1 = prop1;
    }

    public Properties getProp2() {
        return prop2;
    }

    public void setProp2(Properties prop2) {
        this.prop2 = prop2;
    }

}
