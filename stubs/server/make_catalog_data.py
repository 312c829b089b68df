#!/usr/bin/env python3
"""Writes the catalog screens' content-server data under stubs/server/data (run from /work/main):
Boo categories and their themes, Mbit categories and trending pages, More Apps, and the tiny media they
link (thumbnails, preview videos, theme zips, app logos), made with ffmpeg. The JSON carries the real byte
sizes of the videos and zips (the preview divides by them)."""
import json
import os
import subprocess
import tempfile
import zipfile

BASE = "http://127.0.0.1:8765/"
DATA = "stubs/server/data"
STAMP = (2024, 1, 1, 0, 0, 0)

# name, id, colour, number of photos, created_at
THEMES = [
    ("hearts", 101, "0xE91E63", 2, "02-01-2024 10:00:00 AM"),
    ("balloons", 102, "0x2196F3", 3, "15-06-2023 09:30:00 AM"),
    ("stars", 103, "0xFFC107", 2, ""),
]
# Boo categories (listed out of id order: the Boo tab sorts them) and their themes; their ids stay clear of
# the Mbit chips' 1..27, whose theme lists come from the same boo/themes route
BOO = [(29, "Birthday", ["balloons", "hearts"]), (28, "Love", ["hearts", "stars"]), (30, "Festival", ["stars"])]
# Mbit category rows; the ids follow the chip strip (position + 1): Trending 1, Birthday 5, Love 6
MBIT = [(1, "Trending", ["hearts", "balloons", "stars"]), (5, "Birthday", ["balloons"]), (6, "Love", ["hearts"])]
APPS = [("Photo Frames Demo", "com.example.photoframes", "0x8BC34A"),
        ("Collage Demo", "com.example.collage", "0x673AB7"),
        ("Music Cutter Demo", "com.example.musiccutter", "0xFF5722")]


def ffmpeg(*args):
    # bit-exact and single-threaded, so that a rerun writes the same bytes
    subprocess.run(["ffmpeg", "-v", "error", "-y", *args[:-1], "-threads", "1", "-fflags", "+bitexact",
                    "-flags:v", "+bitexact", "-map_metadata", "-1", args[-1]], check=True)


def png(path, colour, size):
    ffmpeg("-f", "lavfi", "-i", "color=c=%s:s=%s" % (colour, size), "-frames:v", "1", path)


def mp4(path, colour):
    ffmpeg("-f", "lavfi", "-i", "testsrc=s=160x160:r=10:d=2", "-vf", "drawbox=c=%s@0.6:t=fill" % colour,
           "-c:v", "libx264", "-preset", "veryslow", "-crf", "40", "-pix_fmt", "yuv420p", "-movflags", "+faststart",
           path)


def system_log(photos):
    """The maker's ffmpeg recipe: the photos side by side over the background video, 2 s."""
    graph = ";".join("[%d:v]scale=64:64,{sarlog}=1[p%d]" % (i, i) for i in range(photos))
    last = "%d:v" % photos
    for i in range(photos):
        out = "t%d" % i
        graph += ";[%s][p%d]{logdash}=%d:48%s" % (last, i, 8 + 50 * i, "" if i == photos - 1 else "[%s]" % out)
        last = out
    graph += ",format=yuv420p"
    return {
        # w, h: the slot's size, to which the maker's cropper scales the chosen photo
        "images": [{"prefix": ["-loop", "1", "-t", "2", "-i"], "postfix": [], "w": "64", "h": "64"}
                   for _ in range(photos)],
        "initial_inputs": [{"prefix": ["-i"], "name": "background_video.mp4", "postfix": []}],
        "a": ["{system}", graph],
        "b": ["-c:v", "mpeg4"],
        "c": ["-r", "10", "-q:v", "5"],
        "d": ["-t", "2"],
    }


def write_json(rel, value):
    path = os.path.join(DATA, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        json.dump(value, f, indent=1)
        f.write("\n")


def main():
    for folder in ("themes/thumbs", "themes/videos", "themes/zips", "mbit/logos"):
        os.makedirs(os.path.join(DATA, folder), exist_ok=True)
    items = {}
    for name, tid, colour, photos, created in THEMES:
        png(os.path.join(DATA, "themes/thumbs/%s.png" % name), colour, "96x96")
        video = os.path.join(DATA, "themes/videos/%s.mp4" % name)
        mp4(video, colour)
        zip_path = os.path.join(DATA, "themes/zips/%s.zip" % name)
        with tempfile.TemporaryDirectory() as tmp:
            for i in range(1, photos + 1):
                png(os.path.join(tmp, "img_%d.png" % i), colour, "48x48")
            mp4(os.path.join(tmp, "background_video.mp4"), "0x000000")
            with open(os.path.join(tmp, "system_log.json"), "w") as f:
                json.dump(system_log(photos), f, indent=1)
            # The preview unpacks into <folder>/<zip name>/ and reads <zip name>/<zip name>/: one top folder,
            # with its own entry first (the unpacker makes folders only for folder entries).
            with zipfile.ZipFile(zip_path, "w", zipfile.ZIP_DEFLATED) as z:
                z.writestr(zipfile.ZipInfo(name + "/", STAMP), "")
                for entry in sorted(os.listdir(tmp)):
                    with open(os.path.join(tmp, entry), "rb") as f:
                        z.writestr(zipfile.ZipInfo("%s/%s" % (name, entry), STAMP), f.read(), zipfile.ZIP_DEFLATED)
        items[name] = {
            "id": tid, "name": name.capitalize(), "thumb_url": BASE + "themes/thumbs/%s.png" % name,
            "video_url": BASE + "themes/videos/%s.mp4" % name, "video_size": os.path.getsize(video),
            "zip_url": BASE + "themes/zips/%s.zip" % name, "zip_size": os.path.getsize(zip_path),
            "image_count": photos, "created_at": created,
        }
    write_json("boo/categories.json", {"category": [
        {"id": cid, "name": cname, "thumb_url": items[themes[0]]["thumb_url"]} for cid, cname, themes in BOO]})
    themes_of = {}
    for cid, _, themes in BOO + MBIT:
        themes_of.setdefault(cid, [])
        themes_of[cid] += [t for t in themes if t not in themes_of[cid]]
    for cid, themes in themes_of.items():
        write_json("boo/themes/cat_id=%d.json" % cid, {"data": [items[t] for t in themes]})
    write_json("mbit/categories.json", {"categories": [{"id": cid, "name": cname} for cid, cname, _ in MBIT]})
    for cid, _, themes in MBIT:
        write_json("mbit/trending/cat_id=%d.json" % cid, {"data": [items[t] for t in themes]})
    apps = []
    for i, (name, package, colour) in enumerate(APPS, 1):
        png(os.path.join(DATA, "mbit/logos/app%d.png" % i), colour, "72x72")
        apps.append({"name": name, "logo_url": BASE + "mbit/logos/app%d.png" % i, "package_name": package})
    write_json("mbit/more_apps.json", apps)


if __name__ == "__main__":
    main()
