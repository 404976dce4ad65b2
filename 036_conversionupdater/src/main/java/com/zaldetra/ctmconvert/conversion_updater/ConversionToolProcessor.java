/*
 * Starts the tool's launch script from UpdaterGlobals.HOME_DIR as a separate process and returns
 * it without waiting for it to end.
 */
package com.zaldetra.ctmconvert.conversion_updater;

import com.zaldetra.ctmconvert.common.Globs;

import java.io.IOException;

public class ConversionToolProcessor {

    public Process executeConversion() throws IOException {
        return execute("\\conversion.bat");
    }

    public Process executeSelfConversion() throws IOException {
        return execute("\\SelfConversion.bat");
    }

    private Process execute(String command) throws IOException {
        // Elsewhere than on Windows the start script beside the .bat is the .sh of the same name
        if (!"\\".equals(Globs.DIRSEP)) {
            // For example "\conversion.bat" becomes "/conversion.sh" before being appended to
            // HOME_DIR.
            command = command.replace('\\', '/').replace(".bat", ".sh");
        }
        return new ProcessBuilder(UpdaterGlobals.HOME_DIR + command).start();
    }
}
