#!/usr/bin/env python3
"""Writes a public.xml that gives the attrs in tools/pinned-attrs.txt their fixed ids. aapt v1 wants attr as the
first type unless every type is pinned, so each other type of the first link (R.java in GEN) is pinned from 0x05 on.
Args: project dir, R.java of a first link, output res dir."""
import os, re, sys

base, r_java, out = sys.argv[1:4]
pins = [l.split() for l in open(os.path.join(base, 'tools', 'pinned-attrs.txt')) if l.strip() and not l.startswith('#')]
src = open(r_java).read()
lines = ['<resources>'] + ['  <public type="attr" name="%s" id="%s"/>' % (n, i) for n, i in pins]
type_id = 5
for t, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
    # a style's dots stand as underscores in R, so pin a style whose name has neither
    first = re.search(r'public static final int (%s)=0x' % (r'[A-Za-z0-9]+' if t == 'style' else r'\w+'), body)
    if t in ('attr', 'styleable') or not first:
        continue
    lines.append('  <public type="%s" name="%s" id="0x7f%02x0000"/>' % (t, first.group(1), type_id))
    type_id += 1
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('\n'.join(lines + ['</resources>']) + '\n')
