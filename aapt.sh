#!/usr/bin/env bash
# 构建步骤（pom 在 generate-sources 时调用）：拆开各 AAR，类放进 target/classes，
# 再用 Debian 的 aapt 把应用与 AAR 的资源编成 resources.ap_ 和 R.java（常量 id）。
# 用法：aapt.sh <项目目录> <framework-res.apk>
set -e
base=$1; t=$base/target
cd "$t"
mkdir -p aar classes r test-classes/com/android/tools
S=(); P=''
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar); rm -rf "$d"; unzip -qo "$f" -d "$d"
    unzip -qo "$d/classes.jar" -d classes || [ $? = 11 ]
    [ -d "$d/res" ] && S+=(-S "$d/res")
    [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
    -I "$2" -J r -F resources.ap_ --extra-packages "${P#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" "$base/src/main/AndroidManifest.xml" \
    > test-classes/com/android/tools/test_config.properties
