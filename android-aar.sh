#!/usr/bin/env bash
# 把 AAR 依赖放到类路径上，并用 aapt 生成 R 和资源包（Maven 不认识 AAR）。
# 用法：android-aar.sh <项目目录> <target 目录> <framework-res.apk>
set -euo pipefail
base=$1
target=$2
framework=$3
out=$target/aar/x
mkdir -p "$out" "$target/classes" "$target/test-classes"

res_args=()
packages=()
unpack() { # $1 = aar, $2 = 类的去处
    local aar=$1 dest=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# Robolectric 从测试类路径上的这个文件找到清单和资源
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenrilin.etrips
EOF
