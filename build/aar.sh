#!/usr/bin/env bash
# Puts the AARs that Maven copied under target/aar on the class path and gives their res/ to aapt:
# each AAR's classes go to target/classes (test-only ones to target/test-classes), one aapt run
# makes R for the app and every library and the resource apk, and Robolectric is told where it is.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/unpacked"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for kind in main test; do
  for aar in "$t"/aar/"$kind"/*/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$t/aar/unpacked/$name" ] && continue
    dir="$t/aar/unpacked/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    dest="$t/classes"; [ "$kind" = test ] && dest="$t/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
    done
    if [ "$kind" = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.fenbemex.petcommunication
PROPS
