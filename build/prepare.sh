#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
#  1. unpacks the AAR libraries that maven-dependency-plugin copied to target/aars: their classes go to
#     target/classes, their res/ folders (rewritten for Debian's aapt v1) to target/aar-res;
#  2. runs aapt over src/main/res and the libraries' res/ to make R (app and library packages) and the
#     resource package that Robolectric loads;
#  3. copies src/main/java, less the files named in build/not-built.txt, to target/src-main for the compilers;
#  4. writes the Robolectric test config.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-config/com/android/tools

stamp=$T/aars/.unpacked
if [ ! -f $stamp ] || [ "$(ls $T/aars/*.aar)" != "$(cat $stamp)" ]; then
  rm -rf $T/aar-res; mkdir -p $T/aar-res; : > $T/aar-packages
  for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    tmp=$(mktemp -d)
    unzip -qq -o "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -qq -o "$tmp/classes.jar" -d $T/classes
    for jar in "$tmp"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes; done
    if [ -f "$tmp/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && echo "$pkg" >> $T/aar-packages
    fi
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
      cp -r "$tmp/res" "$T/aar-res/$name"
      find "$T/aar-res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"\s*\/>/d' \
        -e 's# android:lStar="[^"]*"##g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
        -e 's#"@id/#"@+id/#g'
    fi
    rm -rf "$tmp"
  done
  ls $T/aars/*.aar > $stamp
fi

res_args=(-S src/main/res)
for d in $T/aar-res/*/; do res_args+=(-S "$d"); done
extra=$(sort -u $T/aar-packages | grep -v '^no\.brirotra\.planner$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r -F $T/resources.ap_ ${extra:+--extra-packages "$extra"}
# aapt v1 does not know android:lStar (API 31), so it was dropped above; androidx.core still reads the
# styleable index of it, which is the same slot as its own lStar attribute.
grep -rl 'int ColorStateListItem_lStar = ' $T/generated-sources/r | xargs -r sed -i -E \
  's#^(\s*)public static (final )?int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'
# The project keeps its own Manifest class.
rm -f $T/generated-sources/r/no/brirotra/planner/Manifest.java

rm -rf $T/src-main; mkdir -p $T/src-main
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > $T/all-sources
grep -v -e '^#' -e '^\s*$' build/not-built.txt | sed 's/\s*#.*$//' | sort -u > $T/not-built
comm -23 $T/all-sources $T/not-built | (cd src/main/java && xargs -d "\n" cp --parents -t ../../../$T/src-main)

cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=no.brirotra.planner
PROPS
