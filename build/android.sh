#!/usr/bin/env bash
# Android side of the build: unpacks the AARs (classes onto the class path, res aside),
# compiles the manifest, res and assets with Debian's aapt into R classes and the resource
# package that Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1 target=$2
fw=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar-unpacked
mkdir -p "$aars" "$target/android-classes" "$target/android-test-classes/com/android/tools"

unpack() { # aar, classes dir, keep res?
  local aar=$1 classes=$2 keep=$3 name dir
  name=$(basename "$aar" .aar); dir=$aars/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
  # Kotlin finds a library's top-level functions (viewModelScope ...) through its module file.
  [ -f "$dir/classes.jar" ] && { unzip -qq -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
  if [ "$keep" = yes ] && [ -d "$dir/res" ]; then
    # aapt v1 does not read some newer resource syntax: rewrite the unpacked copies.
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    # ... nor ids that a layout names before the view that declares them.
    find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  else
    rm -rf "$dir/res"
  fi
  touch "$dir/.done"
}

# The pom syncs android-classes and android-test-classes into target/classes and
# target/test-classes, which drops stale classes.
for aar in "$target"/aars/main/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/android-classes" yes; done
for aar in "$target"/aars/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/android-test-classes" no; done

res_args=() pkgs=com.netflix.nfgsdk
for aar in "$target"/aars/main/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs=$pkgs:$pkg
done

gen=$target/src
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$fw" -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
cat > "$target/android-test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
