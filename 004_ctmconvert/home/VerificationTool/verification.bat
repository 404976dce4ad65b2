@echo off
rem Starts the verification CLI on CONFIG.json of this folder (the Verification menu runs it from HOME);
rem relative paths in CONFIG.json are read from this folder. The tool and its libraries are in HOME\lib\VerificationTool.
cd /d "%~dp0"
java -cp "..\lib\VerificationTool\*" com.zaldetra.ctmconvert.verification.cli.CommandLineInterfaceKt CONFIG.json
