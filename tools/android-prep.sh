#!/bin/bash
set -euo pipefail
B="$(cd "${1:-.}" && pwd)"; APP_PKG="$2"
T="$B/target"; A="$T/aar"
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$A/x" "$A/res" "$A/r-first" "$A/stub-attrs.txt" "$T/generated-sources/r"
python3 "$B/tools/stage_sources.py" "$B" "$T/staged/java"
mkdir -p "$A/x" "$A/res" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_.]+' \
  | sed 's#.*android:attr/##' | sort -u > "$A/framework-attrs.txt"
RES_ARGS=(); PKGS=()
shopt -s nullglob
for f in "$A"/files/*.aar; do
  n=$(basename "$f" .aar); d="$A/x/$n"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$T/classes"
  done
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$B/tools/aar_res_fix.py" "$d/res" "$A/res/$n" "$A/framework-attrs.txt" "$A/stub-attrs.txt"
    RES_ARGS+=(-S "$A/res/$n")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
if [ -s "$A/stub-attrs.txt" ]; then   # android:x unknown to the API-29 framework -> local attr android_x
  mkdir -p "$A/res/_stubs/values"
  { echo '<resources>'; sort -u "$A/stub-attrs.txt" | sed 's/.*/  <attr name="android_&" format="reference|string|integer|float|boolean|color|dimension|fraction"\/>/'; echo '</resources>'; } \
    > "$A/res/_stubs/values/stub_attrs.xml"
  RES_ARGS+=(-S "$A/res/_stubs")
fi
EXTRA="$EXTRA:com.facebook:com.dorsalin.sdk"   # the code reads ids through these R classes too
mkdir -p "$A/r-first"                           # first link: which types exist, to pin the ids of tools/pinned-attrs.txt
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" -J "$A/r-first"
python3 "$B/tools/pin_ids.py" "$B" "$A/r-first/${APP_PKG//.//}/R.java" "$A/res/_public"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES_ARGS[@]}" -S "$A/res/_public" \
  -A "$B/src/main/assets" -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
