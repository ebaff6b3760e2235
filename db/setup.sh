#!/usr/bin/env bash
# Installs PostgreSQL when missing, starts it, creates the role and the administration (tlma) and
# runtime (tlmr) databases, and loads their schemas anew.
set -e
cd "$(dirname "$0")/.."
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
version=$(ls /usr/lib/postgresql/*/bin/postgres | sort -V | tail -1 | cut -d/ -f5)
[ -d "/etc/postgresql/$version/main" ] || pg_createcluster "$version" main >/dev/null
# A server that the machine is still starting or stopping, or a lock file left by one that was
# killed, refuses connections for a while: wait until one accepts them.
for i in $(seq 60); do
  pg_isready -q && break
  pg_ctlcluster "$version" main status >/dev/null || pg_ctlcluster "$version" main start || true
  sleep 1
done
pg_isready
as_postgres() { su postgres -c "psql -qAt -c \"$1\""; }
[ "$(as_postgres "select 1 from pg_roles where rolname='tlmsrv'")" = 1 ] \
  || as_postgres "create role tlmsrv login password 'tlmsrv'"
for db in tlma tlmr; do
  [ "$(as_postgres "select 1 from pg_database where datname='$db'")" = 1 ] \
    || as_postgres "create database $db owner tlmsrv"
done
export PGPASSWORD=tlmsrv PGOPTIONS='-c client_min_messages=warning'
psql -q -v ON_ERROR_STOP=1 -h localhost -U tlmsrv -d tlma -f src/main/sql/adm.sql
psql -q -v ON_ERROR_STOP=1 -h localhost -U tlmsrv -d tlmr -f src/main/sql/rtm.sql
