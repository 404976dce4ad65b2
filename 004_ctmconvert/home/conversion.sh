#!/bin/sh
# Starts the desktop program from HOME/bin/run (HOME is the folder of this script); the updater (036) runs it after an update.
cd "$(dirname "$0")/bin/run" && exec java -cp "../../lib/*" com.zaldetra.ctmconvert.Ctmconvert
