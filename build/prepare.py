#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Stages src/main/java, less the files named in build/excluded.txt, into target/staged-src.
2. Unpacks every AAR that Maven resolved (target/aar-paths.txt): its classes.jar and libs/*.jar go
   into target/classes, its res/ (filtered so that Debian's aapt v1 accepts it) into target/aar-res.
3. Runs aapt over src/main/res and the AARs' res: R.java for the app and every package whose R the
   code or an AAR uses (target/generated-sources/r), and target/resources.ap_ for Robolectric.
4. Writes com/android/tools/test_config.properties, which Robolectric reads from the class path.
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
java_src = os.path.join(base, 'src/main/java')
staged = os.path.join(target, 'staged-src')
classes = os.path.join(target, 'classes')
aar_dir = os.path.join(target, 'aar')
aar_res = os.path.join(target, 'aar-res')
gen_r = os.path.join(target, 'generated-sources/r')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
framework = '/usr/share/android-framework-res/framework-res.apk'

# Packages whose R class the app's code reads, besides the manifest's own package.
APP_R_PACKAGES = [l.strip() for l in open(os.path.join(base, 'build/r-packages.txt'))
                  if l.strip() and not l.startswith('#')]


def stage():
    excluded = set()
    for line in open(os.path.join(base, 'build/excluded.txt'), encoding='utf-8'):
        path = line.split('\t')[0].split('#')[0].strip()
        if path:
            excluded.add(path)
    shutil.rmtree(staged, ignore_errors=True)
    for root, _, files in os.walk(java_src):
        for f in files:
            src = os.path.join(root, f)
            rel = os.path.relpath(src, java_src)
            if rel in excluded or not f.endswith(('.java', '.kt')):
                continue
            dst = os.path.join(staged, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)


def unpack_jar(jar_bytes_or_path, name, seen_services):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir():
                continue
            if n.endswith('.kotlin_module'):
                out = os.path.join(classes, 'META-INF', name + '-' + os.path.basename(n))
            elif n.startswith('META-INF/services/'):
                out = os.path.join(classes, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'ab') as f:
                    f.write(z.read(n) + b'\n')
                continue
            elif n.startswith('META-INF/') and (n.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF'))):
                continue
            else:
                out = os.path.join(classes, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')


def filter_res(src, dst):
    """Copies an AAR's res/ so that aapt v1 takes it."""
    macros, fractions = {}, set()
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in MACRO.finditer(text):
                    macros[m.group(1)] = m.group(2).strip()
                fractions.update(re.findall(r'<dimen\s+name="([^"]+)"\s*>[-\d.]+%</dimen>', text))
    for folder in os.listdir(src):
        qual = re.search(r'-v(\d+)', folder)
        if qual and int(qual.group(1)) >= 30:
            continue
        for root, _, files in os.walk(os.path.join(src, folder)):
            for f in files:
                s = os.path.join(root, f)
                d = os.path.join(dst, os.path.relpath(s, src))
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if not f.endswith('.xml'):
                    shutil.copy2(s, d)
                    continue
                text = open(s, encoding='utf-8').read()
                text = MACRO.sub('', text)
                for k, v in macros.items():
                    text = text.replace('@macro/' + k, v)
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([-\d.]+%)</dimen>',
                              r'<item type="fraction" name="\1">\2</item>', text)
                for k in fractions:
                    text = text.replace('@dimen/' + k + '<', '@fraction/' + k + '<')
                if folder.startswith('layout'):
                    text = re.sub(r'"@id/', '"@+id/', text)
                if folder.startswith('values'):
                    def styleable(m):
                        body = re.sub(r'<attr\s+[^>]*name="android:[^"]+"[^>]*>',
                                      lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
                        for a in NEWER_ATTRS:
                            body = body.replace('name="android:%s"' % a, 'name="android_%s"' % a)
                        return body
                    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
                    for a in NEWER_ATTRS:
                        text = re.sub(r'<item name="android:%s">.*?</item>' % a, '', text)
                        text = text.replace('?android:attr/%s' % a, '?attr/android_%s' % a)
                elif folder.startswith('color'):
                    for a in NEWER_ATTRS:
                        text = re.sub(r'\s+android:%s="[^"]*"' % a, '', text)
                open(d, 'w', encoding='utf-8').write(text)


# Framework attributes newer than API 29 (the framework-res.apk aapt links against).
NEWER_ATTRS = ['lStar']


def unpack_aars():
    shutil.rmtree(aar_dir, ignore_errors=True)
    shutil.rmtree(aar_res, ignore_errors=True)
    packages, res_dirs = [], []
    paths_file = os.path.join(target, 'aar-paths.txt')
    paths = [p for p in open(paths_file).read().strip().split(os.pathsep) if p]
    seen = set()
    for p in sorted(set(paths)):
        name = os.path.basename(p)[:-4]
        with zipfile.ZipFile(p) as z:
            if 'classes.jar' in z.namelist():
                import io
                unpack_jar(io.BytesIO(z.read('classes.jar')), name, seen)
            for n in z.namelist():
                if n.startswith('libs/') and n.endswith('.jar'):
                    import io
                    unpack_jar(io.BytesIO(z.read(n)), name + '-' + os.path.basename(n), seen)
            m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
            if m:
                packages.append(m.group(1).decode())
            if any(n.startswith('res/') and not n.endswith('/') for n in z.namelist()):
                tmp = os.path.join(aar_dir, name)
                z.extractall(tmp, [n for n in z.namelist() if n.startswith('res/')])
                filter_res(os.path.join(tmp, 'res'), os.path.join(aar_res, name))
                res_dirs.append(os.path.join(aar_res, name))
    # The newer framework attrs, declared as local attrs so the styleable fields keep their names.
    extra = os.path.join(aar_res, '_newer_attrs/values')
    os.makedirs(extra)
    with open(os.path.join(extra, 'attrs.xml'), 'w') as f:
        f.write('<resources>%s</resources>\n' % ''.join('<attr name="android_%s" format="float"/>' % a
                                                       for a in NEWER_ATTRS))
    res_dirs.append(os.path.dirname(extra))
    return packages, res_dirs


# Types whose ids the first commit gives and aapt v1 can pin: it needs attr to be the first type
# ("First type is not attr!"), so the given anim (0x01), animator (0x02) and attr (0x04) ids can't be.
PINNED_TYPES = {'id', 'string', 'drawable', 'mipmap', 'layout', 'style', 'xml', 'color', 'dimen', 'integer'}


def given_ids():
    """(type, name) -> id from the first commit's R$*.java files and com/baijiayun/liveshow/ui/R.java."""
    ids = {}
    for root, _, files in os.walk(java_src):
        for f in files:
            m = re.match(r'R\$(\w+)\.java$', f)
            if m:
                for n, v in re.findall(r'public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);',
                                       open(os.path.join(root, f), encoding='utf-8').read()):
                    ids[(m.group(1), n)] = int(v, 0)
    text = open(os.path.join(java_src, 'com/baijiayun/liveshow/ui/R.java'), encoding='utf-8').read()
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n  \}', text, re.S):
        for n, v in re.findall(r'public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', m.group(2)):
            ids[(m.group(1), n)] = int(v, 0)
    return {k: v for k, v in ids.items() if k[0] in PINNED_TYPES}


def defined(res_dirs):
    """(type, name) of every resource in the given res folders."""
    found = set()
    for d in res_dirs:
        for root, _, files in os.walk(d):
            folder = os.path.basename(root).split('-')[0]
            for f in files:
                name = f.split('.')[0]
                path = os.path.join(root, f)
                if folder != 'values':
                    found.add((folder, name))
                if f.endswith('.xml'):
                    text = open(path, encoding='utf-8', errors='replace').read()
                    found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
                    if folder == 'values':
                        for t, n in re.findall(r'<(string|color|dimen|style|integer|drawable)\s+name="([^"]+)"', text):
                            found.add((t, n.replace('.', '_')))
                        for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                            found.add((t, n))
                        for t, n in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text):
                            found.add((n, t))
    return found


def declared_ids(res_dir):
    """Names of the ids that the values files under res_dir declare as items."""
    names = set()
    for root, _, files in os.walk(res_dir):
        if os.path.basename(root).split('-')[0] != 'values':
            continue
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
                names.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
                names.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text))
    return names


def merged_app_res(res_dirs):
    """src/main/res plus a values/public.xml that pins every given id whose resource exists."""
    merged = os.path.join(target, 'app-res')
    shutil.rmtree(merged, ignore_errors=True)
    shutil.copytree(os.path.join(base, 'src/main/res'), merged)
    # An id that only an AAR defines is declared here too, so that it can be pinned.
    # aapt v1 doesn't count an @+id in a layout as defined for public.xml: such an id is declared
    # here too, unless a values file of the app declares it already (a second one breaks aapt).
    own, have, items = defined([merged]), defined(res_dirs), declared_ids(merged)
    lines = []
    for (t, n), v in sorted(given_ids().items()):
        if (t, n) in own or (t == 'id' and (t, n) in have):
            if t == 'id' and n not in items:
                lines.append('<item type="id" name="%s"/>' % n)
            lines.append('<public type="%s" name="%s" id="0x%08x"/>' % (t, n, v))
    os.makedirs(os.path.join(merged, 'values'), exist_ok=True)
    with open(os.path.join(merged, 'values', 'public_given_ids.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(lines))
    return merged


def run_aapt(packages, res_dirs):
    shutil.rmtree(gen_r, ignore_errors=True)
    os.makedirs(gen_r)
    extra = sorted(set(packages + APP_R_PACKAGES) - {'com.weldemex.newcuour'})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--non-constant-id', '-M', manifest, '-I', framework, '-S', merged_app_res(res_dirs)]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen_r, '--extra-packages', ':'.join(extra), '-F', os.path.join(target, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')


def test_config():
    d = os.path.join(classes, 'com/android/tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=com.weldemex.newcuour\n')


if __name__ == '__main__':
    os.makedirs(classes, exist_ok=True)
    stage()
    packages, res_dirs = unpack_aars()
    run_aapt(packages, res_dirs)
    test_config()
