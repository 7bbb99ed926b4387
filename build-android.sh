#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied into
# target/aar, puts their classes on the class path (main ones in target/classes, test ones in
# target/test-classes) and makes R and the resources apk with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
for scope in main test; do
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    mkdir -p "$out"
    find "$t/aar/$scope" -name '*.aar' 2>/dev/null | while read -r aar; do
        rel=${aar#"$t/aar/$scope/"}
        dir=$t/aar-unpacked/$scope/${rel//\//_}
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*'; fi
        done
    done
done

res=()
for dir in "$t"/aar-unpacked/main/*/res; do
    if [ -d "$dir" ]; then res+=(-S "$dir"); fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages android.support.v7.recyclerview:android.support.v7.cardview:android.support.constraint:android.support.compat:android.support.coordinatorlayout \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
