package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

public class ConversionUpdater {


    /**
     * The last argument should be the pid of the app which needs to be killed
     * @param args arguments
     */
    @SuppressWarnings("Duplicates")
    public static void main(String[] args) {
        String conversionPID = args[args.length-1];
        try {
            String killConversionProcess = "taskkill /F /PID "+ conversionPID;
            Runtime runtime = Runtime.getRuntime();
            Process killProcess = runtime.exec(killConversionProcess);
            killProcess.waitFor();
            UpdateExecutor updateExecutor = new UpdateExecutor();
            updateExecutor.startUpdate();
        }
        catch (Exception e){
            ExceptionHandler.writeToExceptionFile(e);
        }
    }
}
