#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar: their classes into target/classes, their
# resources beside them; then links the app's resources with the libraries' and writes R for each.
# The test AARs (target/aar-test) only give classes, into target/test-classes.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=""; pkgs=""
for f in $t/aar/*.aar; do
  d=$t/aar/x/$(basename $f .aar)
  rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; /<attr name="android:lStar" *\/>/d' {} +
    res="$res -S $d/res"
  fi
  if [ -s $d/R.txt ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"; fi
done
for f in $t/aar-test/*.aar; do
  unzip -p $f classes.jar > $t/aar-test/classes.jar && unzip -qo $t/aar-test/classes.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
