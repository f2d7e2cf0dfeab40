#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin at generate-sources:
# unzips the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class
# path (target/classes), and compiles src/main/res with every AAR's res using Debian's aapt into
# target/app.ap_ (read by Robolectric) and R.java under target/generated-sources/r.
# Usage: tools/android-build.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
rm -rf "$t/aars" "$t/lstar" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/lstar/res/values" "$t/aars/ids/values"
res=() pkgs=(com.payu.ui) assets=()
for aar in "$t"/aar/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -d "$d/res" ]; then
    # aapt 10 knows the framework of API 29: folders for API 30 and above are left out.
    rm -rf "$d"/res/*-v3[0-9] "$d"/res/*-v3[0-9]-* "$d"/res/*-v[4-9][0-9]
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
      s{(<declare-styleable\b.*?</declare-styleable>)}{my ($b, %seen) = ($1); $b =~ s{(\s*<attr name="([^"]+)"(?:[^>]*/>|.*?</attr>))}{$seen{$2}++ ? "" : $1}gse; $b}gse;
    ' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' "$d/R.txt" >> "$t/aars/ids.txt"
  fi
done
# Libraries' layouts name @id/x before any +id/x, so every id is declared first.
{ echo '<resources>'; sort -u "$t/aars/ids.txt"; echo '</resources>'; } > "$t/aars/ids/values/ids.xml"
rm -f "$t/aars/ids.txt"

# androidx.core names android:attr/lStar (API 31), which framework-res.apk (API 29) lacks: a tiny
# "android" package declares it under its real id.
echo '<manifest package="android"/>' > "$t/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$t/lstar/res/values/attrs.xml"
aapt package -f -x -M "$t/lstar/AndroidManifest.xml" -S "$t/lstar/res" -F "$t/lstar.apk"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$t/aars/ids" "${res[@]}" \
  "${assets[@]}" -I "$framework" -I "$t/lstar.apk" -F "$t/app.ap_" -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2> "$t/aapt.log" \
  || { grep -v 'ResourceType W' "$t/aapt.log" >&2; exit 1; }
