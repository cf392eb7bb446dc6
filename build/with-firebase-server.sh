#!/bin/bash
# Runs a command with the stand-in Firebase server (stubs/firebase-server) listening on
# 127.0.0.1:${PORT:-5000}, and stops the server afterwards. Usage: build/with-firebase-server.sh CMD...
set -u
cd "$(dirname "$0")/.."
export PORT=${PORT:-5000}
mkdir -p target
bash stubs/firebase-server/start.sh > target/firebase-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null; pkill -P $server 2>/dev/null' EXIT
for _ in $(seq 1 100); do
  (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
  sleep 0.1
done
"$@" -Dfirebase.url=http://localhost:$PORT
