#!/bin/bash
set -e
mkdir -p target/com/android/tools
cd target
npm i @capacitor/android@4.8.2
capacitor=node_modules/@capacitor/android/capacitor/src/main
echo "<project><modelVersion>4.0.0</modelVersion><groupId>org.mellavio</groupId><artifactId>report</artifactId><version>1</version><dependencies>$(
  printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' \
  androidx.appcompat appcompat 1.4.2 aar \
  androidx.coordinatorlayout coordinatorlayout 1.2.0 aar \
  androidx.webkit webkit 1.4.0 aar \
  org.apache.cordova framework 10.1.1 aar \
  org.robolectric robolectric 4.18.1 jar \
  org.robolectric android-all 14-robolectric-10818077 jar \
  junit junit 4.13.2 jar)</dependencies></project>" > pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for aar in lib/*.aar; do unzip -qo $aar -d ${aar%.aar}; cp ${aar%.aar}/classes.jar ${aar%.aar}.jar; done
for res in lib/*/res $capacitor/res ../src/main/res; do aapt2 compile --dir $res -o res$((n++)).zip; done
packages=$(grep -ho 'package="[^"]*' lib/*/AndroidManifest.xml | cut -c10- | paste -sd:)
awk '/ class /{type=$5} / int /{if (type == "style") gsub("_", ".", $4); printf "org.mellavio.report:%s/%s = 0x%x\n", type, $4, $6}' ../src/main/java/org/mellavio/report/R.java > ids.txt
aapt2 link -o app.apk -I lib/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets -A $capacitor/assets \
  --java gen --custom-package com.getcapacitor.android --extra-packages $packages --stable-ids ids.txt res*.zip
javac -d . -cp 'lib/*' $(find ../src/*/java $capacitor/java gen -name '*.java')
echo android_resource_apk=$PWD/app.apk > com/android/tools/test_config.properties
java -cp '.:lib/*' org.junit.runner.JUnitCore org.mellavio.report.MainActivityTest
