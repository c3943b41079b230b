#!/bin/bash
# Starts the app as the OS would, under Robolectric, with the stand-in server of stubs/server running:
#   ./start.sh [--deeplink URI] [INPUT...]
# INPUT: UP DOWN LEFT RIGHT ENTER BACK, text:abc, wait:SECONDS, screen, broadcast:ACTION[:key=value,...] (123L: a long)
# Prints the screen's visible texts (the focused view marked >) and writes app/target/screen.png.
set -e
cd "$(dirname "$0")"
deeplink=""
if [ "$1" = "--deeplink" ]; then deeplink="$2"; shift 2; fi
[ -f app/target/classes/com/quavolor/hayu/R.class ] || mvn -B -q install -DskipTests
mvn -B -q -pl app test-compile
mvn -B -q -pl app surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.input="$*" -Dstart.deeplink="$deeplink" -Dstart.png="$PWD/app/target/screen.png" \
  -DtrimStackTrace=false -Dsurefire.useFile=false | grep --line-buffered -v '^\[INFO\]' || true
