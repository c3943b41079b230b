#!/bin/bash
# Unpacks each AAR: its classes go into this module's jar, its res/ and manifest stay for aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*' || true
  # Kotlin finds a library's top-level functions through its module file
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true
done
# Debian's aapt predates the <id> tag that newer libraries use in values.xml
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
# nor does it take a format on a framework attribute inside a styleable (constraintlayout)
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<attr format="[a-z|]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} +
