#!/usr/bin/env bash
# Puts the AARs that Maven resolved on the class path and makes R with Debian's aapt.
# Reads target/aars.txt (maven-dependency-plugin:list); writes target/classes, target/test-classes,
# target/generated-sources/r, target/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(dirname "$target")
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=() packages=com.pritarel.base
while read -r line; do
    case "$line" in *:aar:*) ;; *) continue ;; esac
    IFS=: read -r group artifact _ version scope file <<< "$line"
    file=${file%% *}
    dir="$target/aars/$group-$artifact-$version"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    fi
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" != test ]; then
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done < "$target/aars.txt"

asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${res_args[@]}" "${asset_args[@]}" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pritarel.air_doctor
PROPS
