#!/usr/bin/env bash
# Stand-in for the scheduler installation's time zone mapping script (em-data-migration, run by its own Python),
# which is not part of this repository. With -map_and_generate it writes the time zone files folder the export
# passes on (-output=DIR): DIR/tz_mapping.json mapping this machine's time zone to itself.
set -eu
out=""; generate=""
for a in "$@"; do
  case "$a" in
    -map_and_generate) generate=1 ;;
    -output=*) out="${a#*=}" ;;
  esac
done
if [ -z "$generate" ] || [ -z "$out" ]; then echo "ERROR: -map_and_generate and -output=DIR are required"; exit 2; fi
mkdir -p "$out"
tz=$(cat /etc/timezone 2>/dev/null || echo UTC)
printf '{ "%s": "%s" }\n' "$tz" "$tz" > "$out/tz_mapping.json"
echo "Time zone files written to $out"
