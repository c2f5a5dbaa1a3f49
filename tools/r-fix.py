#!/usr/bin/env python3
"""Run by Maven (exec-maven-plugin, process-classes) after compile. aapt 1 puts attr at type 1 (0x7f01....), so the
first commit's R.java ids for attr (and anim, which they put there) can't be pinned by tools/public-res.py. This
recompiles copies of the hand-kept R.java files into the classes dir with aapt's values (R.txt) for the fields of
their attr, anim and styleable classes (styleable arrays and indices included); other types, and names R.txt lacks,
keep their source values. The fields are not final, so callers read these at run time.
Usage: r-fix.py R_TXT WORK_DIR CLASSES_DIR RELEASE ANDROID_JAR JAVA_ROOT"""
import os, re, subprocess, sys
rtxt, work, classes, release, android, root = sys.argv[1:7]
aapt = {}  # (type, name) -> value
for line in open(rtxt, encoding='utf-8'):
    m = re.match(r'int(?:\[\])? (\w+) (\w+) (.*)', line.strip())
    if m:
        aapt[(m.group(1), m.group(2))] = m.group(3)
out = []
for d, _, files in os.walk(root):
    if 'R.java' not in files:
        continue
    text = open(os.path.join(d, 'R.java'), encoding='utf-8').read()
    parts = re.split(r'(class \w+)', text)  # [head, 'class R', body, 'class attr', body, ...]
    for i in range(2, len(parts), 2):
        t = parts[i - 1][6:]
        if t in ('attr', 'anim', 'styleable'):
            parts[i] = re.sub(r'\b(\w+)(\s*=\s*(?:new int\[\]\s*)?)(\{[^}]*\}|0x[0-9a-fA-F]+|\d+)',
                              lambda m: m.group(1) + m.group(2) + aapt.get((t, m.group(1)), m.group(3)), parts[i])
    fixed = ''.join(parts)
    if fixed != text:
        out.append(os.path.join(work, os.path.relpath(d, root), 'R.java'))
        os.makedirs(os.path.dirname(out[-1]), exist_ok=True)
        open(out[-1], 'w', encoding='utf-8').write(fixed)
if out:
    subprocess.run(['javac', '-nowarn', '--release', release, '-cp', android, '-d', classes] + out, check=True)
print(f'r-fix: {len(out)} R classes recompiled with aapt attr/anim/styleable values')
