#!/usr/bin/env bash
# Lists every javac error of the sources in a build directory's app-src (after `mvn generate-sources`
# or a failed Kotlin step), so that work on one part is not stopped by another part's errors.
# Usage: build/javac-check.sh [build-dir]   (prints "file:line: error" lines)
set -u
cd "$(dirname "$0")/.."
T=${1:-target}
[ -f "$T/cp.txt" ] || mvn -q -B dependency:build-classpath -Dbuild.dir="$T" -Dmdep.outputFile="$PWD/$T/cp.txt" >/dev/null
find "$T/app-src" "$T/generated-sources/r" stubs/java -name '*.java' > "$T/javac-sources.txt"
rm -rf "$T/javac-check"; mkdir -p "$T/javac-check"
javac -proc:none -nowarn -Xmaxerrs 20000 -encoding UTF-8 -d "$T/javac-check" \
  -cp "$T/classes:$(cat "$T/cp.txt")" @"$T/javac-sources.txt" 2>&1 | grep -A2 "error:"
