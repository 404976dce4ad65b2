package com.zaldetra.ctmconvert.base;

/**
 * An event carrying an action command and a boolean value
 */
public class ConversionEvent
{
    private String actionCommand;
    private boolean value;

    /**
     * Both fields are set only here and the class has no setters, so an event never changes after
     * creation.
     */
    public ConversionEvent(String actionCommand, boolean value)
    {
        this.actionCommand = actionCommand;
        this.value = value;
    }

    public String getActionCommand()
    {
        return actionCommand;
    }

    public boolean getValue()
    {
        return value;
    }
}
