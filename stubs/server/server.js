// Stand-in for the app's server, which can't be had here: answers the methods the home screen and
// MainActivity post, computing each reply from the store file and the request's form fields.
// Usage: node stubs/server/server.js [store.json] [port]
// The store is read again for every request, so edits to it apply at once.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const storePath = path.resolve(process.argv[2] || path.join(__dirname, 'store.json'));
const port = Number(process.argv[3] || 8765);

const byPosition = (list) => [...(list || [])].sort((a, b) => Number(a.position) - Number(b.position));

function stamp(date) {
    const two = (n) => String(n).padStart(2, '0');
    const hours = date.getHours() % 12 || 12;
    return `${two(date.getMonth() + 1)}/${two(date.getDate())}/${date.getFullYear()} ` +
        `${two(hours)}:${two(date.getMinutes())}:${two(date.getSeconds())} ${date.getHours() < 12 ? 'AM' : 'PM'}`;
}

const methods = {
    Homescreen: (store, form) => ({
        branding: byPosition(store.branding.filter((b) => (b.img_for || 'android').toLowerCase() === String(form.device).toLowerCase())),
        featured_list: byPosition(store.featured_list),
        testimonial: byPosition(store.testimonial),
        usp: byPosition(store.usp),
        homescreen_popup: store.homescreen_popup,
    }),
    SortParams: (store) => store.sort_params,
    Whatsapp: (store) => store.whatsapp,
    CallUs: (store) => store.call_us,
    Category: (store, form) => store.categories[form.which_master] || [],
    Collection: (store) => store.collections,
    CollectionCategory: (store, form) => store.collection_categories[form.collection_id] || [],
    LiveRate: (store) => store.live_rates.map((rate) => ({...rate, time_stamp: stamp(new Date())})),
};

function send(res, status, body, type = 'application/json') {
    res.writeHead(status, {'Content-Type': type});
    res.end(typeof body === 'string' || Buffer.isBuffer(body) ? body : JSON.stringify(body));
}

const server = http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost');
    if (req.method === 'GET' && url.pathname.startsWith('/uploads/')) {
        const root = path.join(path.dirname(storePath), 'uploads');
        const file = path.join(root, decodeURIComponent(url.pathname.slice('/uploads/'.length)));
        if (!file.startsWith(root + path.sep) || !fs.existsSync(file) || !fs.statSync(file).isFile()) {
            return send(res, 404, {error: 'not found'});
        }
        return send(res, 200, fs.readFileSync(file), 'application/octet-stream');
    }
    let body = '';
    req.on('data', (chunk) => { body += chunk; });
    req.on('end', () => {
        const method = methods[url.pathname.split('/').pop()];
        if (req.method !== 'POST' || !method) {
            return send(res, 404, {error: 'no such method'});
        }
        const form = Object.fromEntries(new URLSearchParams(body));
        let store;
        try {
            store = JSON.parse(fs.readFileSync(storePath, 'utf8'));
        } catch (e) {
            return send(res, 500, {error: 'store unreadable: ' + e.message});
        }
        if (form.company_code !== store.company_code) {
            return send(res, 403, {error: 'unknown company_code'});
        }
        send(res, 200, method(store, form));
    });
});

server.listen(port, () => console.log(`server stand-in on http://localhost:${port}/ with ${storePath}`));
