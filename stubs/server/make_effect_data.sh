#!/bin/bash
# Writes the magic effects' media under stubs/server/data (run from /work/main): two effect zips with their
# icons (Magi/video/) and two online songs (Magi/music/), made with ffmpeg. The JSON lists beside them
# (magic/slideshow/style=1.json, magic/music_online.json) are written by hand.
# An effect zip holds infor.txt, data<i>.txt (frame scale% x y rotation [alpha%]), data/d<frame>.png,
# video.mp4 (3 s, 30 fps, 360x640), music.mp3, overlay.png and icon.png.
set -e
DATA=stubs/server/data
effect() { # name background bar-colour photos tone-Hz
    local name=$1 bg=$2 bar=$3 photos=$4 tone=$5 W=360 H=640 N=90
    local R=$((16#${bar:2:2})) G=$((16#${bar:4:2})) Bl=$((16#${bar:6:2}))
    local d; d=$(mktemp -d); mkdir -p "$d/data" "$DATA/Magi/video/$name"
    ffmpeg -v error -y -f lavfi -i "color=c=$bg:s=${W}x${H}:r=30:d=3" -f lavfi -i "color=c=$bar:s=${W}x40:r=30:d=3" \
        -filter_complex "[0][1]overlay=x=0:y='mod(n*7\,$H)'" -c:v libx264 -preset veryslow -crf 38 -pix_fmt yuv420p -an "$d/video.mp4"
    ffmpeg -v error -y -f lavfi -i "sine=frequency=$tone:duration=3" -ac 1 -ar 22050 -c:a libmp3lame -b:a 24k "$d/music.mp3"
    # frame art, quarter size: a coloured border and a light moving over a transparent frame
    local B="(lt(X\,2)+gt(X\,87)+lt(Y\,2)+gt(Y\,157))" S="(between(X\,mod(N*3\,82)\,mod(N*3\,82)+7)*between(Y\,mod(N*5\,152)\,mod(N*5\,152)+7))"
    ffmpeg -v error -y -f lavfi -i "color=c=black:s=90x160:r=30:d=3,format=rgba" \
        -vf "geq=r='if($B\,$R\,255)':g='if($B\,$G\,255)':b='if($B\,$Bl\,255)':a='if($B+$S\,230\,0)'" -start_number 0 "$d/data/d%d.png"
    ffmpeg -v error -y -f lavfi -i "color=c=black@0.0:s=90x160,format=rgba" -vf "geq=r=$R:g=$G:b=$Bl:a='if(gt(Y\,139)\,180\,0)'" -frames:v 1 "$d/overlay.png"
    ffmpeg -v error -y -f lavfi -i "color=c=$bg:s=120x213" -vf "drawbox=x=20:y=40:w=80:h=133:color=$bar:t=6" -frames:v 1 "$d/icon.png"
    { echo "photos=$photos"; echo "duration=3000"; echo "frames=$N"; echo "width=$W"; echo "height=$H"; echo "overlay=1"
      echo "photo1=300x300"; [ "$photos" -ge 2 ] && echo "photo2=300x200"; } > "$d/infor.txt"
    # photo 1 slides right along the top half, turning; photo 2 grows in the lower half while fading in
    for i in $(seq 0 $((N - 1))); do
        awk -v i=$i 'BEGIN { printf "%d %.1f %.1f %.1f %.1f\n", i, 50, 100 + i * 160 / 89, 200, i * 30 / 89 }'
    done > "$d/data1.txt"
    if [ "$photos" -ge 2 ]; then
        for i in $(seq 0 $((N - 1))); do
            awk -v i=$i 'BEGIN { a = 20 + i; if (a > 100) a = 100; printf "%d %.1f %.1f %.1f %.1f %.1f\n", i, 30 + i * 30 / 89, 180, 450, 0, a }'
        done > "$d/data2.txt"
    fi
    (cd "$d" && zip -q -X -9 -r "$OLDPWD/$DATA/Magi/video/$name.zip.new" infor.txt data*.txt data video.mp4 music.mp3 overlay.png icon.png)
    mv "$DATA/Magi/video/$name.zip.new" "$DATA/Magi/video/$name.zip"
    cp "$d/icon.png" "$DATA/Magi/video/$name/icon.png"
    rm -rf "$d"
}
effect heart_frame 0x1A237E 0xFF4081 2 440
effect star_spin 0x004D40 0xFFD740 1 660
mkdir -p "$DATA/Magi/music"
ffmpeg -v error -y -f lavfi -i "aevalsrc=0.4*sin(2*PI*(330+110*floor(mod(t\,2)*2))*t):s=22050:d=8" -ac 1 -c:a libmp3lame -b:a 24k "$DATA/Magi/music/happy_day.mp3"
ffmpeg -v error -y -f lavfi -i "aevalsrc=0.4*sin(2*PI*(220+55*floor(mod(t\,3)))*t):s=22050:d=6" -ac 1 -c:a libmp3lame -b:a 24k "$DATA/Magi/music/calm_night.mp3"
