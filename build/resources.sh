#!/usr/bin/env bash
# Android resources for the Maven build: unpacks each AAR (classes into the class output, res kept for aapt),
# then compiles src/main/res and the manifest with Debian's aapt into the resource package that Robolectric
# loads and into the R classes that the code imports. Arguments: the build directory and the app's package.
set -euo pipefail
B=$1; PKG=$2; ROOT=$(cd "$(dirname "$0")/.." && pwd)
R_PACKAGES="com.pelmedor.commonlib.amapcomponent:com.pelmedor.commonlib.cpluslogincomponent:com.pelmedor.commonlib.jc6nativecomponent:com.pelmedor.commonlib.mvpaudioplay:com.pelmedor.commonlib.publiccomponent:com.pelmedor.commonlib.qrcodecomponent:com.jh.commonlib.precisecontrolcom:com.jh.organization"
mkdir -p "$B/aar" "$B/classes" "$B/generated/r" "$B/test-classes/com/android/tools"
res_args=(); packages=()
for aar in "$B"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$B/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$B/classes"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}"):$R_PACKAGES
stamp="$B/resources.ap_"
if [ ! -f "$stamp" ] || [ -n "$(find "$ROOT/src/main/res" "$ROOT/src/main/assets" "$ROOT/src/main/AndroidManifest.xml" -newer "$stamp" | head -1)" ]; then
  rm -rf "$B/generated/r" && mkdir -p "$B/generated/r"
  aapt package -f -m -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_args[@]}" -A "$ROOT/src/main/assets" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -J "$B/generated/r" -F "$stamp" --extra-packages "$extra"
fi
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$stamp
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$PKG
PROPS
