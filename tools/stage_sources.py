#!/usr/bin/env python3
"""Stages the sources that the build compiles: src/main/java less the files listed in
tools/outside-build.txt, plus the stand-ins under stubs/java
(less those listed there as stubs/java/...). Args: project dir, staging dir."""
import os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
outside = set()
with open(os.path.join(base, 'tools', 'outside-build.txt')) as f:
    for line in f:
        line = line.split('#', 1)[0].strip()
        if line:
            outside.add(line)
if os.path.exists(out):
    shutil.rmtree(out)
for root in ('src/main/java', 'stubs/java'):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), top)
            if (rel if root == 'src/main/java' else os.path.join(root, rel)) in outside:
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(d, name), dst)
