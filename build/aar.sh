#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to <build dir>/aar (aar-test for the tests' own), puts its
# classes on the class path (<build dir>/classes, test-classes) and runs aapt once: R.java for the
# app and each AAR package, and the resource file that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
rm -rf "$T/generated-sources/annotations"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=(com.mitanix.g3.yuanyires com.mitanix.g3.widget cn.leancloud.chatkit)
unpack() { # aar, class dir
  local d="${1%.aar}"
  [ -d "$d" ] || unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qqo "$j" -d "$2" || [ $? -eq 11 ]; }; done
  return 0
}
for a in "$T"/aar-test/*.aar; do unpack "$a" "$T/test-classes"; done
for a in "$T"/aar/*.aar; do
  unpack "$a" "$T/classes"; d="${a%.aar}"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.drabetor.english
P
