#!/usr/bin/env bash
# Stand-in for the scheduler installation's EM data import script (em-data-migration, run by its own Python), which
# is not part of this repository. It checks its arguments and the package, and records each call in
# import_calls.log next to the package (the real script loads the EM data into the tenant).
set -eu
url=""; token=""; package=""
for a in "$@"; do
  case "$a" in
    --tenant_aapi_url=*) url="${a#*=}" ;;
    --aapi_token=*) token="${a#*=}" ;;
    --export_file_location=*) package="${a#*=}" ;;
  esac
done
if [ -z "$url" ] || [ -z "$token" ] || [ ! -f "$package" ]; then echo "ERROR: --tenant_aapi_url, --aapi_token and an existing --export_file_location are required"; exit 2; fi
tar -tzf "$package" | grep -q '^em/EMExportForSaaS.tar.gz$' || { echo "ERROR: $package holds no em/EMExportForSaaS.tar.gz"; exit 3; }
calls="$(dirname "$package")/import_calls.log"
echo "$(date -u +%FT%TZ) $url $(printf '%s ' "$@" | sed 's/--aapi_token=[^ ]*/--aapi_token=****/')" >> "$calls"
echo "EM data of $package imported to $url"
