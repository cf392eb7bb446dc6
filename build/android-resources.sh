#!/bin/bash
# Unpacks the AAR dependencies Maven resolved (it puts none on a class path): their classes go to
# target/classes (test-only ones to target/test-classes), their res/ and assets/ to aapt, which
# makes R for the app and each library, and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/aapt $T/android $T/test-config $T/assets
mkdir -p $T/aar $T/generated-sources/aapt $T/android $T/classes $T/test-classes $T/assets \
  $T/test-config/com/android/tools
main=$(tr ':' '\n' < $T/aars-main.txt | sed '/^$/d')
test=$(tr ':' '\n' < $T/aars-test.txt | sed '/^$/d')
res_args=()
packages=()
n=0
unpack() { # aar, classes folder
  local dir=$T/aar/$n
  n=$((n + 1))
  mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # first AAR in Maven order wins a duplicate class, as on a class path
    unzip -qq -n "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." $T/assets/; fi
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
}
for aar in $main; do unpack "$aar" $T/classes; done
for aar in $test; do
  grep -qxF "$aar" <<< "$main" || unpack "$aar" $T/test-classes
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A $T/assets -J $T/generated-sources/aapt \
  -F $T/android/resources.ap_ --extra-packages "$extra"
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=net.weltenix.meet
PROPS
