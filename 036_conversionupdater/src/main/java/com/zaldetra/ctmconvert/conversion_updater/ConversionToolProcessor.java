package com.zaldetra.ctmconvert.conversion_updater;

import java.io.IOException;

public class ConversionToolProcessor {

    public Process executeConversion() throws IOException {
        return execute("\\conversion.bat");
    }

    public Process executeSelfConversion() throws IOException {
        return execute("\\SelfConversion.bat");
    }

    private Process execute(String command) throws IOException {
        return new ProcessBuilder(UpdaterGlobals.HOME_DIR + command).start();
    }
}
