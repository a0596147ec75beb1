#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied
#   every main-scope AAR to target/aars/*.aar, every test-only AAR to target/test-aars/*.aar,
#   the ARouter processor to target/apt-in/ and jarjar+ASM to target/tools/.
# It
#  1. unzips each AAR (target/aar-x/<name>/) and puts its classes.jar (+ libs/*.jar) on the class
#     path by unzipping it into target/classes (main) or target/test-classes (test only;
#     surefire excludes androidx/** from its test scan). A classes.jar still on the old support library (android/support/...)
#     is first "jetified" with jarjar + tools/jetify-rules.txt (ARouter 1.5.2 is);
#  2. jetifies the ARouter annotation processor into target/apt/arouter-compiler.jar;
#  3. runs aapt (v1) once over app res + every AAR res -> R.java for the app's packages and for
#     every library package that has resources, plus target/app-res.ap_ for Robolectric;
# Usage: aapt-gen.sh <basedir> <build dir> <app extra packages, colon separated>
set -euo pipefail
BASEDIR=$1
TARGET=$2
APP_EXTRA=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r
RULES=$BASEDIR/tools/jetify-rules.txt
JARJAR_CP=$(ls "$TARGET"/tools/*.jar | paste -sd: -)
mkdir -p "$CLASSES" "$TEST_CLASSES" "$TARGET/jetified" "$TARGET/apt"

# android/support/ classes that a jar references but does not define itself (androidx.core
# legitimately defines a few android.support.v4.* AIDL classes)
support_refs() {
  comm -23 <( (set +o pipefail; unzip -p "$1" '*.class' 2>/dev/null | grep -aoE 'android/support/[A-Za-z0-9_/$]+') | sort -u) \
           <(unzip -Z1 "$1" 'android/support/*' 2>/dev/null | sed -n 's/\.class$//p' | sort -u)
}

jetify() { # $1 in.jar $2 out.jar
  java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process "$RULES" "$1" "$2"
  local left
  left=$(support_refs "$2")
  if [ -n "$left" ]; then
    echo "ERROR: $1 still references support-library classes after jetifying; add rules to $RULES:" >&2
    echo "$left" >&2
    exit 1
  fi
}

unpack_jar() { # $1 jar, $2 destination dir
  local jar=$1
  if [ -n "$(support_refs "$jar")" ]; then
    local out
    out=$TARGET/jetified/$(echo "$jar" | sed "s|^$TARGET/||; s|/|_|g")
    [ "$out" -nt "$jar" ] && [ "$out" -nt "$RULES" ] || { echo "jetify $jar" >&2; jetify "$jar" "$out"; }
    jar=$out
  fi
  unzip -qo "$jar" -d "$2"
}

unpack_classes() { # $1 = unzipped aar dir, $2 = destination
  local d=$1 dest=$2 j
  [ -f "$d/classes.jar" ] && unpack_jar "$d/classes.jar" "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unpack_jar "$j" "$dest"; done
  return 0
}

explode() { # $1 = .aar file -> prints the dir it was unzipped to (re-unzipped only when newer)
  local d=$TARGET/aar-x/$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    # aapt2-only shorthand <id name="x"/> (lifecycle 2.3+, savedstate 1.1+): aapt1 wants <item type="id" name="x"/>
    grep -lsE '<id[[:space:]]+name=' "$d"/res/values*/*.xml | xargs -r sed -i -E 's#<id[[:space:]]+name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  fi
  echo "$d"
}

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# 1. AAR classes + resources
RES_ARGS=()
PKGS=()
for aar in "$TARGET"/aars/*.aar; do
  d=$(explode "$aar")
  unpack_classes "$d" "$CLASSES"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(manifest_package "$d/AndroidManifest.xml")")
  fi
done
if [ -d "$TARGET/test-aars" ]; then
  for aar in "$TARGET"/test-aars/*.aar; do unpack_classes "$(explode "$aar")" "$TEST_CLASSES"; done
fi

# 2. the annotation processor, jetified like Gradle's Jetifier would
if [ -f "$TARGET/apt-in/arouter-compiler.jar" ]; then
  jetify "$TARGET/apt-in/arouter-compiler.jar" "$TARGET/apt/arouter-compiler.jar"
  if (set +o pipefail; unzip -p "$TARGET/apt/arouter-compiler.jar" '*.class' | grep -aq 'android\.support\.'); then
    echo "ERROR: arouter-compiler still names android.support classes after jetifying" >&2; exit 1
  fi
fi

# 3. aapt: app packages first, then every library package with resources; never com.download.library
APP_PKG=$(manifest_package "$BASEDIR/src/main/AndroidManifest.xml")
EXTRA=$(printf '%s\n' ${APP_EXTRA//:/ } "${PKGS[@]}" | grep -v -x -e 'com\.download\.library' -e "$APP_PKG" \
        | awk 'NF && !seen[$0]++' | paste -sd: -)
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
echo "aapt package ... --extra-packages $EXTRA" >&2
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/app-res.ap_"

# aapt writes a Manifest.java for the app's own <permission>; the first commit holds that class
for m in $(cd "$GEN" && find . -name Manifest.java); do
  if [ -f "$BASEDIR/src/main/java/$m" ]; then rm "$GEN/$m"; fi
done

