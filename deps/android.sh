#!/bin/bash
# Unpacks the aars that Maven copied to target/aars, merges their manifests into the app's and runs
# Debian's aapt to write R.java (app and library packages) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
SRC=../../src/main
TEST_AARS="monitor espresso-idling-resource"
rm -rf aar classes merged gen test-libs test-config assets && mkdir -p aar classes merged gen test-libs test-config/com/android/tools assets
libs=() res=() pkgs=()
for f in aars/*.aar; do
  name=$(basename "$f" .aar); dir=aar/$name
  unzip -qo "$f" -d "$dir"
  if [[ " $TEST_AARS " == *" ${name%-*} "* ]]; then cp "$dir/classes.jar" "test-libs/$name.jar"; continue; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  libs+=("$dir/AndroidManifest.xml")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# aapt v1 rejects <id name=.../> in lifecycle-runtime's values.
sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' aar/lifecycle-runtime-*/res/values/values.xml
(cd classes && jar cfM ../android-libs.jar .)
java -cp "$(cat merger.classpath)" com.android.manifmerger.Merger --main $SRC/AndroidManifest.xml \
  --libs "$(IFS=:; echo "${libs[*]}")" --property PACKAGE=com.bravoro.mytv --out merged/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M merged/AndroidManifest.xml -S $SRC/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
T=$(pwd)
cat > test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$T/merged/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.bravoro.mytv
PROPS
