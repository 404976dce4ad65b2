#!/usr/bin/env bash
# Stand-in for the scheduler installation's Workload Archive export script (em-data-migration, run by its own
# Python), which is not part of this repository. It checks its arguments and writes the archive folder the import
# takes: <output-dir>/workload_archive/archive.properties with the archive database it names.
set -eu
out=""; props=""
for a in "$@"; do
  case "$a" in
    --output-dir=*) out="${a#*=}" ;;
    --host=*|--port=*|--database=*|--user=*) props="$props${a#--}"$'\n' ;;
  esac
done
if [ -z "$out" ]; then echo "ERROR: --output-dir is required"; exit 2; fi
mkdir -p "$out/workload_archive"
printf '%sexported=%s\n' "$props" "$(date -u +%FT%TZ)" > "$out/workload_archive/archive.properties"
echo "Workload Archive exported to $out/workload_archive"
