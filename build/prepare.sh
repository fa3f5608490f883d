#!/usr/bin/env bash
# Runs in generate-sources: copies the sources that are in the build (all of src/main/java
# less build/excluded-sources.txt), unpacks the AARs that Maven copied to target/aars, and
# runs Debian's aidl and protoc for generated sources and aapt once to make R and
# target/resources.ap_ for Robolectric.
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

# 1b. AIDL interfaces (src/main/aidl, Debian's aidl) as Java beside the sources; parcelable
# declarations only serve as imports.
aidl_files=$(grep -rL '^parcelable' --include='*.aidl' src/main/aidl 2>/dev/null || true)
[ -z "$aidl_files" ] || aidl --lang=java -I src/main/aidl -o "$T/generated-sources/app" $aidl_files

# 1b'. Protobuf messages (src/main/proto, Debian's protoc) as Java beside the sources.
protos=$(find src/main/proto -name '*.proto' 2>/dev/null || true)
[ -z "$protos" ] || protoc -I src/main/proto --java_out="$T/generated-sources/app" $protos

# 1c. Native stand-ins (stubs/native/NAME.c) as target/native/libNAME.so, on the tests' java.library.path.
mkdir -p "$T/native"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in stubs/native/*.c; do
    [ -e "$c" ] || continue
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c"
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
            # flexible-adapter's served AARs hold Java 21 class files (version 65); its source
            # predates Java 17, so marked 61 they load on the Java 17 that runs the tests.
            [ -e "$jar" ] && unzip -Z1 "$jar" | grep '\.class$' | (cd "$out" && xargs -r perl -0777 -pi -e \
                'substr($_, 6, 2) = pack("n", 61) if unpack("n", substr($_, 6, 2)) > 61') || true
        done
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
