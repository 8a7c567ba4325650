#!/usr/bin/env python3
MAX_API = 29   # Debian's framework-res.apk
import os, re, shutil, sys
import xml.etree.ElementTree as ET
for p, u in [("android", "http://schemas.android.com/apk/res/android"), ("tools", "http://schemas.android.com/tools"),
             ("xliff", "urn:oasis:names:tc:xliff:document:1.2"), ("app", "http://schemas.android.com/apk/res-auto"),
             ("aapt", "http://schemas.android.com/aapt")]:
    ET.register_namespace(p, u)
src, dst = sys.argv[1], sys.argv[2]
fw_attrs = set(open(sys.argv[3]).read().split()); stub_file = sys.argv[4]; stubs = set()
if os.path.exists(dst): shutil.rmtree(dst)
shutil.copytree(src, dst)
for d in os.listdir(dst):                      # drop -vNN dirs newer than the framework we link against
    m = re.search(r"-v(\d+)(?:-|$)", d)
    if m and int(m.group(1)) > MAX_API: shutil.rmtree(os.path.join(dst, d))
macros, trees = {}, {}
values_files = [os.path.join(dst, d, f) for d in sorted(os.listdir(dst)) if d == "values" or d.startswith("values-")
                for f in sorted(os.listdir(os.path.join(dst, d))) if f.endswith(".xml")]
for path in values_files:
    tree = ET.parse(path); root = tree.getroot(); changed = False
    for el in list(root):
        if el.tag == "macro":                                   # aapt2-only: inline later
            macros[el.get("name")] = (el.text or "").strip(); root.remove(el); changed = True
        elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
            el.tag = "item"; el.set("type", "dimen"); el.set("format", "fraction"); changed = True
        elif el.tag == "id":
            el.tag = "item"; el.set("type", "id"); changed = True
        elif el.tag == "declare-styleable":
            seen = set()
            for a in list(el):
                if a.tag != "attr": continue
                n = a.get("name")
                if n in seen:
                    el.remove(a); changed = True
                elif n.startswith("android:") and n[8:] not in fw_attrs:   # keep the R field via a local stub attr
                    a.set("name", "android_" + n[8:]); a.attrib.pop("format", None)
                    for c in list(a): a.remove(c)
                    stubs.add(n[8:]); changed = True
                elif n.startswith("android:") and (a.get("format") is not None or len(a)):
                    a.attrib.pop("format", None)
                    for c in list(a): a.remove(c)
                    changed = True
                seen.add(n)
    trees[path] = (tree, changed)
for path, (tree, changed) in trees.items():
    if changed: tree.write(path, encoding="utf-8", xml_declaration=True)
if stubs:
    with open(stub_file, "a") as out: out.write("".join(s + "\n" for s in sorted(stubs)))
if macros:
    def resolve(v, depth=0):
        m = re.fullmatch(r"@macro/([\w.]+)", v)
        return resolve(macros[m.group(1)], depth + 1) if m and depth < 20 and m.group(1) in macros else v
    pat = re.compile(r"@macro/([\w.]+)")
    for dirpath, _, files in os.walk(dst):
        for f in files:
            if f.endswith(".xml"):
                path = os.path.join(dirpath, f); s = open(path, encoding="utf-8").read()
                if "@macro/" in s:
                    open(path, "w", encoding="utf-8").write(pat.sub(lambda m: resolve("@macro/" + m.group(1)), s))
ids = set()                                     # aapt2 allows @id/x before @+id/x; aapt v1 does not
for dirpath, _, files in os.walk(dst):
    for f in files:
        if f.endswith(".xml"):
            ids.update(re.findall(r"@\+?id/([\w.]+)", open(os.path.join(dirpath, f), encoding="utf-8").read()))
ids -= {el.get("name") for t, _ in trees.values() for el in t.getroot() if el.tag == "item" and el.get("type") == "id"}
if ids:
    os.makedirs(os.path.join(dst, "values"), exist_ok=True)
    with open(os.path.join(dst, "values", "aapt1_ids.xml"), "w", encoding="utf-8") as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        out.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
        out.write("</resources>\n")
