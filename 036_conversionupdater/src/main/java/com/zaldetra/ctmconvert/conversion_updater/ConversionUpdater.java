/*
 * Entry point of the updater: forcibly ends the running tool whose pid is given, waits for it to
 * exit, then runs the whole download-and-install flow, writing any failure to the exception file.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

public class ConversionUpdater {


    /**
     * The last argument should be the pid of the app which needs to be killed
     * @param args arguments
     */
    @SuppressWarnings("Duplicates")
    public static void main(String[] args) {
        // Read outside the try, so empty args throws here unlogged; a non-numeric pid fails in
        // parseLong and is logged, and an unknown pid just skips the kill.
        String conversionPID = args[args.length-1];
        try {
            // Ends the process by id on Windows and Linux alike, and waits until it has ended
            ProcessHandle.of(Long.parseLong(conversionPID)).ifPresent(conversionProcess -> {
                conversionProcess.destroyForcibly();
                conversionProcess.onExit().join();
            });
            UpdateExecutor updateExecutor = new UpdateExecutor();
            updateExecutor.startUpdate();
        }
        catch (Exception e){
            ExceptionHandler.writeToExceptionFile(e);
        }
    }
}
