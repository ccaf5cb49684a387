#!/usr/bin/env python3
"""Pins the whole Android dependency graph for Maven.

Maven cannot resolve androidx POMs as they come (AAR-only artifacts named without <type>, exact
ranges that conflict, nearest-wins). This tool reads tools/deps.txt (one `group:artifact:version
[scope] [force]` a line; force keeps that version), walks the graph from Gradle module metadata (POMs where there is none), picks
the highest version of each module as Gradle does, and writes every module of the graph into
pom.xml between the `pinned` markers, with its type (aar or jar) and an *:* exclusion.
Run it once after changing tools/deps.txt: python3 tools/pin.py
"""
import json, os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

REPO = os.path.expanduser('~/.m2/repository')
HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(HERE)


def path(g, a, v, ext):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def fetch(coords):
    """Downloads the .pom and .module files of the given modules through Maven, a few runs for all."""
    def run(items, types):
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                       f'</exclusion></exclusions></dependency>' for g, a, v in items for t in types)
        with tempfile.TemporaryDirectory() as d:
            with open(os.path.join(d, 'pom.xml'), 'w') as f:
                f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                        f'<version>1</version><dependencies>{deps}</dependencies></project>')
            subprocess.run(['mvn', '-q', '-B', '-U', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'],
                           stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    todo = [c for c in coords if not os.path.exists(path(*c, 'pom'))]
    if todo:
        run(todo, ['pom'])
        for c in todo:
            if not os.path.exists(path(*c, 'pom')):
                run([c], ['pom'])
    todo = [c for c in coords if os.path.exists(path(*c, 'pom')) and not os.path.exists(path(*c, 'module'))
            and not os.path.exists(path(*c, 'module') + '.none')]
    while todo:
        run(todo, ['module'])
        left = [c for c in todo if not os.path.exists(path(*c, 'module'))]
        if len(left) == len(todo):
            for c in left:
                run([c], ['module'])
                if not os.path.exists(path(*c, 'module')):
                    open(path(*c, 'module') + '.none', 'w').close()
            break
        todo = left


def vkey(v):
    out = []
    for p in re.split(r'[.\-]', v):
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            rank = {'alpha': 0, 'beta': 1, 'rc': 2}.get(re.sub(r'\d+', '', p).lower(), 1)
            out.append((rank - 3 if rank < 2 or p.lower().startswith('rc') else 1, 0, p))
    return out


def clean(v):
    v = v.strip()
    if v[:1] in '[(':
        v = v.strip('[]()').split(',')[0].strip()
    return v


def score(attrs):
    if attrs.get('org.gradle.usage') != 'java-runtime' or attrs.get('org.gradle.category', 'library') != 'library':
        return -1
    if attrs.get('org.gradle.docstype'):
        return -1
    p = attrs.get('org.jetbrains.kotlin.platform.type')
    env = attrs.get('org.gradle.jvm.environment')
    s = {'androidJvm': 3, 'jvm': 2, None: 1}.get(p, -1)
    if s > 0 and env == 'android':
        s += 1
    if attrs.get('com.android.build.api.attributes.BuildTypeAttr', 'release') != 'release':
        return -1
    return s


def from_module(g, a, v):
    f = path(g, a, v, 'module')
    if not os.path.exists(f):
        return None
    m = json.load(open(f))
    best = max(m.get('variants', []), key=lambda x: score(x.get('attributes', {})), default=None)
    if best is None or score(best.get('attributes', {})) < 0:
        return None
    at = best.get('available-at')
    if at:
        return ('redirect', (at['group'], at['module'], at['version']))
    deps, managed = [], {}
    for d in best.get('dependencies', []):
        if d.get('attributes', {}).get('org.gradle.category') == 'platform':
            ver = d.get('version', {})
            managed.update(pom_model(d['group'], d['module'], clean(ver.get('strictly') or ver.get('requires')))[2])
    for d in best.get('dependencies', []):
        if d.get('attributes', {}).get('org.gradle.category') == 'platform':
            continue
        ver = d.get('version', {})
        ver = ver.get('strictly') or ver.get('requires') or ver.get('prefers') or managed.get((d['group'], d['module']))
        if ver:
            deps.append((d['group'], d['module'], clean(ver)))
    for d in best.get('dependencyConstraints', []):
        ver = d.get('version', {})
        ver = ver.get('strictly') or ver.get('requires')
        if ver:
            CONSTRAINTS.append((d['group'], d['module'], clean(ver)))
    files = best.get('files', [])
    kind = 'aar' if any(x['name'].endswith('.aar') for x in files) else ('jar' if files else 'none')
    return (kind, deps)


CONSTRAINTS = []
FORCED = {}
NS = '{http://maven.apache.org/POM/4.0.0}'


def pom_model(g, a, v):
    f = path(g, a, v, 'pom')
    if not os.path.exists(f):
        fetch([(g, a, v)])
    root = ET.parse(f).getroot()
    ns = NS if root.tag.startswith(NS) else ''
    t = lambda e, n: (e.findtext(ns + n) or '').strip() if e is not None else ''
    props, managed = {}, {}
    parent = root.find(ns + 'parent')
    if parent is not None:
        pp, pm = pom_model(t(parent, 'groupId'), t(parent, 'artifactId'), t(parent, 'version'))[1:3]
        props.update(pp); managed.update(pm)
    props.update({'project.version': v, 'version': v, 'project.groupId': g,
                  'project.parent.version': t(parent, 'version')})
    pe = root.find(ns + 'properties')
    for e in (pe if pe is not None else []):
        props[e.tag.replace(ns, '')] = (e.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    dm = root.find(ns + 'dependencyManagement/' + ns + 'dependencies')
    for d in (dm if dm is not None else []):
        dg, da, dv = sub(t(d, 'groupId')), sub(t(d, 'artifactId')), sub(t(d, 'version'))
        if t(d, 'scope') == 'import':
            managed.update(pom_model(dg, da, dv)[2])
        else:
            managed[(dg, da)] = dv
    deps = []
    ds = root.find(ns + 'dependencies')
    for d in (ds if ds is not None else []):
        if t(d, 'scope') in ('test', 'provided', 'system') or t(d, 'optional') == 'true':
            continue
        dg, da = sub(t(d, 'groupId')), sub(t(d, 'artifactId'))
        dv = sub(t(d, 'version')) or managed.get((dg, da), '')
        if dv:
            deps.append((dg, da, clean(dv)))
    pack = t(root, 'packaging') or 'jar'
    return (pack, props, managed, deps)


def served(g, a, v):
    """The version to take: v, or where the registry lacks it the lowest newer one that it serves."""
    if os.path.exists(path(g, a, v, 'pom')):
        return v
    d = os.path.dirname(os.path.dirname(path(g, a, v, 'pom')))
    meta = [os.path.join(d, f) for f in os.listdir(d) if f.startswith('maven-metadata')] if os.path.isdir(d) else []
    if not meta:
        rng = f'[{v},)'
        fetch([(g, a, rng)])
        meta = [os.path.join(d, f) for f in os.listdir(d) if f.startswith('maven-metadata') and f.endswith('.xml')]
    vs = sorted({x for f in meta for x in re.findall(r'<version>([^<]+)</version>', open(f).read())}, key=vkey)
    newer = [x for x in vs if vkey(x) >= vkey(v)]
    if not newer:
        sys.exit(f'{g}:{a}:{v} is not served')
    fetch([(g, a, newer[0])])
    return newer[0]


def node(g, a, v):
    r = from_module(g, a, v)
    if r:
        return r
    pack, _, _, deps = pom_model(g, a, v)
    return ('aar' if pack == 'aar' else 'jar' if pack in ('jar', 'bundle') else 'none', deps)


def resolve(tops):
    chosen, kinds, scope = {}, {}, {}
    queue = list(tops)
    while True:
        walk(queue, chosen, kinds, scope)
        # a constraint raises a module that the graph holds, as Gradle's do
        queue = [(g, a, v, scope[(g, a)]) for g, a, v in CONSTRAINTS
                 if (g, a) in chosen and vkey(chosen[(g, a)]) < vkey(v)]
        if not queue:
            return chosen, kinds, scope


def walk(queue, chosen, kinds, scope):
    while queue:
        fetch(list({(g, a, v) for g, a, v, _ in queue}))
        nxt = []
        for g, a, v, sc in queue:
            key = (g, a)
            if key in FORCED:
                v = FORCED[key]
            if key in chosen and vkey(chosen[key]) >= vkey(v):
                if sc == 'compile':
                    scope[key] = 'compile'
                continue
            v = served(g, a, v)
            if key in chosen and vkey(chosen[key]) >= vkey(v):
                continue
            r = node(g, a, v)
            if r[0] == 'redirect':
                chosen[key], kinds[key], scope[key] = v, 'none', sc
                nxt.append((*r[1], sc))
                continue
            chosen[key], kinds[key] = v, r[0]
            if sc == 'compile' or key not in scope:
                scope[key] = sc
            nxt += [(dg, da, dv, sc) for dg, da, dv in r[1]]
        queue = nxt


def main():
    tops = []
    for line in open(os.path.join(HERE, 'deps.txt')):
        line = line.split('#')[0].split()
        if line:
            g, a, v = line[0].split(':')
            tops.append((g, a, v, line[1] if len(line) > 1 else 'compile'))
            if 'force' in line[2:]:
                FORCED[(g, a)] = v
    chosen, kinds, scope = resolve(tops)
    out = []
    for (g, a), v in sorted(chosen.items()):
        if kinds[(g, a)] == 'none':
            continue
        sc = {'compile': '', 'test': '<scope>test</scope>', 'provided': '<scope>provided</scope>'}[scope[(g, a)]]
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{kinds[(g, a)]}</type>{sc}<exclusions><exclusion><groupId>*</groupId>'
                   f'<artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    pom = re.sub(r'(<!-- pinned:begin -->\n).*?(\s*<!-- pinned:end -->)',
                 lambda m: m.group(1) + '\n'.join(out) + m.group(2), pom, flags=re.S)
    open(os.path.join(ROOT, 'pom.xml'), 'w').write(pom)
    print(len(out), 'modules pinned')


if __name__ == '__main__':
    main()
