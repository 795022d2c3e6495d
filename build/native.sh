#!/bin/bash
# Build step run by Maven (generate-sources): builds the app's JNI library libnative-lib.so from
# src/main/cpp and the stand-in for Fresco's libimagepipeline.so from stubs/native with the
# machine's gcc into target/native (on java.library.path for tests and runs).
set -euo pipefail
base="$1"
javaHome="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$base/target/native"
gcc -O2 -shared -fPIC -I"$javaHome/include" -I"$javaHome/include/linux" \
  "$base/src/main/cpp/native-lib.c" -o "$base/target/native/libnative-lib.so"
gcc -O2 -shared -fPIC -I"$javaHome/include" -I"$javaHome/include/linux" \
  "$base/stubs/native/imagepipeline.c" -o "$base/target/native/libimagepipeline.so"
