#!/usr/bin/env python3
# STAND-IN for the external discovery service's REST API that the OS plug-ins (CRON 034, MS 017) query through the
# OS discovery library (018, bmcdiscovery.DiscoveryDefinitionsGetter). It is not the real service: it discovers
# nothing over the network. It serves only the two calls the library makes, over HTTPS:
#   POST /api/token                  Basic user:password, body grant_type=password -> {"access_token", "token_type"}
#   GET  /api/v1.0/data/search?query=...   "<token_type> <token>" -> [{"results": [{"<host key>": host, "result": text}]}]
# and answers the search from the files of a hosts folder, as a discovery run would have collected them:
#   <hosts>/<host>/crontab/<user>   a user's crontab (query cmd "crontab": all users of a host, each followed by
#                                   the line "User:<user> SEPARATOR")
#   <hosts>/<host>/schtasks.xml     the host's task export (query cmd "schtasks")
# Only hosts whose name matches the query's `hostname matches "..."` are answered.
#
# Start:  python3 server.py [--port 8443] [--hosts DIR] [--user discovery] [--password discovery] [--work DIR]
# It makes a self-signed certificate for localhost in the work folder (default <tmp>/os-discovery-standin) and a trust store
# truststore.p12 (password changeit) there; start the program with
#   -Djavax.net.ssl.trustStore=<work>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
# and give the host localhost:<port> in the import dialog's automatic (discovery) collection.
import argparse, base64, json, os, re, secrets, ssl, subprocess, tempfile, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HOST_KEY = "#DiscoveryResult:DiscoveryAccessResult:DiscoveryAccess:DiscoveryAccess.#Associate:Inference:InferredElement:Host.name"


def certificate(work):
    os.makedirs(work, exist_ok=True)
    cert, key, store = (os.path.join(work, n) for n in ("cert.pem", "key.pem", "truststore.p12"))
    if not os.path.exists(cert):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30", "-subj", "/CN=localhost",
                        "-addext", "subjectAltName=DNS:localhost,IP:127.0.0.1", "-keyout", key, "-out", cert],
                       check=True, capture_output=True)
        if os.path.exists(store):
            os.remove(store)
    if not os.path.exists(store):
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "os-discovery", "-file", cert,
                        "-keystore", store, "-storetype", "PKCS12", "-storepass", "changeit"], check=True, capture_output=True)
    return cert, key


def search(hosts_dir, query):
    host_pattern = re.search(r'hostname matches "([^"]*)"', query)
    cmd = re.search(r'cmd matches "([^"]*)"', query)
    results = []
    for host in sorted(os.listdir(hosts_dir)):
        if host_pattern and not re.fullmatch(host_pattern.group(1), host):
            continue
        folder = os.path.join(hosts_dir, host)
        if cmd and re.fullmatch(cmd.group(1), "crontab") and os.path.isdir(os.path.join(folder, "crontab")):
            text = ""
            for user in sorted(os.listdir(os.path.join(folder, "crontab"))):
                with open(os.path.join(folder, "crontab", user), encoding="utf-8") as crontab:
                    text += crontab.read().rstrip("\n") + "\nUser:%s SEPARATOR\n" % user
            results.append({HOST_KEY: host, "result": text})
        elif cmd and re.fullmatch(cmd.group(1), "schtasks") and os.path.isfile(os.path.join(folder, "schtasks.xml")):
            with open(os.path.join(folder, "schtasks.xml"), encoding="utf-8") as export:
                results.append({HOST_KEY: host, "result": export.read()})
    return [{"results": results}]


def handler(args, tokens):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, code, body):
            data = json.dumps(body).encode("utf-8")
            self.send_response(code)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_POST(self):
            body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
            if urllib.parse.urlparse(self.path).path != "/api/token":
                return self.answer(404, {"error": "not found"})
            expected = "Basic " + base64.b64encode(("%s:%s" % (args.user, args.password)).encode()).decode()
            if self.headers.get("Authorization") != expected or urllib.parse.parse_qs(body).get("grant_type") != ["password"]:
                return self.answer(401, {"error": "invalid credentials"})
            token = secrets.token_hex(16)
            tokens.add(token)
            self.answer(200, {"access_token": token, "token_type": "Bearer"})

        def do_GET(self):
            url = urllib.parse.urlparse(self.path)
            if url.path != "/api/v1.0/data/search":
                return self.answer(404, {"error": "not found"})
            auth = self.headers.get("Authorization", "").split(" ")
            if len(auth) != 2 or auth[0] != "Bearer" or auth[1] not in tokens:
                return self.answer(401, {"error": "invalid token"})
            query = urllib.parse.parse_qs(url.query).get("query", [""])[0]
            self.answer(200, search(args.hosts, query))
    return Handler


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8443)
    parser.add_argument("--hosts", default=os.path.join(here, "hosts"))
    parser.add_argument("--user", default="discovery")
    parser.add_argument("--password", default="discovery")
    parser.add_argument("--work", default=os.path.join(tempfile.gettempdir(), "os-discovery-standin"))
    args = parser.parse_args()
    cert, key = certificate(args.work)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler(args, set()))
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print("discovery stand-in on https://localhost:%d, hosts from %s, trust store %s" % (
        args.port, args.hosts, os.path.join(args.work, "truststore.p12")), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
