#!/usr/bin/env bash
# Unpacks the AAR/apklib dependencies that Maven copied to target/aar and target/test-aar, puts their classes
# on the class path (target/classes, target/test-libs) and runs Debian's aapt to make R and the resources apk.
set -euo pipefail
root=$PWD
T=target
mkdir -p $T/libs $T/classes $T/test-libs $T/generated-sources/r
unpack() { # archive, folder
    [ -d "$2" ] || { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }
}
res_args=(); packages=()
for f in $T/aar/*; do
    d=$T/libs/$(basename "$f")
    unpack "$root/$f" "$d"
    [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$root/$d/classes.jar")
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "$root/$j"); done
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $T/classes/META-INF
for f in $T/test-aar/*; do
    d=$T/libs/$(basename "$f")
    unpack "$root/$f" "$d"
    [ -f "$d/classes.jar" ] && (cd $T/test-libs && jar xf "$root/$d/classes.jar")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
