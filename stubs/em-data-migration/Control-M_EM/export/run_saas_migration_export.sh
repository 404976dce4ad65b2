#!/usr/bin/env bash
# Stand-in for the scheduler installation's EM data export script (em-data-migration, run by its own Python), which
# is not part of this repository. It checks its arguments and writes what the migration tool reads back:
# <export_file_location>/ctm-package.tar.gz holding em/EMExportForSaaS.tar.gz, whose EMExportForSaaS/data/*.exp
# files start with "NR <table> <rows>" lines up to "DATA :".
set -eu
out=""; url=""; user=""
for a in "$@"; do
  case "$a" in
    --export_file_location=*) out="${a#*=}" ;;
    --aapi_url=*) url="${a#*=}" ;;
    --aapi_credentials=*) user="${a#*=}"; user="${user%%/*}" ;;
  esac
done
if [ -z "$out" ] || [ -z "$url" ]; then echo "ERROR: --export_file_location and --aapi_url are required"; exit 2; fi
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
mkdir -p "$work/EMExportForSaaS/data" "$work/package/em" "$out"
printf 'NR EXPORT_INFO 1\nDATA :\nexported from %s by %s on %s\n' "$url" "$user" "$(date -u +%FT%TZ)" > "$work/EMExportForSaaS/data/em_export.exp"
tar -czf "$work/package/em/EMExportForSaaS.tar.gz" -C "$work" EMExportForSaaS
tar -czf "$out/ctm-package.tar.gz" -C "$work/package" em
echo "EM data exported to $out/ctm-package.tar.gz"
