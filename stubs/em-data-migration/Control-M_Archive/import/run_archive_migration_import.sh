#!/usr/bin/env bash
# Stand-in for the scheduler installation's Workload Archive import script (em-data-migration, run by its own
# Python), which is not part of this repository. It checks its arguments and the exported archive folder, and adds
# the import to imports.log in $WORKLOAD_ARCHIVE_STANDIN_DIR (default /tmp/workload-archive-standin), which the
# report stand-in reads.
set -eu
url=""; token=""; folder=""
for a in "$@"; do
  case "$a" in
    --tenant_aapi_url=*) url="${a#*=}" ;;
    --aapi_token=*) token="${a#*=}" ;;
    --export_files_folder=*) folder="${a#*=}" ;;
  esac
done
if [ -z "$url" ] || [ -z "$token" ]; then echo "ERROR: --tenant_aapi_url and --aapi_token are required"; exit 2; fi
[ -f "$folder/archive.properties" ] || [ -f "$folder/workload_archive/archive.properties" ] || { echo "ERROR: $folder holds no exported Workload Archive"; exit 3; }
dir="${WORKLOAD_ARCHIVE_STANDIN_DIR:-/tmp/workload-archive-standin}"; mkdir -p "$dir"
echo "$(date -u +%s) $url $folder" >> "$dir/imports.log"
echo "Workload Archive $folder imported to $url"
