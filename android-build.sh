#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars,
# puts their classes on the class path, makes R with Debian's aapt and writes Robolectric's
# test_config.properties.
set -euo pipefail
out=target
rm -rf $out/aar && mkdir -p $out/aar $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=() pkgs=()
for aar in $(find $out/aars -name '*.aar' | sort); do
    dir=$out/aar/${aar#$out/aars/}
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */androidx/*) unzip -qo "$dir/classes.jar" -d $out/test-classes ;;
        *)
            unzip -qo "$dir/classes.jar" -d $out/classes
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
            ;;
    esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
EOF
