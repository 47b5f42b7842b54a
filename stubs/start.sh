#!/usr/bin/env bash
# Starts the program with the stand-ins of stubs/ (run it from the folder the program should use;
# resource/ is made there): the server stand-in on 127.0.0.1:18080, the office stand-in for the
# configured software, trayer where no tray host runs, and the program itself with the
# User32/Kernel32 stand-in first on the classpath.
here=$(cd "$(dirname "$0")/.." && pwd)
(cd "$here" && mvn -B -q test-compile) || exit 1
cp="$here/target/test-classes:$here/target/classes:$(cat "$here/target/classpath.txt")"
flags="--add-exports java.base/sun.net.www.protocol.jar=ALL-UNNAMED -Duser.language=zh -Duser.country=CN -Dfile.encoding=UTF-8"
urls="-Dserver.url=http://127.0.0.1:18080 -Docr.url=http://127.0.0.1:18080"
edition=$(sed -n 's/^>>software>>//p' resource/config/config_info 2>/dev/null)
edition=${edition:-Word2016专业增强版}
java $flags -cp "$cp" standin.ServerStandIn 18080 &
java $flags -cp "$cp" standin.OfficeWindow "Document1 - ${edition%%[0-9]*}" \
    "$here/target/classes/resource/CST/for$edition/ConceptualSubordinateTree1920_1080_125%.txt" &
pgrep -x trayer >/dev/null || trayer &
sleep 3
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java $flags $urls -cp "$cp" ${1:-com.main.MyMain}
