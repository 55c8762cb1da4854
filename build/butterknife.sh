#!/usr/bin/env bash
# Run by the build after javac (process-classes): ButterKnife 7's processor makes the $$ViewBinder
# classes of the built classes that use @Bind/@OnClick. A binder that the sources give is kept as it
# is: the generated one of the same name is dropped, never compiled over it.
# Usage: butterknife.sh <build-dir> <class path>
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1; CP=$2
GEN="$T/generated-sources/butterknife"
rm -rf "$GEN"; mkdir -p "$GEN"
mapfile -t list < <(grep -rlE '@(Bind|OnClick)\b' --include='*.java' "$T/app-src" | grep -vF '$$ViewBinder' || true)
[ ${#list[@]} -gt 0 ] || exit 0
javac -proc:only -nowarn -encoding UTF-8 -cp "$CP:$T/classes" -s "$GEN" -d "$T/classes" "${list[@]}"
: > "$T/butterknife-sources.txt"
while IFS= read -r g; do
  [ -f "$T/app-src/${g#$GEN/}" ] || echo "$g" >> "$T/butterknife-sources.txt"
done < <(find "$GEN" -name '*.java')
[ -s "$T/butterknife-sources.txt" ] || exit 0
javac -proc:none -nowarn -encoding UTF-8 -cp "$CP:$T/classes" -d "$T/classes" @"$T/butterknife-sources.txt"
