#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: their classes go on the class path, their res/ is linked
# with the app's by Debian's aapt, which writes R.java and the resource package Robolectric loads.
set -euo pipefail
base=$1 build=$2 framework=$3
gen=$build/generated-sources/r unpacked=$build/aars/unpacked
rm -rf "$gen" "$unpacked"
mkdir -p "$gen" "$unpacked" "$build/classes" "$build/test-classes"
res=() packages=()
for scope in main test; do
  out=$build/classes
  [ "$scope" = test ] && out=$build/test-classes
  for aar in "$build/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then
      # Debian's aapt reads no aapt2 short form <id name=".."/>.
      find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" -J "$gen" --extra-packages "$extra" \
  -F "$build/resources.ap_"
