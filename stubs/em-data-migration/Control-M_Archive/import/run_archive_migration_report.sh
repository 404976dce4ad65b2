#!/usr/bin/env bash
# Stand-in for the scheduler installation's Workload Archive import report script (em-data-migration, run by its
# own Python), which is not part of this repository. It lists the imports the import stand-in recorded (in
# $WORKLOAD_ARCHIVE_STANDIN_DIR) for the tenant in the last --report_history_days days.
set -eu
url=""; days=""
for a in "$@"; do
  case "$a" in
    --tenant_aapi_url=*) url="${a#*=}" ;;
    --report_history_days=*) days="${a#*=}" ;;
  esac
done
if [ -z "$url" ] || ! [ "$days" -ge 0 ] 2>/dev/null; then echo "ERROR: --tenant_aapi_url and a number of --report_history_days are required"; exit 2; fi
since=$(( $(date -u +%s) - days * 86400 ))
log="${WORKLOAD_ARCHIVE_STANDIN_DIR:-/tmp/workload-archive-standin}/imports.log"
count=0
if [ -f "$log" ]; then
  while read -r time tenant folder; do
    if [ "$tenant" = "$url" ] && [ "$time" -ge "$since" ]; then
      echo "$(date -u -d "@$time" +%FT%TZ) imported $folder"; count=$((count + 1))
    fi
  done < "$log"
fi
echo "Workload Archive imports to $url in the last $days days: $count"
