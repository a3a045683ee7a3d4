#!/bin/sh
# generate-sources: unpack target/aar/*.aar (copied by maven-dependency-plugin), put their classes in target/classes,
# run aapt v1 -> R.java (app + every library package that has resources) in target/r and resource apk target/app.ap_,
# and point Robolectric (binary resources) at it through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
B=$PWD T=$PWD/target S= P=
mkdir -p $T/classes $T/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && jar xf $a)
  [ -f $d/classes.jar ] && (cd $T/classes && jar xf $d/classes.jar)
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml  # aapt2-only syntax
    S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M $B/src/main/AndroidManifest.xml -S $B/src/main/res $S -A $B/src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r --extra-packages ${P#:} -F $T/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.zenvidex.mame4droid\n' \
  $B/src/main/AndroidManifest.xml $T/app.ap_ > $T/test-classes/com/android/tools/test_config.properties
