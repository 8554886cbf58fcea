#!/usr/bin/env bash
# Called by exec-maven-plugin in the `initialize` phase, after maven-dependency-plugin has
# copied every resolved AAR into target/aars and listed them in target/aars.list.
# Does the part of the Android Gradle plugin's work that tests need:
#   1. unpack each AAR; classes.jar (+ libs/*.jar) -> target/classes (javac, kotlinc and
#      surefire all see target/classes, so nothing else has to touch a class path)
#   2. aapt package: app res/ + every AAR's res/ -> target/android/resources.ap_ and R.java for
#      the app package and (--extra-packages) every library package
#   3. target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Needs: bash, unzip, sed, aapt, /usr/share/android-framework-res/framework-res.apk
#        (apt-get install -y aapt android-framework-res unzip).
# Env: APP_PKG, R_MODE (shim|full), EXTRA_R_PKGS (colon-separated packages that get an R too).
set -euo pipefail
BASE=${1:?basedir}
TARGET=${2:?build dir}
APP_PKG=${APP_PKG:-com.example.app}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
HERE=$(cd "$(dirname "$0")" && pwd)

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$TARGET/aars
LIST=$TARGET/aars.list
EXPL=$TARGET/aar-exploded
GEN_R=$TARGET/generated-sources/r
ANDROID=$TARGET/android
CFG_DIR=$TARGET/generated-test-resources/robolectric/com/android/tools
STAMP=$ANDROID/.stamp

# The AARs of THIS build (target/aars may still hold files of versions used before):
# dependency:list lines "group:artifact:aar:version:scope" -> copy-dependencies' "group.artifact-version.aar"
CURRENT=$(sed 's/\x1b\[[0-9;]*m//g' "$LIST" | sed -n -E 's/^[[:space:]]*([^:[:space:]]+):([^:]+):aar:([^:]+):[a-z]+.*/\1.\2-\3.aar/p' | sort -u)
[ -n "$CURRENT" ] || { echo "android-prep: no AAR in $LIST" >&2; exit 1; }
FINGERPRINT="$CURRENT
R_MODE=${R_MODE:-shim} APP_PKG=$APP_PKG EXTRA_R_PKGS=${EXTRA_R_PKGS:-}"

# Skip when nothing changed since the last run (AAR set, manifest, res, assets, these scripts).
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$FINGERPRINT" ] && [ -d "$TARGET/classes" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$HERE" $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

# Full redo. target/classes is emptied too: it may hold classes of AAR versions no longer used
# (kotlinc and javac recompile everything after this anyway).
rm -rf "$EXPL" "$GEN_R" "$ANDROID" "$TARGET/classes"
mkdir -p "$EXPL" "$GEN_R" "$ANDROID" "$CFG_DIR" "$TARGET/classes"

RES_ARGS=(-S "$APP_RES")
LIB_RES=()
EXTRA_PKGS=()
for f in $CURRENT; do
  aar=$AARS/$f
  [ -f "$aar" ] || { echo "android-prep: $aar missing" >&2; exit 1; }
  dir=$EXPL/${f%.aar}
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # classes -> target/classes. Keep META-INF/*.kotlin_module: kotlinc needs them to find
  # top-level and extension functions (lifecycleScope, ...). unzip exit 11 = nothing to exclude.
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$TARGET/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 dialect fixes for AAR values written by newer tools (safe, always applied):
    #  <id name="x"/>                        -> <item type="id" name="x"/>  ("Found tag id where item is expected")
    #  <attr format=".." name="android:x"/>  -> <attr name="android:x"/>    ("has already been defined")
    #  "@id/x" forward references in layouts -> "@+id/x"                    ("No resource found")
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    RES_ARGS+=(-S "$dir/res")
    LIB_RES+=("$dir/res")
    has_res=yes
  else
    has_res=no
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # a library needs its own R class when it has resources or lists some in R.txt
  if [ -n "$pkg" ] && { [ $has_res = yes ] || [ -s "$dir/R.txt" ]; }; then EXTRA_PKGS+=("$pkg"); fi
done


ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" ${EXTRA_R_PKGS//:/ } | sort -u | { grep -vx "$APP_PKG" || true; } | paste -sd: -)

[ -n "${PREP_VERBOSE:-}" ] && set -x
# -S order = priority: app res first, then libraries (first match wins with --auto-add-overlay)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN_R" --custom-package "$APP_PKG" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$ANDROID/resources.ap_"
{ set +x; } 2>/dev/null

APP_R=$GEN_R/${APP_PKG//.//}/R.java

# R_MODE=shim (default): aapt writes a full copy of the app's R.java into every library package
# (~2 MB each here, 73 MB in all; javac time grows with packages x resources). Replace each copy
# with a shim whose nested classes extend the app's: JVM field resolution searches superclasses,
# so library bytecode's getstatic androidx/appcompat/R$id.x resolves to com/example/app/R$id.x.
# R_MODE=full keeps aapt's copies.
if [ "${R_MODE:-shim}" = shim ]; then
  sed -i -E 's/^(    )public static final class ([A-Za-z_0-9]+) \{/\1public static class \2 {/' "$APP_R"
  TYPES=$(sed -n -E 's/^    public static class ([A-Za-z_0-9]+) \{.*/\1/p' "$APP_R")
  for pkg in ${EXTRA//:/ }; do
    {
      echo "/* R shim generated by scripts/android-prep.sh: every value lives in $APP_PKG.R */"
      echo "package $pkg;"
      echo "public final class R {"
      echo "    private R() {}"
      for t in $TYPES; do echo "    public static class $t extends $APP_PKG.R.$t {}"; done
      echo "}"
    } > "$GEN_R/${pkg//.//}/R.java"
  done
fi

cp "$MANIFEST" "$ANDROID/AndroidManifest.xml"
cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$ANDROID/AndroidManifest.xml
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$ANDROID/resources.ap_
android_custom_package=$APP_PKG
EOF
printf '%s' "$FINGERPRINT" > "$STAMP"
echo "android-prep: $(echo "$CURRENT" | wc -l) AARs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages (R_MODE=${R_MODE:-shim})"
