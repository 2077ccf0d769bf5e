#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into <build>/aars (classes into <build>/classes, the test
# monitor's into <build>/test-classes) and compiles src/main/res with every AAR's res in one aapt
# run: the R classes go to <build>/generated-sources/r, the resource package to <build>/resources.ap_.
set -e
B=$1
cd "$(dirname "$0")"
rm -rf "$B/aar" "$B/assets" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes" "$B/assets" "$B/generated-sources/r"
cp -r src/main/assets/. "$B/assets/" 2>/dev/null || true
res=() pkgs=()
for a in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$a" .aar)"
  unzip -q -o "$a" -d "$d"
  out="$B/classes"
  case "$a" in */monitor-*) out="$B/test-classes";; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out"
  done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$B/assets/"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A "$B/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$B/resources.ap_"
