#!/usr/bin/env python3
"""Build step, run by the pom after build/prepare.py, from the project's root:
the app's protobuf schemas (src/main/proto) into Java lite classes by Debian's protoc (package
protobuf-compiler, 3.21), beside the sources in target/sources. The tracker's messages run on the
protobuf lite runtime relocated to xytrack.com.google.protobuf, as the app ships it (the long link's
messages use another protobuf version under com.google.protobuf): the runtime's sources
(protobuf-javalite 3.21.12, copied by the pom to target/proto) and protoc's output are moved to
that package.
"""
import os, re, subprocess, sys, tempfile, zipfile

target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else "target")
root = os.getcwd()
proto_root = os.path.join(root, "src", "main", "proto")
sources = os.path.join(target, "sources")
runtime = os.path.join(target, "proto", "protobuf-javalite-sources.jar")
RELOCATE = (re.compile(r"\bcom\.google\.protobuf\b"), "xytrack.com.google.protobuf")

def put(rel, text):
    out = os.path.join(sources, rel.replace("com/google/protobuf/", "xytrack/com/google/protobuf/", 1))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write(RELOCATE[0].sub(RELOCATE[1], text))

protos = sorted(os.path.join(d, n) for d, _, fs in os.walk(proto_root) for n in fs if n.endswith(".proto"))
if protos:
    with zipfile.ZipFile(runtime) as jar:
        names = [n for n in jar.namelist() if n.startswith("com/google/protobuf/") and n.endswith(".java")]
        for n in names:
            put(n, jar.read(n).decode("utf-8"))
    with tempfile.TemporaryDirectory() as gen:
        subprocess.run(["protoc", "-I", proto_root, "--java_out=lite:" + gen, *protos], check=True)
        count = 0
        for d, _, fs in os.walk(gen):
            for n in fs:
                full = os.path.join(d, n)
                put(os.path.relpath(full, gen), open(full, encoding="utf-8").read())
                count += 1
    print(f"proto: {len(protos)} schemas into {count} classes; the lite runtime's {len(names)} sources under xytrack.com.google.protobuf")
