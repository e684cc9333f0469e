#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (and target/aar-test), puts their
# classes on the class paths, makes R for the app and every library with Debian's aapt, and tells
# Robolectric where the manifest and the resource package are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/ids/values"

unpack() { # aar folder, class output
  for f in "$1"/*/*.aar; do
    d=$(dirname "$f")
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack "$t/aar" "$t/classes"
if [ -d "$t/aar-test" ]; then unpack "$t/aar-test" "$t/test-classes"; fi

# aapt v1 reads neither <id name="x"/> nor a format on an android: attribute in declare-styleable.
find "$t/aar" -path '*/res/values*' -name '*.xml' -exec perl -0pi -e '
  s/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g;
  s/<attr\b[^>]*?\bname="(android:[^"]*)"[^>]*?\/>/<attr name="$1"\/>/g;
  s/<attr\b[^>]*?\bname="(android:[^"]*)"[^>]*?(?<!\/)>\s*(?:<(?:enum|flag)[^>]*\/>\s*)*<\/attr>/<attr name="$1"\/>/g' {} +

# Some library layouts use @id/x before they declare @+id/x: declare every such id up front.
{
  echo '<resources>'
  find "$t/aar" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -exec grep -ho '@+id/[A-Za-z0-9_]*' {} + |
    sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
  echo '</resources>'
} > "$t/ids/values/ids.xml"

res=(-S src/main/res)
pkgs=()
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
res+=(-S "$t/ids")

aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.peldedex.learnspeakrussian
EOF
