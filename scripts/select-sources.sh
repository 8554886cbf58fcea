#!/usr/bin/env bash
# The compiled set: src/main/java less every file named in kept-out.txt (paths below
# src/main/java, one a line, '#' starts a comment). Both kotlinc and javac read the result,
# target/active-src (hard links, laid anew on every build).
set -euo pipefail
BASE=${1:?basedir}
TARGET=${2:?build dir}
OUT=$TARGET/active-src
rm -rf "$OUT"
mkdir -p "$OUT"
cd "$BASE/src/main/java"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/kept-out.txt" | grep -v '^$' | sort -u > "$TARGET/kept-out.sorted"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | comm -23 - "$TARGET/kept-out.sorted" > "$TARGET/active-src.list"
# cp --parents keeps each path; -l links instead of copying
xargs -a "$TARGET/active-src.list" -d '\n' cp -l --parents -t "$OUT"
echo "select-sources: $(wc -l < "$TARGET/active-src.list") files compiled, $(wc -l < "$TARGET/kept-out.sorted") kept out"
