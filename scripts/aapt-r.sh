#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: AAR classes into target/classes, then R.java for the
# app and every library package, and the binary resource apk that Robolectric reads.
# Usage: scripts/aapt-r.sh <target dir> <R source dir>
set -euo pipefail
target=$1; rsrc=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$rsrc" "$target/test-classes/com/android/tools"

# Each AAR unpacked once; its classes (and libs/) onto the classpath
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -q -o "$file" -d "$dir"; }
done
for aar in "$target"/aars/*/; do
  stamp="$aar/.unpacked"
  [ -f "$stamp" ] && continue
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -o -q "$jar" -d "$target/classes" -x 'module-info.class' 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  done
  touch "$stamp"
done

# App resources first, then each AAR's; the same R goes to every package that imports one
res_args=(-S "$root/src/main/res")
pkgs=(com.telviren.idg.sdk com.an.biometric com.chaos.view com.handmark.pulltorefresh.library com.aretha.slidemenu com.brinotia.MTS.core)
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'vn.brinotia.bvsc.mts' | paste -sd: -)

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$rsrc"; mkdir -p "$rsrc"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -J "$rsrc" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=vn.brinotia.bvsc.mts
PROPS
