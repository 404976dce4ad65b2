#!/bin/sh
# Starts the verification CLI on CONFIG.json of this folder (the Verification menu runs it from HOME);
# relative paths in CONFIG.json are read from this folder. The tool and its libraries are in HOME/lib/VerificationTool.
cd "$(dirname "$0")" || exit 1
exec java -cp "../lib/VerificationTool/*" com.zaldetra.ctmconvert.verification.cli.CommandLineInterfaceKt CONFIG.json
