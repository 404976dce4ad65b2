/*
 * Singleton that collects warning messages during a conversion and can end the process once any
 * have been gathered. `init` clears the list on the current instance, while `destroy` drops the
 * instance so the next `instance()` starts empty. `exitIfMessages` does nothing when the list is
 * empty; otherwise it prints the messages and calls `System.exit`.
 */
package com.zaldetra.ctmconvert.common;

import java.util.ArrayList;

/**
 * Handles warning issued during the conversion process.
 */
public class ProcessAlertsManager
{
    private static ProcessAlertsManager instance;
    private ArrayList<String> messages;

    public static ProcessAlertsManager instance()
    {

        if (instance == null)
        {
            instance = new ProcessAlertsManager();
        }

        return instance;

    }

    private ProcessAlertsManager()
    {
        init();
    }

    public static void destroy()
    {

        instance = null;

    }

    public void init()
    {

        messages = new ArrayList<String>();

    }

    /**
     * Add a conversion warning message.
     */
    public void addMessage(String message)
    {

        messages.add(message);

    }

    /**
     * Return all the warning messages, concatenated into a String.
     */
    public String getMessages()
    {

        var stringBuilder = new StringBuilder();

        for (String message : messages)
        {

            // Each message is followed by CRLF, so the result ends with a line break whenever the
            // list is non-empty.
            stringBuilder.append(message + "\r\n");

        }

        return stringBuilder.toString();

    }

    public void addMessagesAndExit(String message, int exitStatus)
    {

        // The message is added first, so the list is never empty and the following call always
        // terminates the JVM.
        addMessage(message);
        exitIfMessages(exitStatus);

    }

    public void exitIfMessages(int exitStatus)
    {

        if (!messages.isEmpty())
        {

            // A non-zero status is treated as a usage failure: the CLI syntax is printed and the
            // messages are also written to the exception file before the shared print-and-exit.
            if (exitStatus != 0)
            {
                System.out.println("Usage: conversion CLI <DATAIMPORT | CONVERT> <PARAMETER_FILE>");
                ExceptionHandler.writeToExceptionFile(getMessages());
            }

            System.out.println(getMessages());

            System.exit(exitStatus);

        }

    }

}
