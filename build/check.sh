#!/usr/bin/env bash
# Development aid: compiles ALL sources (excluded ones too) with javac into a scratch dir and
# prints errors, so that several people can check their own files while others are still broken.
# Usage: build/check.sh [scratch-dir] ; needs one `mvn generate-sources` run first (target/aar).
set -uo pipefail
cd "$(dirname "$0")/.."
O=${1:-/tmp/check-$$}; rm -rf "$O"; mkdir -p "$O/r" "$O/classes" "$O/gen"
res=() pkgs=(com.mitanix.g3.yuanyires com.mitanix.g3.widget cn.leancloud.chatkit)
for d in target/aar/*/; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$O/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" > "$O/aapt.log" 2>&1 \
  || { echo "AAPT FAILED:"; cat "$O/aapt.log"; }
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find src/main/java stubs/android "$O/r" -name '*.java' 2>/dev/null | grep -v 'com/igexin/push/core/c/' | grep -v -e LoginMainAty_ViewBinding -e RegisterStepAty_ViewBinding -e DailyAwardsAty_ViewBinding > "$O/srcs.txt"
GP="$HOME/.m2/repository/com/github/bumptech/glide"
# GlideApp comes from glide's processor over the app's @GlideModule; generate it first, alone.
javac -nowarn -encoding UTF-8 -proc:only -processorpath "$GP/compiler/4.9.0/compiler-4.9.0.jar:$GP/annotations/4.9.0/annotations-4.9.0.jar" \
  -s "$O/gen" -d "$O/classes" -cp "target/classes:$(cat target/cp.txt)" src/main/java/com/drabetor/english/busiz/glide/*.java > "$O/glide.log" 2>&1
find "$O/gen" -name '*.java' >> "$O/srcs.txt"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$O/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$O/srcs.txt" > "$O/javac.log" 2>&1
echo "errors: $(grep -c ': error:' "$O/javac.log")  (log: $O/javac.log)"
