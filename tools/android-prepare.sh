#!/usr/bin/env bash
# Run by exec-maven-plugin (phase generate-sources) after maven-dependency-plugin copied the
# AARs to target/aars/{main,test,provided}. Makes a plain Maven/Kotlin build see Android libraries:
#  0. stages src/main/java and stubs/ into target/staged/main, and generates the AIDL interfaces;
#     compile-only classes (provided AARs, stubs/compile-only) go into target/classes for kotlinc
#     and javac and are listed; `android-prepare.sh drop-compile-only` (process-classes) removes
#     them, so they never reach the test runtime;
#  1. unpacks every AAR; merges classes.jar + libs/*.jar of main AARs into target/classes and of
#     test-only AARs into target/test-classes (both dirs are on the kotlinc/surefire classpaths);
#  2. runs Debian's aapt over the app res + all library res (filtered for aapt 10 / API 29),
#     producing target/resources.ap_ (loaded by Robolectric) and R.java for app + library packages;
#  3. compiles the R.java files into target/classes.
set -euo pipefail
shopt -s nullglob
TARGET=${TARGET:-target}
JDK_BIN=${JDK_BIN:-$(dirname "$(readlink -f "$(command -v javac)")")}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-src/main/AndroidManifest.xml}
X=$TARGET/aar; GEN=$TARGET/generated-sources/r; RES=$TARGET/aar-res
mkdir -p "$X" "$TARGET/classes" "$TARGET/test-classes"
DROP=$TARGET/compile-only-classes.txt
if [ "${1:-}" = drop-compile-only ]; then
  [ -f "$DROP" ] && (cd "$TARGET/classes" && while read -r c; do rm -f "$c".class "$c"\$*.class; done < "$DROP")
  echo "android-prepare: dropped $( [ -f "$DROP" ] && wc -l < "$DROP" || echo 0) compile-only classes"; exit 0
fi
# unzip is ~10x faster than one JVM per archive; the JDK's jar tool is the fallback
unpack() {  # $1 = zip file, $2 = destination dir
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && "$JDK_BIN/jar" xf "$(readlink -f "$1")"); fi
}

# ---- 0. stage sources ----------------------------------------------------------------------
STAGED=$TARGET/staged/main
rm -rf "$STAGED"; mkdir -p "$STAGED"
# classes left from an earlier compile of the app's own sources would clash with the sources
# (kotlinc sees both); the generated com.pelrotia.R stays
[ -d "$TARGET/classes/com/pelrotia" ] && find "$TARGET/classes/com/pelrotia" -name '*.class' \
  ! -regex '.*/classes/com/pelrotia/R\(\$[A-Za-z_]*\)?\.class' -delete
cp -r src/main/java/. "$STAGED/"
for d in stubs/main stubs/compile-only; do [ -d "$d" ] && cp -r "$d/." "$STAGED/"; done
: > "$DROP"
if [ -d stubs/compile-only ]; then
  (cd stubs/compile-only && find . -name '*.java' -o -name '*.kt' | sed -e 's|^\./||' -e 's|\.\(java\|kt\)$||') >> "$DROP"
fi
if [ -d src/main/aidl ]; then
  for f in $(cd src/main/aidl && find . -name '*.aidl' | sed 's|^\./||'); do
    aidl -Isrc/main/aidl -o"$STAGED" "src/main/aidl/$f"
  done
