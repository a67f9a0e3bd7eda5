#!/usr/bin/env bash
# Android build steps Maven can't do by itself (no Gradle, no Android SDK). Called by maven-antrun-plugin
# in generate-sources, after maven-dependency-plugin copied every AAR to target/aar-files/{main,test}.
#  0. jetify AARs compiled against the old support library (android.support.* -> androidx.*)
#  1. unpack every AAR; put classes.jar (+ libs/*.jar) classes into target/classes (main) or
#     target/test-classes (test-only AARs such as androidx.test:monitor)
#  2. aapt (v1) over src/main/res + every AAR's res: R.java for the app package and for every library
#     package that references resources, plus a resource apk for Robolectric (binary resources mode)
#  3. write com/android/tools/test_config.properties (Robolectric's "build system API") into target/test-classes
#  4. class files that HotSpot can't verify: some obfuscated SDKs (Umeng) ship Java 7 (major 51) classes without
#     StackMapTable frames -> "VerifyError: Expecting a stackmap frame at branch target". Patching their major
#     version to 50 lets HotSpot fall back to the old type-inferencing verifier. Only for the listed package dirs.
# Usage: android-prepare.sh <basedir> <build-dir> <app-package> ["com/umeng other/pkg"] ["own.lib.pkg:other.pkg"]
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; NO_STACKMAP_DIRS=${4:-}; OWN_PKGS=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$OUT/generated-sources/r
APK=$OUT/app-resources.apk
CFG_DIR=$OUT/test-classes/com/android/tools
JET=$OUT/aar-files/jetified

for t in "$AAPT" unzip java; do
  command -v "$t" >/dev/null || { echo "$t not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# --- 0. jetify ------------------------------------------------------------------
# Candidates: AARs whose classes name android/support/{v4,v7,v13,design,annotation} types and no androidx/ type
# (androidx.core itself keeps android.support.v4 AIDL names: it must not be rewritten).
mkdir -p "$JET"
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
jetify_args=()
for f in "$OUT"/aar-files/main/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f")
  if [ -f "$JET/$n" ] && [ "$JET/$n" -nt "$f" ]; then continue; fi
  rm -f "$JET/$n" "$tmp/classes.jar"
  unzip -q -o "$f" classes.jar -d "$tmp" 2>/dev/null || continue
  # (no grep -q: with pipefail an early grep exit makes unzip die of SIGPIPE and the test fail)
  refs=$(unzip -p "$tmp/classes.jar" | { grep -aoE 'Landroid/support/(v4|v7|v13|design|annotation)/|Landroidx/' || true; } | sort -u)
  if grep -q 'android/support' <<<"$refs" && ! grep -q 'androidx' <<<"$refs"; then
    jetify_args+=("$f" "$JET/$n")
  fi
done
if [ ${#jetify_args[@]} -gt 0 ]; then
  echo "jetifying:$(for ((i=0; i<${#jetify_args[@]}; i+=2)); do printf ' %s' "$(basename "${jetify_args[$i]}")"; done)"
  java -cp "$OUT/jetifier-lib/*" "$BASE/tools/Jetify.java" "${jetify_args[@]}"
fi

# --- 1. unpack AARs -------------------------------------------------------------
unpack() { # <aar-files dir> <unpack dir> <classes dir>
  local src=$1 dest=$2 classes=$3 f a n d j
  mkdir -p "$dest" "$classes"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$dest/$n
    a=$f; [ -f "$JET/$n.aar" ] && a=$JET/$n.aar          # prefer the jetified copy
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      # aapt v1 doesn't know the <id name="x"/> shorthand that newer AARs use in values/*.xml
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
      fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$classes" -x 'META-INF/*' '*module-info.class' 2>&1 | { grep -v '^caution: excluded filename not matched' || true; } >&2
    done
  done
  return 0
}
unpack "$OUT/aar-files/main" "$OUT/aar/main" "$OUT/classes"
unpack "$OUT/aar-files/test" "$OUT/aar/test" "$OUT/test-classes"

# --- 4. (see header) ---------------------------------------------------------------
for p in $NO_STACKMAP_DIRS; do
  [ -d "$OUT/classes/$p" ] || continue
  find "$OUT/classes/$p" -name '*.class' | while read -r c; do
    if [ "$(od -An -tx1 -j6 -N2 "$c" | tr -d ' \n')" = "0033" ]; then
      printf '\x00\x32' | dd of="$c" bs=1 seek=6 count=2 conv=notrunc status=none
    fi
  done
done

# --- 2. aapt --------------------------------------------------------------------
rm -rf "$GEN"; mkdir -p "$GEN" "$CFG_DIR"
res_args=(-S "$BASE/src/main/res")   # first -S wins; later ones are overlays (--auto-add-overlay)
extra=()
for d in $(ls -d "$OUT"/aar/main/*/ 2>/dev/null | sort); do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs an R class of its own package if it references any resource (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then extra+=("$p"); fi
  fi
done
extra+=(${OWN_PKGS//:/ })
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" \
  ${extra_csv:+--extra-packages "$extra_csv"} \
  -F "$APK"

# --- 3. Robolectric build-system properties ---------------------------------------
cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "android-prepare: $(ls "$OUT"/aar/main | wc -l) main AARs, $(ls "$OUT"/aar/test | wc -l) test AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $PKG + ${extra_csv//:/ }"
