#!/usr/bin/env bash
# Build step run by Maven before compiling (see pom.xml):
#  1. copies src/main/java, less the files named in build-excludes.txt, to target/included-src;
#  2. unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes;
#  3. links src/main/res with the AARs' res through aapt: R.java for every package that the code
#     imports R from, and target/app.ap_ with the test_config.properties that Robolectric reads;
#  4. builds the JNI stand-ins of stubs/native into target/native.
set -euo pipefail
base=$1; target=$2; excludes=$3; frameworkres=$4

# 1. sources
rm -rf "$target/included-src"; mkdir -p "$target/included-src"
tar -C "$base/src/main/java" --exclude-from="$excludes" -cf - . | tar -C "$target/included-src" -xf -

# 2. AAR classes
mkdir -p "$target/classes"
stamp="$target/aar/.unpacked"
aarsig="kt-modules jetify $(ls -l --time-style=+%s "$target"/aar-files/ | md5sum)"   # unpack again when an AAR changes
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$aarsig" ] || [ ! -d "$target/aar-classes" ]; then
  rm -rf "$target/aar" "$target/aar-classes"
  for a in "$target"/aar-files/*.aar; do
    d="$target/aar/$(basename "$a" .aar)"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  done
  # aapt (v1) reads neither <id name=".."/> nor a format on a framework attr: say them its way
  find "$target/aar" -path '*/res/values*/*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  for d in "$target"/aar/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && (cd "$target/classes" && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
      # Kotlin does not read nested classes from its own output dir: it gets this copy first
      [ -f "$j" ] && (mkdir -p "$target/aar-classes" && cd "$target/aar-classes" && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.kotlin_module' 2>/dev/null || true)
      # two AARs may ship the same META-INF/NAME.kotlin_module (core.kotlin_module): keep each one
      for m in $( [ -f "$j" ] && unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null ); do
        unzip -p "$j" "$m" > "$target/aar-classes/META-INF/$(basename "$d")_$(basename "$m")"
      done
    done
  done
  # SmartRefreshLayout's AARs are built against the old support library: name AndroidX instead
  java "$base/build-tools/Jetify.java" "$target/classes/com/scwang" "$target/aar-classes/com/scwang"
  echo "$aarsig" > "$stamp"
fi

# test-only AARs (Robolectric's androidx.test ones): their classes go to target/test-classes
mkdir -p "$target/test-classes"
for a in "$target"/aar-test-files/androidx.test.*.aar; do
  [ -f "$a" ] || continue
  t=$(mktemp -d); (cd "$t" && unzip -qo "$a" classes.jar 2>/dev/null && cd "$target/test-classes" && unzip -qo "$t/classes.jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true); rm -rf "$t"
done

# 3. resources
packages=cn.galsalor.classinsdk:cn.galsalor.component.basic:com.sylavia.lily_base:com.sylavia.lily_login:com.sylavia.lily_home:com.sylavia.lily_mine:com.sylavia.lily_study:cn.galsalor.liveroom:cn.galsalor.commonview:cn.galsalor.common:com.bilibili.boxing:io.github.rockerhieu.emojicon
resargs=(-S "$base/src/main/res")
for d in "$target"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # (the checked-in src/main/java/androidx/cardview/R.java carries another table's ids and is
    # left out: CardView reads its resources through this one)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$frameworkres" -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/app.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/app.ap_
android_custom_package=com.sylavia.lily
PROPS

# 4. native stand-ins
mkdir -p "$target/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$name.so" "$c"
done
