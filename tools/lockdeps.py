#!/usr/bin/env python3
"""Flatten the transitive closure of Android (AAR/KMP) Maven dependencies the way
Gradle would (highest requested version wins, POM <dependencyManagement> entries act
as constraints, KMP root modules are redirected to their -android/-jvm artifact), and
write it into pom.xml between <!-- BEGIN LOCKED --> and <!-- END LOCKED --> as explicit
dependencies with the right <type> and a *:* exclusion each.
POMs are downloaded with Maven itself (batched), into the normal ~/.m2 repository.
usage: tools/lockdeps.py deps.txt pom.xml      (deps.txt lines: "main|test g:a:v")"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    out = []
    for t in re.split(r'[.\-]', v):
        if t.isdigit(): out.append((2, int(t), ''))
        else:
            q = {'alpha': 0, 'a': 0, 'beta': 1, 'b': 1, 'rc': 3, 'cr': 3}.get(re.sub(r'\d+$', '', t.lower()), 4)
            n = re.search(r'(\d+)$', t)
            out.append((1, q, int(n.group(1)) if n else 0) if q < 4 else (3, 0, t))
    while out and out[-1] == (2, 0, ''): out.pop()
    return out

def norm(v):  # "[1.7.0]" / "[1.0,2.0)" -> lower bound
    v = v.strip()
    if v[:1] in '[(':
        v = v.strip('[]()').split(',')[0].strip()
    return v

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(coords):
    missing = sorted({c for c in coords if not os.path.exists(pom_path(*c))})
    if not missing: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in missing)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(
        '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>fetch</artifactId>'
        f'<version>1</version><dependencies>{deps}</dependencies></project>')
    # -fae: fetch what exists; versions that the repository lacks are only an error if they get selected
    subprocess.run(['mvn', '-B', '-q', '-fae', '-f', f'{d}/pom.xml', 'dependency:resolve'],
                   stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    for c in missing:
        if not os.path.exists(pom_path(*c)): UNAVAILABLE.add(c)

def t(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

_cache = {}
UNAVAILABLE = set()
def parse(g, a, v):
    if (g, a, v) in _cache: return _cache[(g, a, v)]
    fetch([(g, a, v)])
    if (g, a, v) in UNAVAILABLE:
        return ('?', [], [], False)
    r = ET.parse(pom_path(g, a, v)).getroot()
    pkg = t(r, 'packaging') or 'jar'
    deps, cons = [], []
    for sec, out in ((r.find(NS + 'dependencies'), deps),
                     (r.find(f'{NS}dependencyManagement/{NS}dependencies'), cons)):
        for d in (sec if sec is not None else []):
            dg, da, dv = t(d, 'groupId'), t(d, 'artifactId'), t(d, 'version')
            if t(d, 'scope') in ('test', 'provided', 'system', 'import') or t(d, 'optional') == 'true': continue
            if t(d, 'type') == 'pom': continue
            if not dv or '$' in dv:
                print(f'warning: {g}:{a}:{v} -> {dg}:{da} has no usable version ({dv}); ignored', file=sys.stderr); continue
            out.append((dg, da, norm(dv)))
    redirect = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, dv in deps)
    _cache[(g, a, v)] = (pkg, deps, cons, redirect)
    return _cache[(g, a, v)]

def main(depsfile, pomfile):
    roots, boms = [], {}
    for line in open(depsfile):
        line = line.split('#')[0].strip()
        if line:
            scope, c = line.split()
            g, a, v = c.split(':')
            if scope == 'bom':   # like Gradle platform(): its entries are version constraints
                fetch([(g, a, v)])
                for cg, ca, cv in parse(g, a, v)[2]:
                    for suffix in ('', '-android', '-jvm'):
                        boms[(cg, ca + suffix)] = cv
            else:
                roots.append((scope, g, a, v))
    forced = {(g, a): v for _, g, a, v in roots}   # top-level versions are taken as given ("strictly")
    sel = dict(forced)
    while True:
        # walk the graph with the current selection
        seen, edges, queue = set(), {}, [(g, a) for _, g, a, _ in roots]
        while queue:
            batch = [(g, a, sel[(g, a)]) for g, a in queue if (g, a) not in seen]
            fetch(batch); queue = []
            for g, a, v in batch:
                if (g, a) in seen: continue
                seen.add((g, a))
                pkg, deps, cons, redir = parse(g, a, v)
                for dg, da, dv in deps:
                    edges.setdefault((dg, da), set()).add(dv)
                    if (dg, da) not in forced:
                        best = max([dv, sel.get((dg, da), '0'), boms.get((dg, da), '0')], key=vkey)
                        sel[(dg, da)] = best
                    queue.append((dg, da))
        # constraints from <dependencyManagement> of reachable modules
        new = {k: (forced.get(k) or max(vs, key=vkey)) for k, vs in edges.items()}
        for k in seen:
            for cg, ca, cv in parse(*k, sel[k])[2]:
                if (cg, ca) in seen and (cg, ca) not in forced and vkey(cv) > vkey(new.get((cg, ca), '0')):
                    new[(cg, ca)] = cv
        for k in seen:
            if k in boms and k not in forced and vkey(boms[k]) > vkey(new.get(k, '0')):
                new[k] = boms[k]
        new.update(forced)
        new = {k: v for k, v in new.items() if k in seen}
        if all(sel.get(k) == v for k, v in new.items()) and len(new) == len(seen):
            break
        sel = new
    # scope: reachable from a 'main' root -> compile, else test
    main_seen, stack = set(), [(g, a) for s, g, a, _ in roots if s == 'main']
    while stack:
        k = stack.pop()
        if k in main_seen: continue
        main_seen.add(k)
        stack += [(dg, da) for dg, da, _ in parse(*k, sel[k])[1]]
    lines = []
    for k in sorted(seen):
        pkg, deps, cons, redir = parse(*k, sel[k])
        if pkg == '?':
            sys.exit(f'error: selected {k[0]}:{k[1]}:{sel[k]} is not available in the repository')
        if redir or pkg == 'pom':
            continue  # KMP root / pom-only module: its -android/-jvm artifact is listed instead
        typ = '<type>aar</type>' if pkg == 'aar' else ''
        scope = '' if k in main_seen else '<scope>test</scope>'
        lines.append(f'    <dependency><groupId>{k[0]}</groupId><artifactId>{k[1]}</artifactId><version>{sel[k]}</version>'
                     f'{typ}{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    s = open(pomfile).read()
    s = re.sub(r'(<!-- BEGIN LOCKED[^>]*-->\n).*?( *<!-- END LOCKED -->)',
               lambda m: m.group(1) + '\n'.join(lines) + '\n' + m.group(2), s, flags=re.S)
    open(pomfile, 'w').write(s)
    print(f'{len(lines)} locked dependencies written to {pomfile}', file=sys.stderr)

if __name__ == '__main__':
    main(*sys.argv[1:3])
