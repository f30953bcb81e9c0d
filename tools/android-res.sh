#!/usr/bin/env bash
# Android resource step of the Maven build; exec-maven-plugin runs it at generate-sources.
#
#   android-res.sh <basedir> <build-dir> [own R packages, colon separated]
#
# In:  <build-dir>/aar/main/*.aar, <build-dir>/aar/test/*.aar
#      (put there by maven-dependency-plugin:copy-dependencies; Maven never puts an AAR on a class path)
# Out: - each AAR unpacked to <build-dir>/aar/<scope>/<groupId>.<artifactId>-<version>/
#      - the classes of each AAR (classes.jar, libs/*.jar) unpacked into <build-dir>/classes (main AARs)
#        or <build-dir>/test-classes (test AARs, e.g. androidx.test:monitor from Robolectric),
#        which Maven puts on the compile and test class paths
#      - R.java for the manifest package, for every AAR package with an R.txt, and for the own
#        packages given as third argument, in <build-dir>/generated-sources/aapt
#      - <build-dir>/resources.ap_ : binary manifest, resources.arsc, res/, assets/
#      - <build-dir>/test-classes/com/android/tools/test_config.properties, which tells
#        Robolectric (binary resources mode) where the manifest and the resource apk are
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
OWN_PKGS=${3:-}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # android.jar can't be read by aapt

# 1. tools: Debian's aapt (Android 10) and framework-res.apk (API 29); both exist for amd64 and arm64
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# 2. unpack the AARs
SRES=()   # -S <res> of every AAR that has resources
PKGS=()   # packages that need an R class
for scope in main test; do
  classes=$OUT/classes
  if [ "$scope" = test ]; then classes=$OUT/test-classes; fi
  mkdir -p "$classes"
  for aar in "$OUT"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then SRES+=(-S "$dir/res"); fi
      if [ -s "$dir/R.txt" ]; then PKGS+=("$(manifest_pkg "$dir/AndroidManifest.xml")"); fi
    fi
  done
done
if [ -n "$OWN_PKGS" ]; then IFS=: read -r -a own <<<"$OWN_PKGS"; PKGS+=("${own[@]}"); fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# 3. aapt: app resources first (they win), then the AARs' as overlays
GEN=$OUT/generated-sources/aapt
rm -rf "$GEN"
mkdir -p "$GEN"
ASSET_ARGS=()
if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${SRES[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# 4. Robolectric's build-system API (what the Android Gradle plugin writes for unit tests)
CONF=$OUT/test-classes/com/android/tools
mkdir -p "$CONF"
cat >"$CONF/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(manifest_pkg "$MANIFEST")
EOF
echo "android-res: $((${#SRES[@]} / 2)) AAR res folders, R classes for $(manifest_pkg "$MANIFEST"):$EXTRA"
