#!/usr/bin/env python3
"""Recomputes tools/outside-build.txt: compiles the staged sources (kotlinc, javac, then the full compile with kapt) and
appends every source file with errors to the list, round after round, until the build compiles. Checked-in copies of
classes that kapt generates again ("duplicate class") are listed too. To bring files back, first remove their lines
from the list (or start from the list's fixed head: the other version and the library copies), then run this from
the project's root. Needs the dependencies in the local Maven repository (runs Maven offline)."""
import os, re, subprocess

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
LIST = 'tools/outside-build.txt'
STAGED = ROOT + '/target/staged/java/'


def run(goals, log):
    subprocess.run('rm -rf target/classes', shell=True)  # no stale classes of files that left the build
    rc = subprocess.run('mvn -B -o %s > %s 2>&1' % (goals, log), shell=True).returncode
    return rc, open(log).read()


def listed_name(rel):
    if os.path.exists('src/main/java/' + rel):
        return rel
    if os.path.exists('stubs/java/' + rel):
        return 'stubs/java/' + rel
    return None


def add(files, reason):
    names = sorted(set(n for n in map(listed_name, files) if n))
    if names:
        with open(LIST, 'a') as f:
            f.writelines(n + '\n' for n in names)
        print(reason, len(names), flush=True)
    return names


KOTLIN = ('initialize org.jetbrains.kotlin:kotlin-maven-plugin:2.1.21:kapt@kapt'   # kapt first: DaggerAppComponent
          ' org.jetbrains.kotlin:kotlin-maven-plugin:2.1.21:compile@compile')
for round_no in range(100):
    rc, log = run(KOTLIN, 'target/restage-kotlin.log')
    if add(re.findall(r'^\[ERROR\] ' + re.escape(STAGED) + r'(\S+?\.kt): \(', log, re.M), 'kotlin round %d:' % round_no):
        continue
    if rc != 0:
        raise SystemExit('kotlinc failed without file errors: see target/restage-kotlin.log')
    rc, log = run(KOTLIN + ' compiler:compile@java-compile', 'target/restage-java.log')
    if add(re.findall(r'^\[ERROR\] ' + re.escape(STAGED) + r'(\S+?\.java):\[', log, re.M), 'java round %d:' % round_no):
        continue
    if rc != 0:
        raise SystemExit('javac failed without file errors: see target/restage-java.log')
    rc, log = run('compile', 'target/restage-full.log')
    dup = re.findall(r'^\[ERROR\] \S+?/(?:staged/java|generated-sources/kapt/compile)/(\S+?\.java):\[\d+,\d+\] duplicate class', log, re.M)
    if add(dup, 'duplicate round %d:' % round_no):
        continue
    if add(re.findall(r'^\[ERROR\] ' + re.escape(STAGED) + r'(\S+?\.java):\[', log, re.M), 'full round %d:' % round_no):
        continue
    raise SystemExit('compiles' if rc == 0 else 'full compile failed: see target/restage-full.log')