fi
for aar in "$TARGET"/aars/provided/*.aar; do
  d=$X/provided-$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"
  unpack "$aar" "$d"
  unpack "$d/classes.jar" "$TARGET/classes"
  unzip -Z1 "$d/classes.jar" | sed -n 's|\.class$||p' | grep -v '\$' >> "$DROP"
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF"

# ---- 1. unpack + merge classes -------------------------------------------------------------
for aar in "$TARGET"/aars/test/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  if [ -f "$TARGET/aars/main/$name.aar" ]; then out=$TARGET/classes; else out=$TARGET/test-classes; fi
  [ -f "$out/.merged-$name" ] && [ "$out/.merged-$name" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unpack "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unpack "$j" "$out"; done
  rm -f "$out/META-INF/MANIFEST.MF"
  touch "$out/.merged-$name"
done

echo "android-prepare: unpacked/merged AAR classes (${SECONDS}s)"

# javac 17 rejects the compile jar's class files (major version 65, Java 21) that kotlinc reads;
# tools/javac.sh hands javac this copy instead, the same classes with the version field set to 61.
JAVAC_JAR=$TARGET/android-all-javac.jar
if [ -n "${COMPILE_JAR:-}" ] && [ ! "$JAVAC_JAR" -nt "$COMPILE_JAR" ]; then
  python3 - "$COMPILE_JAR" "$JAVAC_JAR.tmp" <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as z, zipfile.ZipFile(sys.argv[2], 'w', zipfile.ZIP_STORED) as o:
    for i in z.infolist():
        if i.filename.endswith('.class'):
            b = z.read(i)
            o.writestr(i.filename, b[:6] + b'\x00\x3d' + b[8:] if b[7] > 61 else b)
PY
  mv "$JAVAC_JAR.tmp" "$JAVAC_JAR"; echo "$COMPILE_JAR" > "$TARGET/android-all-javac.src"
  echo "android-prepare: javac copy of the compile jar written (${SECONDS}s)"
fi

# ---- 2. aapt -----------------------------------------------------------------------------
# skip 2+3 when nothing changed since the last run
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
if [ -f "$TARGET/resources.ap_" ] && [ -f "$TARGET/classes/${app_pkg//.//}/R.class" ] && [ -z "$(find src/main/res src/main/assets \
     "$MANIFEST" "$TARGET/aars" "$0" -newer "$TARGET/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "android-prepare: resources up to date"; exit 0
fi
# aapt 10 only knows the API 29 framework (framework-res.apk), so drop resource folders
# qualified for API 30+ (-v30 ... -v36) - they reference attrs like android:lStar.
filter_res() {  # $1 = source res dir, $2 = destination
  rm -rf "$2"; mkdir -p "$2"
  for q in "$1"/*/; do
    q=$(basename "$q")
    if [[ $q =~ -v([0-9]+)(-|$) ]] && (( BASH_REMATCH[1] > 29 )); then continue; fi
    cp -r "$1/$q" "$2/"
  done
}
res_args=(-S src/main/res); pkgs=()
for d in "$X"/*/; do
  [ -s "$d/R.txt" ] || continue                       # library without resources
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case $pkg in  # src/main/java ships these R classes itself
    androidx.core|androidx.coordinatorlayout|android.support.car.ui|com.pelrotia.coreapi) ;;
    *) pkgs+=("$pkg") ;;
  esac
  if [ -d "$d/res" ]; then
    filter_res "$d/res" "$RES/$(basename "$d")"
    res_args+=(-S "$RES/$(basename "$d")")
  fi
done
# aapt 10 does not understand some AAPT2-era syntax used in library values*.xml; rewrite it:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/>    -> <attr name="android:x"/>   (in declare-styleable)
#   <macro name="m">v</macro> + @macro/m    -> v inlined, macro removed   (material 1.12 uses these)
#   attr="@id/x" (forward reference)        -> attr="@+id/x"
#   <dimen name="d">30%</dimen>             -> <item name="d" type="dimen">30%</item>
#   framework attrs newer than API 29 (only android:lStar here, in core's ColorStateListItem):
#     <attr name="android:lStar"/>          -> <attr format=".." name="android_lStar"/> (keeps the
#        R.styleable.ColorStateListItem_android_lStar field name the library bytecode links against)
#     <item name="android:lStar">..</item>  -> removed
aapt dump resources "$FRAMEWORK_RES" 2>/dev/null | sed -n 's/.* spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' \
  | sort -u > "$TARGET/aapt-framework-attrs.txt"
perl -0ne 'while (/<macro name="([^"]+)">(.*?)<\/macro>/gs) { print "$1\t$2\n" }' \
  $(find "$RES" -path '*/values*/*.xml') > "$TARGET/aapt-macros.tsv"
find "$RES" -name '*.xml' -print0 | MACROS=$TARGET/aapt-macros.tsv FWATTRS=$TARGET/aapt-framework-attrs.txt xargs -0 perl -0pi -e '
  BEGIN { local $/ = "\n"; open(M, "<", $ENV{MACROS}) or die; while (<M>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v }
          open(F, "<", $ENV{FWATTRS}) or die; while (<F>) { chomp; $fw{$_} = 1 } }
  s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr name="android:(\w+)"\s*/>}{$fw{$1} ? $& : "<attr format=\"reference|string|integer|boolean|color|float|dimension|fraction\" name=\"android_$1\"/>"}ge;
  s{\s*<item name="android:(\w+)">[^<]*</item>}{$fw{$1} ? $& : ""}ge;
  s{<macro name="[^"]*">.*?</macro>\s*}{}gs;
  for my $i (1..5) { s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{="\@id/}{="\@+id/}g;
  s{<dimen name="([^"]+)">([^<]*%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g;'
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
for d in "$X"/*/assets; do assets+=(-A "$d"); done     # library assets (none in this sample)
rm -rf "$GEN"; mkdir -p "$GEN"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$TARGET/resources.ap_"

echo "android-prepare: aapt done (${SECONDS}s)"

# ---- 3. compile R -------------------------------------------------------------------------
find "$GEN" -name R.java > "$TARGET/r-sources.txt"
"$JDK_BIN/javac" -nowarn -encoding UTF-8 --release 17 -d "$TARGET/classes" @"$TARGET/r-sources.txt"
echo "android-prepare: R compiled (${SECONDS}s): $(ls "$X" | wc -l) AARs, ${#pkgs[@]} R packages, $(du -h "$TARGET/resources.ap_" | cut -f1) resource apk"
