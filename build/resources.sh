#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
# - unpacks the AARs that maven-dependency-plugin copied to target/aars and target/test-aars,
#   and puts their classes.jar (and libs/*.jar) into target/classes or target/test-classes;
# - rewrites <id name="x"/> in the AARs' values files to <item type="id" name="x"/>,
#   which aapt v1 accepts;
# - runs aapt on the app's resources and the AARs' resources: R.java for the app and for
#   every AAR package into target/generated-sources/r, the resource package into
#   target/resources.ap_;
# - writes com/android/tools/test_config.properties, through which Robolectric finds them.
set -euo pipefail

base=$(pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r

rm -rf "$target/aar-unpacked" "$gen"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$gen"

# unpack AAR_FILE CLASSES_DIR
unpack() {
    local dir=$target/aar-unpacked/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qq -o "$jar" -d "$2"
        fi
    done
}

for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

res_dirs=()
[ -d "$base/src/main/res" ] && res_dirs+=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        for f in "$dir"/res/values*/*.xml; do
            [ -f "$f" ] && sed -i 's|<id name=|<item type="id" name=|g' "$f"
        done
        res_dirs+=(-S "$dir/res")
    fi
    # An AAR whose R.txt lists resources has classes that use its own R class.
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

args=(package -f --auto-add-overlay
      -M "$manifest" -I "$framework" "${res_dirs[@]}"
      -m -J "$gen" -F "$target/resources.ap_")
if [ -d "$base/src/main/assets" ]; then
    args+=(-A "$base/src/main/assets")
fi
if [ ${#packages[@]} -gt 0 ]; then
    args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt "${args[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.telriro
PROPS
