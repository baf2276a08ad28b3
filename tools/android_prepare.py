#!/usr/bin/env python3
"""Build step that stands in for the Android Gradle plugin (run by Maven in generate-sources).

1. Unpacks every AAR that Maven resolved: its classes.jar and libs/*.jar go into target/classes
   (test-only AARs into target/test-classes), module-info.class left out.
2. Rewrites the four aapt2-era constructs that aapt1 rejects in the unpacked library resources.
3. Runs Debian's aapt once over the app's and the libraries' res/ and assets/: R.java for the app
   and for every library package with resources, and the resource APK.
4. Writes Robolectric's test_config.properties so the tests find the manifest and resources.

Usage: android_prepare.py <project dir> <main AAR list> <test AAR list>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.velrivex.customer"


def read_list(path):
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def extract_jar(data, out_dir):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.endswith("module-info.class"):
                continue
            target = os.path.join(out_dir, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with jar.open(name) as src, open(target, "wb") as dst:
                shutil.copyfileobj(src, dst)


def unpack(aar, work, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_resources(os.path.join(out, "res"))
    os.makedirs(classes_dir, exist_ok=True)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            extract_jar(jar, classes_dir)
    return out


def fix_resources(res):
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        for file in os.listdir(path):
            if not file.endswith(".xml"):
                continue
            full = os.path.join(path, file)
            with open(full, encoding="utf-8") as f:
                text = f.read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
                new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', drop_android_formats, new, flags=re.S)
            elif folder.startswith("layout") or folder.startswith("drawable"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(full, "w", encoding="utf-8") as f:
                    f.write(new)


def drop_android_formats(match):
    return re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', match.group(0))


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main():
    project, main_list, test_list = sys.argv[1:4]
    target = os.path.join(project, "target")
    work = os.path.join(target, "aars")
    main_aars = read_list(main_list)
    test_aars = [a for a in read_list(test_list) if a not in main_aars]

    unpacked = [unpack(a, work, os.path.join(target, "classes")) for a in main_aars]
    unpacked += [unpack(a, work, os.path.join(target, "test-classes")) for a in test_aars]

    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    gen = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-S", os.path.join(project, "src", "main", "res")]
    extra = []
    for lib in unpacked:
        if os.path.isdir(os.path.join(lib, "res")):
            cmd += ["-S", os.path.join(lib, "res")]
        r_txt = os.path.join(lib, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            pkg = package_of(os.path.join(lib, "AndroidManifest.xml"))
            if pkg != APP_PACKAGE and pkg not in extra:
                extra.append(pkg)
    assets = [os.path.join(project, "src", "main", "assets")]
    assets += [os.path.join(lib, "assets") for lib in unpacked]
    for a in assets:
        if os.path.isdir(a):
            cmd += ["-A", a]
    cmd += ["-J", gen, "--extra-packages", ":".join(extra), "-F", apk]
    os.makedirs(gen, exist_ok=True)
    subprocess.run(cmd, check=True)

    config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
