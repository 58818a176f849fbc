#!/usr/bin/env bash
# The resource step of the Maven build (generate-sources): unpacks the AARs that the
# dependency plugin copied to target/aars, then runs Debian's aapt once for the R classes of
# the app and of every support package, and for the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    # Robolectric's own AARs are test code; the support libraries are the app's
    case "$(basename "$dir")" in
        androidx.test.*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
gen="$target/generated-sources/r"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$gen" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.mivorio.dev623845.app703658
PROPERTIES
