#!/usr/bin/env bash
# Puts the classes of the AARs (copied to target/aars by maven-dependency-plugin) on the class path,
# and compiles the app's res/ with every AAR's res/ by Debian's aapt (v1) into target/resources.ap_,
# the resource package Robolectric reads. The library R classes are compiled into target/classes; the
# app's own R is the committed src/main/java/.../R.java, its ids pinned by res/values/public.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/gen-r" && mkdir -p "$T/aar" "$T/gen-r" "$T/classes" "$T/test-classes"

res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  # Robolectric's own test AARs belong on the test class path only.
  out="$T/classes"; [[ $name == androidx.test.* ]] && out="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$out"
  done
  [[ -d $dir/res ]] || continue
  # aapt1 knows no resources for API 30 and newer.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
  # AAPT2-only forms rewritten for aapt1: <id name=".."/>, format= on redeclared android: attrs,
  # forward @id references, a fraction written as a dimen, and the API 31 attribute android:lStar.
  find "$dir/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
    -e 's#"@id/#"@+id/#g' \
    -e 's#<dimen name="m3_fab_corner_size">([^<]*)</dimen>#<item name="m3_fab_corner_size" type="fraction">\1</item>#' \
    -e 's#@dimen/m3_fab_corner_size#@fraction/m3_fab_corner_size#' \
    -e 's#<attr name="android:lStar"[^>]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#android:lStar="[^"]*"##g' {} +
  res_args+=(-S "$dir/res")
  [[ -f $dir/R.txt ]] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

IFS=:; extra="${packages[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" -J "$T/gen-r" -F "$T/resources.ap_"
# The app's R is the committed one.
rm "$T/gen-r/com/zalredor/broilerfarm/R.java"
find "$T/gen-r" -name R.java > "$T/gen-r/sources.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/gen-r/sources.txt"
