#!/usr/bin/env python3
"""The build's generate-sources step (run by Maven, see pom.xml).

1. Copies src/main/java and stubs/ into target/build-src, less the files named in not-built.txt
   and the backend stand-in (stubs/backend, compiled with the tests).
2. Unpacks the classes of every AAR on the class path into target/classes (test-only AARs into
   target/test-classes), since Maven puts no AAR on a class path, and removes the classes that
   earlier compiles left there.
3. Links src/main/res and the AARs' resources with Debian's aapt against the framework-res.apk
   given as the first argument, after rewriting what aapt v1 cannot read, into
   target/resources.ap_, and writes the R classes: the app's packages from aapt, each library's
   from its own R.txt with the ids aapt assigned.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Builds the stand-in of the native library (stubs/native) into target/native with gcc.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(T, 'build-src')
# packages whose R class the first commit holds itself
OWN_R = {'androidx.loader', 'androidx.lifecycle.runtime'}
# packages of the program's own code that import an R class of their own
APP_R = ['com.brivofen', 'app', 'com.belsadex', 'jd', 'com.mibefen.sdk', 'com.example.uikit',
         'com.brivofen.uikit', 'com.brivofen.feature.home', 'com.brivofen.feature.faq',
         'com.brivofen.feature.configs', 'com.brivofen.feature.uikit', 'com.example.common', 'ui.config4',
         'uikit.colors', 'uikit.strings', 'uikit.icons', 'app.uikit', 'app.translations']


# the backend stand-in: test code (the test compile takes it from stubs/backend), not the app's
BACKEND = os.path.join('stubs', 'backend') + os.sep


def copy_sources():
    skip = set()
    if os.path.exists(os.path.join(ROOT, 'not-built.txt')):
        skip = {l.strip() for l in open(os.path.join(ROOT, 'not-built.txt')) if l.strip()}
    want = {}
    for top in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(os.path.join(ROOT, top)):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), ROOT)
                if rel not in skip and f.endswith(('.java', '.kt')) and not rel.startswith(BACKEND):
                    want[os.path.join(SRC, rel)] = os.path.join(ROOT, rel)
    for d, _, files in os.walk(SRC):
        for f in files:
            p = os.path.join(d, f)
            if p not in want and not p.startswith(os.path.join(SRC, 'r') + os.sep):
                os.remove(p)
    for dst, src in want.items():
        if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def aars(name):
    f = os.path.join(T, name)
    return [p for p in open(f).read().strip().split(os.pathsep) if p] if os.path.exists(f) else []


def unpack_jar(data, out, tag, services):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith('/'):
                continue
            if n.startswith('META-INF/services/'):
                services.setdefault(n, []).append(z.read(n).decode())
                continue
            target = n
            if n.startswith('META-INF/') and n.endswith('.kotlin_module'):
                target = f'META-INF/{tag}-{os.path.basename(n)}'
            elif n.startswith('META-INF/') and not n.endswith('.version'):
                continue
            p = os.path.join(out, target)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as h:
                h.write(z.read(n))


def unpack(paths, out):
    stamp = os.path.join(out, '.aars')
    key = '\n'.join(sorted(paths))
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(out, '.aar-files')):
        drop_stale(out)
        return
    shutil.rmtree(out, ignore_errors=True)
    services = {}
    for p in paths:
        tag = os.path.basename(p)[:-4]
        with zipfile.ZipFile(p) as z:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(z.read(n), out, tag, services)
    for n, parts in services.items():
        p = os.path.join(out, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        old = open(p).read() if os.path.exists(p) else ''
        with open(p, 'w') as h:
            h.write('\n'.join([old] + parts))
    with open(stamp, 'w') as h:
        h.write(key)
    with open(os.path.join(out, '.aar-files'), 'w') as h:
        for d, _, files in os.walk(out):
            for f in files:
                h.write(os.path.relpath(os.path.join(d, f), out) + '\n')


def drop_stale(out):
    """Removes what earlier compiles left in out, so that a source taken out of the build leaves
    no class behind; only the AARs' classes stay."""
    keep = set(open(os.path.join(out, '.aar-files')).read().split('\n'))
    for d, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in keep and f not in ('.aars', '.aar-files') and not rel.startswith('com/android/tools/'):
                os.remove(os.path.join(d, f))


