#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of the unpacked AARs on the class
# path, links the app's and the libraries' resources with Debian's aapt (R.java for the app and for
# every library package, plus the resources APK) and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"                # project root
target="$base/target"
aars="$target/aar"
gen="$target/generated-sources/r"
frameworkRes=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/test-classes/com/android/tools" "$gen"

resArgs=()
packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; fi
  dest="$target/classes"
  case "$name" in androidx.test*) dest="$target/aar-test-classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resArgs+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resArgs[@]}" \
  -A "$base/src/main/assets" \
  -I "$frameworkRes" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/hollow-resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/hollow-resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ralvovio.hollow
PROPS
