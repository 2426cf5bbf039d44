#!/usr/bin/env bash
# Installs Debian's memcached package when it is missing, and starts memcached on
# 127.0.0.1:11211 unless one already answers there.
set -e
if ! command -v memcached >/dev/null; then
  sudo=$([ "$(id -u)" = 0 ] || echo sudo)
  $sudo apt-get update -qq
  $sudo apt-get install -y -qq memcached >/dev/null
fi
up() { (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null; }
if ! up; then
  memcached -d -l 127.0.0.1 -p 11211 -u "$(id -un)"
  for _ in 1 2 3 4 5 6 7 8 9 10; do up && exit 0; sleep 0.5; done
  echo "memcached did not start" >&2; exit 1
fi
