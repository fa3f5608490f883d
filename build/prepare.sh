#!/usr/bin/env bash
# Runs in generate-sources: copies the sources that are in the build (all of src/main/java
# less build/excluded-sources.txt), unpacks the AARs that Maven copied to target/aars, and
# runs Debian's aapt once to make R and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# 1. Sources in the build.
rm -rf "$T/generated-sources/app" && mkdir -p "$T/generated-sources/app"
prefixes=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded-sources.txt | grep -v '^$' || true)
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') |
while read -r f; do
    skip=
    for p in $prefixes; do
        case "$f" in "$p"*) skip=1; break ;; esac
    done
    [ -n "$skip" ] || { mkdir -p "$T/generated-sources/app/$(dirname "$f")"; cp "src/main/java/$f" "$T/generated-sources/app/$f"; }
done

# 2. AARs: classes into target/classes (test-only ones into target/test-classes), res fixed for aapt v1.
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d="$T/aar/$name"
    if [ ! -e "$d/.done" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        case "$name" in androidx.test.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        # flexible-adapter's classes are marked for Java 21 though their bytecode uses nothing past
        # Java 7; the tests run on Java 17, so such marks are lowered to Java 17's (61).
        python3 - "$out" <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            with open(os.path.join(root, f), 'r+b') as c:
                head = c.read(8)
                if (head[6] << 8 | head[7]) > 61:
                    c.seek(6)
                    c.write(bytes([0, 61]))
PY
        if [ -d "$d/res" ]; then
            find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e '/<declare-styleable/,/<\/declare-styleable>/ { s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g; s#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g }' {} +
            find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$d/.done"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
packages+=(com.oh.ad.core com.oh.ad.maxadapter com.oh.app.common)
extra=$(IFS=:; echo "${packages[*]}")

# 3. aapt: R for com.oh.app and every extra package, and the resource APK for Robolectric.
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -S src/main/res "${res_args[@]}" "${assets[@]}" -J "$T/generated-sources/r" \
    --custom-package com.oh.app --extra-packages "$extra" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.oh.app
CONF
