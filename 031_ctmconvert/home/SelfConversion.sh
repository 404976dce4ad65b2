#!/bin/sh
# Starts the self-conversion server from HOME/bin/run (HOME is the folder of this script); the updater (036) runs it after an update.
cd "$(dirname "$0")/bin/run" && exec java -cp "../../lib/SelfConversion/*" com.zaldetra.ctmconvert.App
