#!/usr/bin/env python3
"""Build step run by the pom (generate-sources), from the project's root:
1. copies src/main/java, less the files named in excluded-sources.txt, to target/sources;
2. puts each unpacked AAR's classes.jar (target/aar/<groupId>.<artifactId>/) on the class path by unpacking it
   into target/classes, and leaves out the libraries' res/*-v30 and newer folders, which aapt can't read;
3. runs aapt over src/main/res and the libraries' res/ into target/resources.ap_ (the package that
   Robolectric loads) and the R classes of the library packages and of the app's packages that have
   no R in the tree (target/generated-sources/r);
4. writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target")
framework = sys.argv[2] if len(sys.argv) > 2 else "/usr/share/android-framework-res/framework-res.apk"
root = os.getcwd()
src = os.path.join(root, "src", "main", "java")
sources = os.path.join(target, "sources")
aar_dir = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen_r = os.path.join(target, "generated-sources", "r")
APP_PACKAGE = "com.soltarex.campus"

# 1. sources
excluded = set()
if os.path.exists("excluded-sources.txt"):
    for line in open("excluded-sources.txt", encoding="utf-8"):
        path = line.split("\t")[0].strip()
        if path and not path.startswith("#"):
            excluded.add(path)
shutil.rmtree(sources, ignore_errors=True)
kept = []
for dirpath, _, files in os.walk(src):
    for name in files:
        full = os.path.join(dirpath, name)
        rel = os.path.relpath(full, src)
        if rel in excluded or not (name.endswith(".java") or name.endswith(".kt")):
            continue
        out = os.path.join(sources, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        shutil.copy2(full, out)
        kept.append(out)
print(f"prepare: {len(kept)} source files in the build, {len(excluded)} excluded")

# 2. AARs
res_dirs, lib_packages = [], []
# target/classes is made anew each time, so that no class of a file now excluded stays behind.
shutil.rmtree(classes, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
    if not aar.endswith(".aar"):
        continue
    base = os.path.join(aar_dir, aar[:-4])
    if not os.path.isdir(base):
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            z.extractall(base)
    jar = os.path.join(base, "classes.jar")
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            for member in z.namelist():
                if member.endswith(".class") and not member.startswith("META-INF/versions/"):
                    z.extract(member, classes)
                elif member.startswith("META-INF/") and member.endswith(".kotlin_module"):
                    z.extract(member, classes)
    res = os.path.join(base, "res")
    if os.path.isdir(res):
        for d in os.listdir(res):
            m = re.search(r"-v(\d+)$", d)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, d))
        for values in os.listdir(res):
            if values.startswith("values"):
                for xml in os.listdir(os.path.join(res, values)):
                    path = os.path.join(res, values, xml)
                    text = open(path, encoding="utf-8").read()
                    # aapt 29 reads no <id> tag: the older <item type="id"> form.
                    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    # android:lStar (API 31) is not in framework-res 29. An API 29 attribute that sorts
                    # at the same place keeps the styleable's indices that the library's code inlined.
                    fixed = fixed.replace('<attr name="android:lStar"/>', '<attr name="android:fontVariationSettings"/>')
                    if fixed != text:
                        open(path, "w", encoding="utf-8").write(fixed)
        if os.listdir(res):
            res_dirs.append(res)
    manifest = os.path.join(base, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if m:
            lib_packages.append(m.group(1))

# 3. aapt: which packages need an R class that the tree doesn't hold
def package_of(path):
    m = re.search(r"^\s*package\s+([\w.]+)", open(path, encoding="utf-8", errors="replace").read(), re.M)
    return m.group(1) if m else ""

tree_r = set()
needed = set()
stub_files = []
for dirpath, _, files in os.walk(os.path.join(root, "stubs")):
    stub_files += [os.path.join(dirpath, f) for f in files if f.endswith((".java", ".kt"))]
for path in kept + stub_files:
    name = os.path.basename(path)
    if name in ("R.java", "R.kt"):
        tree_r.add(package_of(path))
        continue
    text = open(path, encoding="utf-8", errors="replace").read()
    for m in re.finditer(r"^\s*import\s+([\w.]+)\.R(?:\.\w+|\$\w+)?;?\s*$", text, re.M):
        needed.add(m.group(1))
    for m in re.finditer(r"\b([a-z][\w]*(?:\.[a-z_][\w]*)+)\.R\.[a-z]+\.", text):
        needed.add(m.group(1))
    if re.search(r"(?<![\w.])R\.(id|layout|string|drawable|color|dimen|anim|style|styleable|raw|array|attr|integer|bool|xml|font|mipmap|menu|animator)\.", text) \
            and not re.search(r"^\s*import\s+[\w.]+\.R;?\s*$", text, re.M):
        needed.add(package_of(path))
needed.discard("")
extra = sorted((set(lib_packages) | needed) - tree_r - {APP_PACKAGE})

shutil.rmtree(gen_r, ignore_errors=True)
os.makedirs(gen_r, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
       "-I", framework, "-J", gen_r, "-F", os.path.join(target, "resources.ap_"),
       "-S", os.path.join(root, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
assets = os.path.join(root, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
if extra:
    cmd += ["--extra-packages", ":".join(extra)]
subprocess.run(cmd, check=True)
print(f"prepare: aapt linked {len(res_dirs)} library res folders; R for {len(extra) + 1} packages")
# The libraries' code reads the android:lStar index of a styleable (ColorStateListItem) by name: it
# stands under the index of the API 29 attribute put in its place above.
for dirpath, _, files in os.walk(gen_r):
    for name in files:
        if name == "R.java":
            path = os.path.join(dirpath, name)
            text = open(path, encoding="utf-8").read()
            fixed = re.sub(r"^(\s*public static (?:final )?int )(\w+)_android_fontVariationSettings(\s*=\s*\d+;)$",
                           lambda m: m.group(0) + "\n" + m.group(1) + m.group(2) + "_android_lStar" + m.group(3)
                           if (m.group(2) + "_android_lStar") not in text else m.group(0), text, flags=re.M)
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)

# 4. Robolectric's test_config.properties
props_dir = os.path.join(target, "generated-test-resources", "com", "android", "tools")
os.makedirs(props_dir, exist_ok=True)
with open(os.path.join(props_dir, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={os.path.join(root, 'src', 'main', 'AndroidManifest.xml')}\n")
    f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
    if os.path.isdir(assets):
        f.write(f"android_merged_assets={assets}\n")
    f.write(f"android_custom_package={APP_PACKAGE}\n")
