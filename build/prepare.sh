#!/usr/bin/env bash
# Run by the build (generate-sources): copies the sources that are in the build, puts each AAR's
# classes on the class path and makes the R classes and the resource table with one aapt run.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath --relative-to=. "${1:-target}")   # the build directory
INCLUDE=${2:-}                                 # optional: a file of paths to build although listed below
FW=/usr/share/android-framework-res/framework-res.apk

# 1. sources: src/main/java less the files listed in build/not-yet-compiled.txt
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
cp -r src/main/java/. "$T/app-src/"
grep -v '^\s*\(#\|$\)' build/not-yet-compiled.txt | { if [ -n "$INCLUDE" ]; then grep -vxFf "$INCLUDE"; else cat; fi; } \
  | while read -r f; do rm -f "$T/app-src/$f"; done

# 2. libraries built on the old support library (material-dialogs, ARouter, JiaoZi player, subsampling view,
#    Glide 3) run as they are against AndroidX: Jetifier (served) rewrites their support-library names to the
#    AndroidX ones. Glide's rewritten classes go into target/classes, ahead of its plain jar on the class path.
SUPPORT_BUILDS="material-dialogs-core arouter-api jiaozivideoplayer subsampling-scale-image-view"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/jetified"
if [ ! -f "$T/jetified/glide.jar" ]; then
  mvn -q -B -f build/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/$T/jetifier-cp.txt" >/dev/null
  jobs_=("$T/support-builds/glide.jar" "$T/jetified/glide.jar")
  for a in $SUPPORT_BUILDS; do jobs_+=("$T/aar-files/$a.aar" "$T/jetified/$a.aar"); done
  java -cp "$(cat "$T/jetifier-cp.txt")" build/jetifier/Jetify.java "${jobs_[@]}"
fi
unzip -qo "$T/jetified/glide.jar" -d "$T/classes"

# 3. AAR classes onto the class path (target/classes) and their res into the aapt run
res_args=(); pkgs=com.galvovex.reader:com.galvovex.lib_framework:com.galvovex.module_search:com.galvovex.moudle_flutter
for f in "$T"/aar-files/*.aar; do
  aar="$T/aars/$(basename "$f" .aar)"
  case " $SUPPORT_BUILDS " in *" $(basename "$f" .aar) "*) f="$T/jetified/$(basename "$f")"; aar="$aar.jetified";; esac
  [ -d "$aar" ] || { mkdir -p "$aar"; unzip -qo "$f" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
done

# 4. one aapt run: com.galvovex.product.R, the other trees' R and each AAR's R
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$pkgs" -I "$FW" -F "$T/resources.ap_"

# 5. where Robolectric finds the manifest, resources and assets
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.galvovex.product
P
