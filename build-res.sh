#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied to target/aar: puts each AAR's
# classes in target/classes and compiles the app's resources with theirs, through aapt, into the
# R classes (target/generated-sources/r) and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x
mkdir -p aar-x classes generated-sources/r
res=()
packages=()
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d classes
  fi
  if [ -d "$dir/res" ]; then
    # aapt 1 knows no <id> tag.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
