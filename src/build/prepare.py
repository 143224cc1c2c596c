#!/usr/bin/env python3
"""Build steps that Maven has no plugin for; pom.xml runs them.

main PKG EXTRA: stage src/main/java minus src/build/source-excludes.txt (or the file that the
  environment's SOURCE_EXCLUDES names) into target/staged-src,
  unpack every AAR under target/aar, put their classes into target/classes, and run aapt
  (R.java for PKG, for each AAR package and for EXTRA, plus target/app.ap_ for Robolectric).
test: unpack the AARs under target/aar-test and put their classes into target/test-classes.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def ant_regex(pattern):
    if pattern.endswith("/"):
        pattern += "**"
    out = ""
    i = 0
    while i < len(pattern):
        if pattern.startswith("**/", i):
            out += "(?:.*/)?"
            i += 3
        elif pattern.startswith("**", i):
            out += ".*"
            i += 2
        elif pattern[i] == "*":
            out += "[^/]*"
            i += 1
        elif pattern[i] == "?":
            out += "[^/]"
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return re.compile(out + "$")


def stage():
    src = os.path.join(ROOT, "src", "main", "java")
    dst = os.path.join(TARGET, "staged-src")
    excludes = os.environ.get("SOURCE_EXCLUDES") or os.path.join(ROOT, "src", "build", "source-excludes.txt")
    with open(excludes, encoding="utf-8") as f:
        patterns = [ant_regex(line.strip()) for line in f
                    if line.strip() and not line.strip().startswith("#")]
    wanted = set()
    for folder, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), src).replace(os.sep, "/")
            if not any(p.match(rel) for p in patterns):
                wanted.add(rel)
    for folder, _, files in os.walk(dst):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), dst).replace(os.sep, "/")
            if rel not in wanted:
                os.remove(os.path.join(folder, name))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(dst, rel)
        if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b) \
                or os.path.getsize(a) != os.path.getsize(b):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)


def unpack_aars(folder, classes):
    """Unzips each AAR beside itself; returns (res dirs, manifest packages)."""
    res, packages = [], []
    os.makedirs(classes, exist_ok=True)
    for base, _, files in sorted(os.walk(folder)):
        for name in sorted(files):
            if not name.endswith(".aar"):
                continue
            aar = os.path.join(base, name)
            out = aar[:-4]
            if not os.path.isdir(out):
                with zipfile.ZipFile(aar) as z:
                    z.extractall(out)
                jars = [os.path.join(out, "classes.jar")]
                libs = os.path.join(out, "libs")
                if os.path.isdir(libs):
                    jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
                for jar in jars:
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            for entry in z.namelist():
                                if entry.endswith("/") or entry.startswith("META-INF/"):
                                    continue
                                path = os.path.join(classes, entry)
                                if not os.path.exists(path):
                                    os.makedirs(os.path.dirname(path), exist_ok=True)
                                    with open(path, "wb") as f:
                                        f.write(z.read(entry))
            rdir = os.path.join(out, "res")
            if os.path.isdir(rdir) and os.listdir(rdir):
                res.append(rdir)
            manifest = os.path.join(out, "AndroidManifest.xml")
            if os.path.exists(manifest):
                m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
                if m:
                    packages.append(m.group(1))
    return res, packages


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        elif os.path.isdir(p):
            for base, dirs, files in os.walk(p):
                t = max(t, os.path.getmtime(base))
                for name in files:
                    t = max(t, os.path.getmtime(os.path.join(base, name)))
    return t


def aapt(package, extra, lib_res, lib_packages):
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    res = os.path.join(ROOT, "src", "main", "res")
    assets = os.path.join(ROOT, "src", "main", "assets")
    rdir = os.path.join(TARGET, "generated-sources", "r")
    apk = os.path.join(TARGET, "app.ap_")
    inputs = [manifest, res, assets, os.path.join(ROOT, "pom.xml"), os.path.join(TARGET, "aar")]
    if os.path.exists(apk) and os.path.isdir(rdir) and os.path.getmtime(apk) >= newest(inputs):
        return
    packages = [p for p in lib_packages + [x for x in extra.split(":") if x] if p != package]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK, "-S", res]
    for r in lib_res:
        cmd += ["-S", r]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd += ["-J", rdir, "-F", apk]
    subprocess.run(cmd, check=True)


def main():
    if sys.argv[1] == "main":
        stage()
        lib_res, lib_packages = unpack_aars(os.path.join(TARGET, "aar"), os.path.join(TARGET, "classes"))
        aapt(sys.argv[2], sys.argv[3] if len(sys.argv) > 3 else "", lib_res, lib_packages)
    else:
        unpack_aars(os.path.join(TARGET, "aar-test"), os.path.join(TARGET, "test-classes"))


if __name__ == "__main__":
    main()
