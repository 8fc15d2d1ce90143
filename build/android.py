# Unpacks the AARs that the dependency plugin copied, links all resources with aapt 1, writes the R classes.
import glob, os, re, subprocess as sp
T, GEN = 'target', 'target/generated-sources/aapt'
def fix(s):  # AAR resource syntax that aapt 1 can't read
    s = re.sub(r'<attr [^>]*"android:[^>]*', lambda m: re.sub(r' format="[^"]*"', '', m[0]), s.replace('<id name=', '<item type="id" name='))
    return re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
def unpack(kind, dest):
    dirs = [a[:-4] for a in sorted(glob.glob(f'{T}/aar/{kind}/*.aar'))]
    for d in dirs:
        if os.path.exists(d + '/.done'): continue
        sp.run(['unzip', '-qo', d + '.aar', '-d', d], check=True)
        for j in glob.glob(d + '/classes.jar') + glob.glob(d + '/libs/*.jar'):
            sp.run(['unzip', '-qo', j, '-d', dest, '-x', 'module-info.class', 'META-INF/versions/*', 'META-INF/MANIFEST.MF'], check=True, stderr=sp.DEVNULL)
        for x in glob.glob(d + '/res/values*/*.xml'):
            s = open(x, encoding='utf-8').read()
            open(x, 'w', encoding='utf-8').write(fix(s))
        open(d + '/.done', 'w').close()
    return dirs
unpack('test', f'{T}/test-classes')
libs = unpack('main', f'{T}/classes')
res = [r for r in ['src/main/res'] + [d + '/res' for d in libs] if os.path.isdir(r)]
ids = {i for r in res for x in glob.glob(r + '/*/*.xml') for i in re.findall(r'@\+?id/(\w+)', open(x, encoding='utf-8', errors='replace').read())}
os.makedirs(f'{T}/android/ids/values', exist_ok=True)
os.makedirs(GEN, exist_ok=True)
open(f'{T}/android/ids/values/ids.xml', 'w').write('<resources>%s</resources>' % ''.join(f'<item type="id" name="{i}"/>' for i in sorted(ids)))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', 'src/main/AndroidManifest.xml',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', GEN, '--output-text-symbols', f'{T}/android',
       '-F', f'{T}/android/resources.ap_']
for r in res + [f'{T}/android/ids']: cmd += ['-S', r]
if os.path.isdir('src/main/assets'): cmd += ['-A', 'src/main/assets']
sp.run(cmd, check=True)
val = {}  # (kind, name) -> (java type, value) as linked for the app
for l in open(f'{T}/android/R.txt'):
    t, k, n, v = l.rstrip('\n').split(' ', 3)
    val[k, n] = t, v
pkgs = {}  # one small R per library package (never androidx.cardview: its R.java is in src/main/java)
for d in libs:
    if os.path.isfile(d + '/R.txt'):
        p = re.search(r'package="([^"]+)"', open(d + '/AndroidManifest.xml').read())[1]
        if p != 'androidx.cardview':
            pkgs.setdefault(p, set()).update(tuple(l.split()[1:3]) for l in open(d + '/R.txt') if l.strip())
for p, syms in pkgs.items():
    kinds = {}
    for k, n in sorted(syms & val.keys()): kinds.setdefault(k, []).append('public static final %s %s=%s;' % (val[k, n][0], n, val[k, n][1]))
    os.makedirs(f'{GEN}/{p.replace(".", "/")}', exist_ok=True)
    open(f'{GEN}/{p.replace(".", "/")}/R.java', 'w').write(f'package {p};\npublic final class R {{\n%s}}\n' % ''.join(
        f'public static final class {k} {{{"".join(f)}}}\n' for k, f in kinds.items()))
