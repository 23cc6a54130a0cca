#!/usr/bin/env python3
"""Brings the AARs into the build, as the Android Gradle plugin would: unpacks each AAR that
Maven copied into target/aars, puts its classes on the class path (target/classes; test AARs into
target/test-classes), remaps the old support-library names of Glide 3 and grantor to androidx,
runs Debian's aapt once over the app's res and every AAR's res (R.java, R.txt, resources.ap_),
and writes each library's R class from its own R.txt with the ids of that pass.
Usage: prepare.py <framework-res.apk>   (run by Maven from the project directory)"""
import glob, os, re, shutil, subprocess, sys, zipfile

framework = sys.argv[1]
target = 'target'
gen = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
unpacked = os.path.join(target, 'aar')

REMAP = os.path.join(target, 'jarjar-rules.txt')
RULES = """rule android.support.v4.app.Fragment** androidx.fragment.app.Fragment@1
rule android.support.v4.app.FragmentActivity** androidx.fragment.app.FragmentActivity@1
rule android.support.v4.app.FragmentManager** androidx.fragment.app.FragmentManager@1
rule android.support.v4.app.FragmentTransaction** androidx.fragment.app.FragmentTransaction@1
rule android.support.v4.app.ActivityCompat** androidx.core.app.ActivityCompat@1
rule android.support.v4.content.ContextCompat** androidx.core.content.ContextCompat@1
rule android.support.v4.content.PermissionChecker** androidx.core.content.PermissionChecker@1
rule android.support.v7.app.AppCompatActivity** androidx.appcompat.app.AppCompatActivity@1
rule android.support.v7.app.AlertDialog** androidx.appcompat.app.AlertDialog@1
rule android.support.annotation.** androidx.annotation.@1
"""


def extract_jar(jar, dest, remap=False):
    if remap:
        out = jar + '.androidx.jar'
        jarjar = glob.glob(os.path.join(target, 'jars', 'jarjar-*.jar'))[0]
        subprocess.check_call(['java', '-jar', jarjar, 'process', REMAP, jar, out])
        jar = out
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('.class') and not n.startswith('META-INF/'):
                z.extract(n, dest)


def fix_values(res):
    # aapt 10 rejects some idioms of newer AARs' values files.
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)


def symbols(path):
    out = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def main():
    open(REMAP, 'w').write(RULES)
    libs = []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(unpacked, name)
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                extract_jar(jar, classes, remap=name.startswith('grantor'))
        res = os.path.join(d, 'res')
        rtxt = os.path.join(d, 'R.txt')
        if os.path.isdir(res) and os.listdir(res):
            fix_values(res)
            if os.path.exists(rtxt):
                ids = sorted({n for (t, n) in symbols(rtxt) if t == 'id'})
                os.makedirs(os.path.join(res, 'values'), exist_ok=True)
                with open(os.path.join(res, 'values', 'zz_declared_ids.xml'), 'w') as f:
                    f.write('<resources>\n%s</resources>\n' % ''.join(
                        '<item type="id" name="%s"/>\n' % i for i in ids))
            libs.append((d, res))
        elif os.path.exists(rtxt):
            libs.append((d, None))
    for jar in glob.glob(os.path.join(target, 'jars', 'glide-*.jar')):
        if not jar.endswith('.androidx.jar'):  # not the remapped copy of an earlier run
            extract_jar(jar, classes, remap=True)
    for aar in sorted(glob.glob(os.path.join(target, 'aars-test', '*.aar'))):
        if os.path.exists(os.path.join(target, 'aars', os.path.basename(aar))):
            continue
        with zipfile.ZipFile(aar) as z:
            if 'classes.jar' in z.namelist():
                z.extract('classes.jar', os.path.join(unpacked, 'test'))
                extract_jar(os.path.join(unpacked, 'test', 'classes.jar'), test_classes)

    res_dirs = [r for (_, r) in libs if r]
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', framework, '-S', 'src/main/res']
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-J', gen, '--output-text-symbols', target, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.check_call(cmd)

    merged = symbols(os.path.join(target, 'R.txt'))
    done = {'com.lg.zsb.aginlivehelp'}
    for d, _ in libs:
        rtxt = os.path.join(d, 'R.txt')
        manifest = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if package in done or not os.path.exists(rtxt):
            continue
        done.add(package)
        by_type = {}
        for (t, n) in symbols(rtxt):
            if (t, n) in merged:
                by_type.setdefault(t, []).append((n,) + merged[(t, n)])
        out = os.path.join(gen, *package.split('.'))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, 'R.java'), 'w', encoding='utf-8') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for t in sorted(by_type):
                f.write('    public static final class %s {\n' % t)
                for n, kind, value in sorted(by_type[t]):
                    if kind == 'int[]':
                        f.write('        public static int[] %s = %s;\n' % (n, value))
                    else:
                        f.write('        public static int %s = %s;\n' % (n, value))
                f.write('    }\n')
            f.write('}\n')


main()
