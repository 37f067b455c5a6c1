#!/usr/bin/env bash
# Turns the app's res/ and the unpacked AARs' res/ into R.java and the resource package that
# Robolectric reads. Unpacks the AARs that Maven copied to target/aar, and their classes into
# target/classes, where javac and the tests find them (Robolectric's own AARs into target/test-classes).
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar
gen=target/generated-sources/r
mkdir -p "$gen" target/classes
res=(-S src/main/res)
packages=()
for file in "$aar"/*.aar; do
  dir=${file%.aar}
  [ -f "$dir/AndroidManifest.xml" ] || unzip -qo "$file" -d "$dir"
  stamp=target/classes/.aar/$(basename "$dir")
  [ -f "$stamp" ] || { unzip -qo "$dir/classes.jar" -d target/classes && mkdir -p target/classes/.aar && touch "$stamp"; }
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # This aapt rejects <id name=…/> in values files: write them in the older <item type="id"> form.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
  fi
done
mkdir -p target/test-classes
for file in "$aar"/test/*.aar; do
  unzip -p "$file" classes.jar > target/aar/test/classes.jar
  unzip -qo target/aar/test/classes.jar -d target/test-classes
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_
