#!/bin/sh
# Stand-in for the Firebase realtime database: npm firebase-server 1.1.0 on 127.0.0.1:${PORT:-5000}.
# The app's Firebase client (firebase-client-android 2.5.2) talks to http://localhost:${PORT:-5000}.
# Security rules (rules.json): everything may be written, and each meet read unless it holds
# readDenied: true, which makes the server refuse the read (permission_denied), as Firebase does.
# on-disconnect.js adds the onDisconnect writes. Run `npm install` in this folder first.
cd "$(dirname "$0")"
exec node -r ./on-disconnect.js node_modules/firebase-server/bin/firebase-server.js -p ${PORT:-5000} -a 127.0.0.1 -n localhost:${PORT:-5000} -r rules.json
