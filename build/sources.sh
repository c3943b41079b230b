#!/bin/bash
# Links every file of src/main/java into app/target/sources, less those that build/excluded.txt names
# (a path, or a folder ending in /, relative to src/main/java): the files that don't compile yet.
# The stand-ins for unserved SDKs in stubs/sdk are linked in too.
set -e
cd "$(dirname "$0")/.."
T=${1:-app/target}
out=$T/sources
rm -rf "$out"; mkdir -p "$out"
grep -vE '^\s*(#|$)' build/excluded.txt > $T/excluded.list || true
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | sort |
  awk 'FILENAME==ARGV[1] { ex[++n]=$0; next } { for (i=1;i<=n;i++) { e=ex[i]; if ($0==e || (substr(e,length(e))=="/" && index($0,e)==1)) next } print }' $T/excluded.list - |
  while read -r f; do mkdir -p "$out/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$out/$f"; done
[ -d stubs/sdk ] && (cd stubs/sdk && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') |
  while read -r f; do mkdir -p "$out/$(dirname "$f")"; ln -s "$PWD/stubs/sdk/$f" "$out/$f"; done
true
