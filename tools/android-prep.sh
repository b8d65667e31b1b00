#!/usr/bin/env bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put every AAR in <aars>/.
#  1. unpacks each AAR to <aars>/<name>/ and its classes.jar (+ libs/*.jar) into <classes>,
#     so that javac and surefire see the AndroidX classes (target/classes is on both class paths);
#  2. runs aapt (aapt1, Debian package "aapt") on the app's res + every AAR's res:
#     R.java for the app and for each library package, and the binary resources apk.
# usage: tools/android-prep.sh <module basedir> <aars dir> <aapt out dir> <classes dir>
set -euo pipefail
base=$1 aars=$2 out=$3 classes=$4
framework=${AAPT_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$classes"
res=(-S "$base/src/main/res")          # the app's own res first: it wins over the libraries'
pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && jar xf "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"

rm -rf "$out" && mkdir -p "$out/r"
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
  --extra-packages "$extra" -J "$out/r" -F "$out/resources.ap_"
