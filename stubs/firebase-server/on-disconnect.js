// Adds to the stand-in server (firebase-server 1.1.0) the onDisconnect writes it lacks and the app
// uses: a client's onDisconnect set ('o'), update ('om') and cancel ('oc') are kept per connection,
// acknowledged, and the kept writes run in order when that connection closes, with server
// timestamps filled in then, as on Firebase. Loaded by start.sh with `node -r`.
'use strict';
const FirebaseServer = require('firebase-server/dist/index.js');

function withServerTime(value, now) {
    if (value && typeof value === 'object') {
        if (value['.sv'] === 'timestamp') {
            return now;
        }
        const result = {};
        Object.keys(value).forEach((key) => { result[key] = withServerTime(value[key], now); });
        return result;
    }
    return value;
}

const handleConnection = FirebaseServer.prototype.handleConnection;
FirebaseServer.prototype.handleConnection = function (ws) {
    const server = this;
    let pending = [];
    ws.on('message', (data) => {
        let message;
        try {
            message = JSON.parse(data.toString());
        } catch (e) {
            return;
        }
        if (!message || message.t !== 'd' || !message.d || !message.d.b) {
            return;
        }
        const action = message.d.a;
        const path = String(message.d.b.p || '').replace(/^\/+|\/+$/g, '');
        if (action === 'o' || action === 'om') {
            pending.push({ action, path, data: message.d.b.d });
        } else if (action === 'oc') {
            pending = pending.filter((op) => path !== '' && op.path !== path && !op.path.startsWith(path + '/'));
        } else {
            return;
        }
        ws.send(JSON.stringify({ t: 'd', d: { r: message.d.r, b: { s: 'ok', d: '' } } }));
    });
    ws.on('close', () => {
        const now = server.clock || new Date().getTime();
        pending.forEach((op) => {
            const ref = op.path ? server.baseRef.child(op.path) : server.baseRef;
            const value = withServerTime(op.data, now);
            if (op.action === 'o') {
                ref.set(value);
            } else {
                ref.update(value);
            }
        });
        pending = [];
    });
    return handleConnection.call(this, ws);
};
