#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars, puts their
# classes in target/classes, makes R for the app and every AAR and the resource APK with one aapt
# run, and writes the test_config.properties through which Robolectric reads that APK.
set -euo pipefail
cd "$(dirname "$0")"
apk=$PWD/target/app.ap_
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=(); pkgs=()
for f in target/aars/*.aar; do
  aar=${f%.aar}
  [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$aar/res" ] || continue
  # Debian's aapt rejects <id name=".."/> in values; the same id as an item it takes.
  find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
  res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n' \
  "$apk" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" com.pririlia.connect.monster.casual.release \
  > target/test-classes/com/android/tools/test_config.properties
