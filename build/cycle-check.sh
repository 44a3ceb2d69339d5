#!/usr/bin/env bash
# Compiles every Java file on the pom's left-out list (less the Kotlin shell com/meltato) together with the
# build's classes, to list what the core's compile cycle still misses. Run from a worktree after `mvn -q test`
# (it needs target/classes and target/generated-sources/r). Output: /tmp/cycle-<folder name>.log
set -u
wt=$(pwd); name=$(basename "$wt")
[ -f /tmp/cp-$name.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=/tmp/cp-$name.txt > /dev/null 2>&1
grep '<exclude>' pom.xml | sed 's/.*<exclude>\(.*\)<\/exclude>/\1/' | grep '\.java$' | grep -v '^com/meltato' \
  | sed 's/\$\*/$$/g; s|^|src/main/java/|' > /tmp/cycle-files-$name.txt
out=/tmp/cycle-$name; rm -rf $out.d; mkdir -p $out.d
javac -proc:none -nowarn -Xmaxerrs 100000 -d $out.d -cp "target/classes:$(cat /tmp/cp-$name.txt)" \
  -sourcepath "src/main/java:stubs:target/generated-sources/r" @/tmp/cycle-files-$name.txt > $out.log 2>&1
echo "errors: $(grep -c 'error:' $out.log)  (log: $out.log)"
echo "by top folder:"; grep 'error:' $out.log | sed 's|^src/main/java/||' | awk -F/ '{print $1"/"$2"/"$3}' | sort | uniq -c | sort -rn | head -12
