#!/usr/bin/env python3
"""Copies src/main/res to target/res and adds values/public_gen.xml: a <public> entry, with the id that
the first commit's R.java files give it, for each resource that res/ defines, and an id item for each
@+id that only a layout declares. Usage: public-res.py SRC_RES OUT_RES JAVA_ROOT..."""
import os, re, shutil, sys
src, out, roots = sys.argv[1], sys.argv[2], sys.argv[3:]
shutil.rmtree(out, ignore_errors=True)
shutil.copytree(src, out)
ids = {}  # (type, field) -> id
for root in roots:
    for d, _, files in os.walk(root):
        if 'R.java' not in files:
            continue
        t = None
        for line in open(os.path.join(d, 'R.java'), encoding='utf-8'):
            m = re.search(r'class (\w+)\s*\{', line)
            if m and m.group(1) != 'R':
                t = m.group(1)
            m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            # aapt 1 puts attr first (type 1): attr ids, and anim ids that R.java puts at type 1, can't be pinned
            if m and t and t not in ('styleable', 'attr', 'anim'):  # (tools/r-fix.py gives R these types aapt's values)
                ids[(t, m.group(1))] = int(m.group(2), 0)
defined, layout_ids, value_ids = set(), set(), set()
for d in sorted(os.listdir(out)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(out, d))):
        text = open(os.path.join(out, d, f), encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        if kind != 'values':
            defined.add((kind, f.split('.')[0]))
            layout_ids.update(re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', text))
            continue
        for tag, name in re.findall(r'<(string-array|integer-array|[a-z]+)\s[^>]*?name="([^"]+)"', text):
            if tag == 'item':
                continue
            if tag in ('declare-styleable', 'public', 'enum', 'flag', 'skip', 'eat-comment'):
                continue
            if tag == 'attr' and name.startswith('android:'):
                continue
            defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name))
        for attrs in re.findall(r'<item\s+([^>]*?)/?>', text):
            ty, nm = re.search(r'type="(\w+)"', attrs), re.search(r'name="([^"]+)"', attrs)
            if ty and nm:
                defined.add((ty.group(1), nm.group(1)))
                if ty.group(1) == 'id':
                    value_ids.add(nm.group(1))
gen = os.path.join(out, 'values')
os.makedirs(gen, exist_ok=True)
with open(os.path.join(gen, 'public_gen.xml'), 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/public-res.py -->\n<resources>\n')
    for name in sorted(layout_ids - value_ids):
        w.write(f'  <item type="id" name="{name}"/>\n')
        defined.add(('id', name))
    for t, name in sorted(defined):
        v = ids.get((t, name.replace('.', '_')))
        if v is not None:
            w.write(f'  <public type="{t}" name="{name}" id="0x{v:08x}"/>\n')
    w.write('</resources>\n')
