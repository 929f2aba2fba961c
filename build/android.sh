#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs (classes onto the class path, res rewritten for Debian's aapt v1),
# then has aapt make R for the app and every library package, and the resource APK that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
mkdir -p "$aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"
packages=()
resdirs=()
for file in "$target"/aars/*.aar; do
    name=$(basename "$file" .aar)
    dir=$aar/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$file" -d "$dir"
        # Robolectric's own test AARs go on the test class path only.
        case $name in monitor-*|espresso-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
        # Material's datepicker stays out: the parcel code's stand-ins take those names.
        skip=('META-INF/*'); case $name in material-*) skip+=('com/google/android/material/datepicker/*') ;; esac
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x "${skip[@]}"
        if [ -d "$dir/res" ]; then
            rm -rf "$dir"/res/*-v3[0-9]*
            find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
                's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g;
                 s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
            find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
    -F "$target/resources.ap_" -S "$base/src/main/res" "${resdirs[@]}" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.otgbrow.files
PROPS
