#!/usr/bin/env bash
# Starts the app as a device would, in Robolectric: tools/start.sh [activity] [key=value ...]
# activity: a class under com.yl.videoclip (default the launcher main.Activity_Main); key=value:
# string extras of its intent. STEPS="click:id;text:id=value;item:id:position;seek:id=progress;
# drag:id=x1,y1,x2,y2[,x3,y3...];back;allow;deny;wait:ms;sleep:ms" acts on the screens in turn
# (drag: a finger across the view through each point, in its pixels; sleep: real time passes, e.g.
# for ffmpeg). MEDIA_DIR=/some/dir: the folder the media store answers from (default the device's
# external storage). Prints the views shown and writes target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
activity=${1:-main.Activity_Main}
shift || true
extras=$(IFS=';'; echo "$*")
exec mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dactivity=$activity" "-Dextras=$extras" "-Dsteps=${STEPS:-}" ${MEDIA_DIR:+"-Dmedia.dir=$MEDIA_DIR"}