# ---- resources ------------------------------------------------------------------------------

def framework_attrs(apk):
    """Names of the attrs that the framework-res.apk that aapt links against knows."""
    out = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)', out))


def android_attr_ids():
    """android.R.attr of android-all (API 35): ids for attrs newer than framework-res.apk."""
    jar = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                             'android-all-15-robolectric-14663667-2.jar')
    out = subprocess.run(['javap', '-constants', '-cp', jar, 'android.R$attr'], capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}


def rewrite_res(src, dst, known):
    """Copies one AAR's res/ and rewrites what aapt v1 with API 29's framework cannot read."""
    macros = {}
    for d, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(d).startswith('values'):
                s = open(os.path.join(d, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', s):
                    macros[m.group(1)] = m.group(2).strip()
    unknown = lambda m: m.group(0) if m.group(1) in known else ''
    for d, _, files in os.walk(src):
        qual = os.path.basename(d)
        for f in files:
            s_path = os.path.join(d, f)
            rel = os.path.relpath(s_path, src)
            t = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(t), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(s_path, t)
                continue
            s = open(s_path, encoding='utf-8').read()
            s = re.sub(r'<!--.*?-->', '', s, flags=re.S)
            s = re.sub(r'<attr format="([^"]*)" name="([^"]+)"', r'<attr name="\2" format="\1"', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            # attributes and items of framework attrs that API 29 does not know
            s = re.sub(r'\s+android:(\w+)="[^"]*"', unknown, s)
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', unknown, s)
            s = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', unknown, s)
            s = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', unknown, s)
            s = re.sub(r'\s*<attr name="android:(\w+)"[^/>]*>.*?</attr>', unknown, s, flags=re.S)
            s = re.sub(r'@android:color/system_\w+', '#ff808080', s)
            s = re.sub(r'\?android:attr/(\w+)', lambda m: m.group(0) if m.group(1) in known else '?attr/colorAccent', s)
            if not qual.startswith('values'):
                s = s.replace('"@id/', '"@+id/')
            if qual.startswith('values'):
                s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
                s = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', s)
                s = dedupe_styleables(s)
            open(t, 'w', encoding='utf-8').write(s)


def dedupe_styleables(s):
    def one(m):
        seen, out = set(), []
        for a in re.finditer(r'\s*<attr\b([^>]*?)(?:/>|>.*?</attr>)', m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', a.group(1)).group(1)
            if name not in seen:
                seen.add(name)
                out.append(a.group(0))
        return m.group(1) + ''.join(out) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(\s*</declare-styleable>)', one, s, flags=re.S)


def aar_meta(paths):
    libs = []
    for p in paths:
        tag = os.path.basename(p)[:-4]
        d = os.path.join(T, 'aar', tag)
        if not os.path.exists(os.path.join(d, '.done')):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(p) as z:
                for n in z.namelist():
                    if n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml'):
                        z.extract(n, d)
            open(os.path.join(d, '.done'), 'w').close()
        man = os.path.join(d, 'AndroidManifest.xml')
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1) if os.path.exists(man) else None
        libs.append((tag, d, pkg))
    return libs


def link(libs, apk):
    known = framework_attrs(apk)
    dirs = []
    for tag, d, _ in libs:
        if os.path.isdir(os.path.join(d, 'res')):
            out = os.path.join(T, 'aar-res', tag)
            if not os.path.exists(os.path.join(out, '.done')):
                shutil.rmtree(out, ignore_errors=True)
                os.makedirs(out)
                rewrite_res(os.path.join(d, 'res'), out, known)
                open(os.path.join(out, '.done'), 'w').close()
            dirs.append(out)
    gen = os.path.join(T, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M',
           os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', apk, '-F', os.path.join(T, 'resources.ap_'),
           '-J', gen, '--output-text-symbols', gen, '-m']
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    for d in [os.path.join(ROOT, 'src/main/res')] + dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stderr[-6000:])
    return gen


def parse_rtxt(path):
    rows = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows


def write_r(pkg, symbols, app, attr_ids, out):
    """R of one package: its symbols with the ids of app (aapt's R.txt); styleables rebuilt."""
    by_type = {}
    styleables = {n for (t, n), (k, _) in symbols.items() if t == 'styleable' and k == 'int[]'}
    for (t, n), (k, v) in symbols.items():
        if t == 'styleable':
            continue
        if (t, n) in app:
            by_type.setdefault(t, []).append(f'        public static final int {n} = {app[(t, n)][1]};')
    owner = {}
    for (t, n), (k, v) in symbols.items():
        if t == 'styleable' and k == 'int':
            cands = [s for s in styleables if n.startswith(s + '_')]
            if cands:
                owner.setdefault(max(cands, key=len), []).append((n, int(v)))
    for s in sorted(styleables):
        members = sorted(((n[len(s) + 1:], v) for n, v in owner.get(s, [])), key=lambda x: x[1])
        # the member names of this styleable as in the library's own order
        names = [m for m, _ in members]
        ids = []
        for m in names:
            if m.startswith('android_'):
                i = attr_ids.get(m[8:])
            else:
                i = int(app[('attr', m)][1], 16) if ('attr', m) in app else None
            ids.append(i)
        keep = [(m, i) for m, i in zip(names, ids) if i is not None]
        keep.sort(key=lambda x: x[1] & 0xffffffff)
        arr = ', '.join(hex(i & 0xffffffff) for _, i in keep)
        lines = by_type.setdefault('styleable', [])
        lines.append(f'        public static final int[] {s} = {{ {arr} }};')
        for idx, (m, _) in enumerate(keep):
            lines.append(f'        public static final int {s}_{m} = {idx};')
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as h:
        h.write(f'package {pkg};\n\npublic final class R {{\n')
        for t in sorted(by_type):
            h.write(f'    public static final class {t} {{\n' + '\n'.join(by_type[t]) + '\n    }\n')
        h.write('}\n')


def r_classes(libs, gen):
    out = os.path.join(SRC, 'r')
    shutil.rmtree(out, ignore_errors=True)
    app = parse_rtxt(os.path.join(gen, 'R.txt'))
    attr_ids = android_attr_ids()
    done = set(OWN_R)
    for pkg in APP_R:
        write_r(pkg, app, app, attr_ids, out)
        done.add(pkg)
    for tag, d, pkg in libs:
        if pkg and pkg not in done and os.path.exists(os.path.join(d, 'R.txt')):
            write_r(pkg, parse_rtxt(os.path.join(d, 'R.txt')), app, attr_ids, out)
            done.add(pkg)


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as h:
        h.write(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={T}/resources.ap_\n'
                f'android_merged_assets={ROOT}/src/main/assets\n'
                'android_custom_package=com.brivofen\n')


def native_lib():
    out = os.path.join(T, 'native')
    os.makedirs(out, exist_ok=True)
    for c in sorted(f for f in os.listdir(os.path.join(ROOT, 'stubs', 'native')) if f.endswith('.c')):
        subprocess.run(['gcc', '-shared', '-fPIC', '-o', os.path.join(out, 'lib' + c[:-2] + '.so'),
                        os.path.join(ROOT, 'stubs', 'native', c), '-ldl'], check=True)


def main():
    apk = sys.argv[1]
    copy_sources()
    main_aars = aars('aars.txt')
    test_aars = [p for p in aars('test-aars.txt') if p not in main_aars]
    unpack(main_aars, os.path.join(T, 'classes'))
    unpack(test_aars, os.path.join(T, 'test-classes'))
    libs = aar_meta(main_aars)
    gen = link(libs, apk)
    r_classes(libs, gen)
    test_config()
    native_lib()


if __name__ == '__main__':
    main()
