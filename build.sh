#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests. Installs Debian's aapt and framework-res.apk first
# when one of them is missing. Extra arguments go to Maven (e.g. ./build.sh -Pall compile).
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -x /usr/bin/aapt ] || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO="sudo"
  $SUDO apt-get update -q
  $SUDO apt-get install -y -q aapt android-framework-res
fi
if [ $# -eq 0 ]; then set -- verify; fi
exec mvn -q -B "$@"
