#!/bin/sh
# Stand-in for the scheduler's EM database: starts a local PostgreSQL (Debian's) on 127.0.0.1, creates the
# database emdb with the user emuser/empass, loads schema.sql and then sample.sql (the rows the runs and tests use).
# Usage: stubs/em-db/start.sh [stop]   - settings: EMDB_PORT (55432), EMDB_DIR (/tmp/em-db).
# Connect the tools with -Dctmem.db.url=jdbc:postgresql://127.0.0.1:55432/emdb -Dctmem.db.user=emuser -Dctmem.db.password=empass
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
PORT=${EMDB_PORT:-55432}
DIR=${EMDB_DIR:-/tmp/em-db}
BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
# initdb and postgres refuse to run as root: run them as the postgres user then
AS=""
[ "$(id -u)" = 0 ] && AS="runuser -u postgres --"
if [ "$1" = stop ]; then
  $AS "$BIN/pg_ctl" -D "$DIR/data" -m fast stop
  exit 0
fi
if [ -f "$DIR/data/postmaster.pid" ] && $AS "$BIN/pg_ctl" -D "$DIR/data" status >/dev/null 2>&1; then
  $AS "$BIN/pg_ctl" -D "$DIR/data" -m fast stop
fi
rm -rf "$DIR"
mkdir -p "$DIR"
[ -n "$AS" ] && chown postgres "$DIR"
$AS "$BIN/initdb" -D "$DIR/data" -U postgres --auth-local=trust --auth-host=scram-sha-256 -E UTF8 >"$DIR/initdb.log"
$AS "$BIN/pg_ctl" -D "$DIR/data" -l "$DIR/server.log" -w \
  -o "-c listen_addresses=127.0.0.1 -p $PORT -k $DIR" start
PSQL="$AS $BIN/psql -h $DIR -p $PORT -U postgres -v ON_ERROR_STOP=1 -q"
$PSQL -c "CREATE USER emuser PASSWORD 'empass'" -c "CREATE DATABASE emdb OWNER emuser"
$PSQL -U emuser -d emdb < "$HERE/schema.sql"
$PSQL -U emuser -d emdb < "$HERE/sample.sql"
echo "EM database stand-in: jdbc:postgresql://127.0.0.1:$PORT/emdb (emuser/empass)"
