#!/usr/bin/env bash
# javac for maven-compiler-plugin (fork): the compile jar android-all 16 holds Java 21 class files
# that javac 17 cannot read, so its path in the arguments (and @argument files) is replaced by the
# copy tools/android-prepare.sh writes to target/android-all-javac.jar (class version 61).
set -euo pipefail
T=$(cd "$(dirname "$0")/.." && pwd)/target
JAVAC=$(dirname "$(readlink -f "$(command -v javac)")")/javac
src=$(cat "$T/android-all-javac.src" 2>/dev/null || true)
[ -n "$src" ] || exec "$JAVAC" "$@"
args=(); tmp=()
for a in "$@"; do
  if [[ $a == @* ]]; then
    f=${a#@}; sed "s#$src#$T/android-all-javac.jar#g" "$f" > "$f.android"; args+=("@$f.android"); tmp+=("$f.android")
  else
    args+=("${a//$src/$T/android-all-javac.jar}")
  fi
done
rc=0; "$JAVAC" "${args[@]}" || rc=$?
rm -f "${tmp[@]}"; exit $rc
