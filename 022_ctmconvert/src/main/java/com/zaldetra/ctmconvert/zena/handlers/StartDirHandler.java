/*
 * Prefixes a shell command with a change-directory step, choosing Windows or Unix syntax from the
 * form of the start directory. The inputs sit in static fields that the helpers read and rewrite
 * during each call.
 */
package com.zaldetra.ctmconvert.zena.handlers;

public class StartDirHandler {
    private static String startDir;
    private static String command;

    public static String addStartDirToCommand(String startDir, String command) {
        StartDirHandler.startDir = startDir;
        StartDirHandler.command = command;
        String commandWithStartDir = "";
        if (isWindows()) {
            commandWithStartDir = handleWindows();
        } else {
            commandWithStartDir = handleLinux();
        }
        return commandWithStartDir;
    }

    private static boolean isWindows() {
        // "C:\app" with "run.bat" becomes "cd /d C:\app && run.bat"; "/opt/app" with "run.sh"
        // becomes "cd /opt/app ; run.sh".
        return startDir.contains("\\") || startDir.matches("[A-Za-z]:.*");
    }

    private static String handleLinux() {
        return changeDirAndCommand("cd ", " ; ");
    }

    private static String changeDirAndCommand(String cd, String separtor) {
        // An empty start directory returns the command unchanged, and an empty command leaves only
        // the cd step, with no separator.
        if (!startDir.isEmpty()) {
            startDir = cd + startDir;
            if (!command.isEmpty()) {
                command = separtor + command;
            }
        }
        return startDir + command;
    }

    private static String handleWindows() {
        return changeDirAndCommand("cd /d ", " && ");
    }
}
