#!/bin/bash
# Android resource step of the plain-Maven build; exec-maven-plugin runs it in generate-sources.
#   android-res.sh <basedir> <builddir> <extra-packages a:b> <framework-res.apk>
# In : src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional),
#      <builddir>/aar-files/main/*.aar  (compile/runtime aars, copied by maven-dependency-plugin)
#      <builddir>/aar-files/test/*.aar  (test-only aars, e.g. androidx.test:monitor for Robolectric)
# Out: <builddir>/generated-sources/r/**/R.java  (app package, extra packages, every aar package with an R.txt)
#      <builddir>/android/resources.ap_           (binary resources + manifest, for Robolectric)
#      <builddir>/generated-test-resources/robolectric/com/android/tools/test_config.properties
#      <builddir>/classes/       <- classes.jar (+ libs/*.jar) of every main aar
#      <builddir>/test-classes/  <- classes.jar (+ libs/*.jar) of every test aar
set -euo pipefail

BASE=$1
OUT=$2
EXTRA=${3:-}
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null 2>&1 || { echo "android-res.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
GEN=$OUT/generated-sources/r
ANDROID=$OUT/android
CFG=$OUT/generated-test-resources/robolectric/com/android/tools

rm -rf "$GEN"
mkdir -p "$GEN" "$ANDROID" "$CFG" "$OUT/classes" "$OUT/test-classes"

# unpack <aar> once into $OUT/aar/<scope>/<name>/, echo the directory
unpack() {
  local file=$1 dir=$OUT/aar/$2/$(basename "$1" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$file" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$file" -d "$dir"
    # aapt v1 does not know the <id name="x"/> shorthand that newer aars use: write it as an <item>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -type f -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

# library code -> the output directory javac/surefire already have on their class paths
extract_classes() {
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

shopt -s nullglob
# App resources first: for aapt v1 the first -S wins, later ones are overlays (--auto-add-overlay).
res_args=(-S "$BASE/src/main/res")
pkgs=$EXTRA
for file in "$OUT"/aar-files/main/*.aar; do
  aar=$(unpack "$file" main)
  extract_classes "$aar" "$OUT/classes"
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  # a library whose R.txt is not empty has code that may use <its package>.R
  if [ -s "$aar/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
for file in "$OUT"/aar-files/test/*.aar; do
  aar=$(unpack "$file" test)
  extract_classes "$aar" "$OUT/test-classes"
done

asset_dir=$BASE/src/main/assets
asset_args=()
if [ -d "$asset_dir" ]; then asset_args=(-A "$asset_dir"); else asset_dir=$ANDROID/assets; mkdir -p "$asset_dir"; fi

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${pkgs:+--extra-packages "$pkgs"} \
  -F "$ANDROID/resources.ap_"

# What the Android Gradle plugin writes for unitTests.includeAndroidResources = true;
# Robolectric reads com/android/tools/test_config.properties from the test classpath.
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$asset_dir
android_resource_apk=$ANDROID/resources.ap_
android_custom_package=$APP_PKG
PROPS
