#!/usr/bin/env bash
# Build step run by Maven before javac: unpacks the support library AARs (classes into
# target/classes, androidx.test's into target/test-classes), links the app's resources with
# theirs through Debian's aapt (R classes for the app and every library package) and points
# Robolectric at the linked apk.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked generated-sources/r classes test-classes/com/android/tools
res=()
packages=()
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in test-aar/*.aar; do
    unzip -p "$aar" classes.jar > aar-unpacked/test.jar
    unzip -qo aar-unpacked/test.jar -d test-classes
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -J generated-sources/r -F resources.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
echo "android_resource_apk=$PWD/resources.apk" > test-classes/com/android/tools/test_config.properties
