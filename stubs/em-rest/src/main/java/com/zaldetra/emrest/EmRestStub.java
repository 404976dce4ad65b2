// Stand-in for the scheduler's automation REST API (the on-premise EM endpoint and the SaaS endpoint), which cannot be
// had here: a plain local HTTP server (JDK com.sun.net.httpserver) under /automation-api that answers the operations
// the migration tools call. It keeps in memory what is deployed and added (folders, calendars, connection profiles,
// site standards, roles, run-as users, variables, resources, workload policies, notification destinations, settings,
// AI job types) and answers from that state; a start-up state file (JSON, see onprem-state.json) gives the servers,
// agents, users and what was deployed before. Under /services-proxy/scheduling it also plays the EM's forecast service,
// planning the deployed folders' jobs from their scheduling criteria and calendars.
package com.zaldetra.emrest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmRestStub {
    static final String BASE = "/automation-api";
    /** The EM web services the IDL client calls (protocol buffer requests, base64 in JSON). */
    static final String IDL = "/ControlM/rest/EmWebServices/";
    /** The forecast service (scheduling plan requests) of the EM web server. */
    static final String FORECAST = "/services-proxy/scheduling";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    // the state
    private final Map<String, String> users = new LinkedHashMap<>();
    private final Set<String> apiKeys = ConcurrentHashMap.newKeySet();
    private String version = "9.22.100";
    final Map<String, JsonObject> servers = new LinkedHashMap<>();
    final Map<String, JsonObject> folders = new LinkedHashMap<>();
    final Map<String, JsonObject> calendars = new LinkedHashMap<>();
    final Map<String, JsonObject> connectionProfiles = new LinkedHashMap<>();
    final Map<String, JsonObject> siteStandards = new LinkedHashMap<>();
    final Map<String, JsonObject> siteStandardPolicies = new LinkedHashMap<>();
    final Map<String, JsonObject> workloadPolicies = new LinkedHashMap<>();
    final Map<String, JsonObject> roles = new LinkedHashMap<>();
    final Map<String, JsonObject> authorizationUsers = new LinkedHashMap<>();
    final List<JsonObject> resources = new ArrayList<>();
    final Map<String, String> variables = new LinkedHashMap<>();
    final Map<String, JsonObject> aiJobTypes = new LinkedHashMap<>();
    final List<JsonObject> mftSites = new ArrayList<>();
    final List<JsonObject> deployments = new ArrayList<>();
    private final Map<String, JsonObject> polls = new HashMap<>();
    private final Map<String, String> idlResponses = new HashMap<>();
    private final Map<String, JsonObject> plans = new HashMap<>();
    private JsonObject systemSettings = new JsonObject();

    public EmRestStub(int port, JsonObject state) throws IOException {
        if (state != null) load(state);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.createContext(BASE, this::handle);
        server.createContext(IDL, this::handleIdl);
        server.createContext(FORECAST, this::handleForecast);
        routes();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: EmRestStub <port> [state.json]");
            System.exit(2);
        }
        JsonObject state = args.length > 1 ? JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject() : null;
        EmRestStub stub = new EmRestStub(Integer.parseInt(args[0]), state).start();
        System.out.println("Automation API stand-in listening on http://127.0.0.1:" + stub.port() + BASE);
    }

    public EmRestStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Names of the folders deployed so far (the start-up state's included). */
    public synchronized Set<String> deployedFolders() {
        return Set.copyOf(folders.keySet());
    }

    /** Names of the roles added so far (the start-up state's included). */
    public synchronized Set<String> roleNames() {
        return Set.copyOf(roles.keySet());
    }

    /** Names of the variables set so far (the start-up state's included). */
    public synchronized Set<String> variableNames() {
        return Set.copyOf(variables.keySet());
    }

    /** How many deploy requests were made to this stand-in. */
    public synchronized int deployCount() {
        return deployments.size();
    }

    private void load(JsonObject s) {
        if (s.has("version")) version = s.get("version").getAsString();
        obj(s, "users").entrySet().forEach(e -> users.put(e.getKey(), e.getValue().getAsString()));
        arr(s, "apiKeys").forEach(k -> apiKeys.add(k.getAsString()));
        arr(s, "servers").forEach(e -> servers.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject()));
        arr(s, "roles").forEach(e -> roles.put(e.getAsJsonObject().get("Name").getAsString(), e.getAsJsonObject()));
        arr(s, "authorizationUsers").forEach(e -> authorizationUsers.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject()));
        arr(s, "resources").forEach(e -> resources.add(e.getAsJsonObject()));
        arr(s, "aiJobTypes").forEach(e -> aiJobTypes.put(e.getAsJsonObject().get("jobTypeId").getAsString(), e.getAsJsonObject()));
        arr(s, "mftSites").forEach(e -> mftSites.add(e.getAsJsonObject()));
        obj(s, "workloadPolicies").entrySet().forEach(e -> workloadPolicies.put(e.getKey(), e.getValue().getAsJsonObject()));
        obj(s, "siteStandardPolicies").entrySet().forEach(e -> siteStandardPolicies.put(e.getKey(), e.getValue().getAsJsonObject()));
        obj(s, "variables").entrySet().forEach(e -> variables.put(e.getKey(), e.getValue().getAsString()));
        if (s.has("systemSettings")) systemSettings = s.getAsJsonObject("systemSettings");
        // what was deployed before the stand-in started goes through the deploy path
        if (s.has("definitions")) deployDefinitions("start-up state", s.getAsJsonObject("definitions"));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object answer(Matcher path, Request request) throws Fail;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    record Request(Map<String, String> query, byte[] body, String contentType) {
        String q(String name) {
            return query.get(name);
        }

        JsonElement json() throws Fail {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Fail(400, "The request body is no valid JSON: " + e.getMessage());
            }
        }

        /** The parts of a multipart/form-data body: name to content. */
        Map<String, String> form() {
            Map<String, String> parts = new LinkedHashMap<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (!b.find()) return parts;
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, end));
                if (!n.find()) continue;
                String content = part.substring(end + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return parts;
        }

        JsonObject formJson(String name) throws Fail {
            String content = form().get(name);
            if (content == null) throw new Fail(400, "Missing the file '" + name + "'");
            try {
                return JsonParser.parseString(content).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "The file '" + name + "' is no valid JSON: " + e.getMessage());
            }
        }
    }

    static final class Fail extends Exception {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getRawPath().substring(BASE.length());
            Request request = new Request(query(exchange.getRequestURI().getRawQuery()), exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            reply = null;
            Route found = null;
            Matcher m = null;
            for (Route route : routes) {
                m = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    found = route;
                    break;
                }
            }
            if (found == null) throw new Fail(404, "No such operation: " + exchange.getRequestMethod() + " " + path);
            if (!path.equals("/session/login")) authorize(exchange);
            synchronized (this) {
                reply = found.handler.answer(m, request);
            }
        } catch (Fail f) {
            status = f.status;
            reply = errors(f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = errors(e.toString());
        }
        String text = reply instanceof String s ? s : GSON.toJson(reply);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof String ? "text/plain; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleIdl(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            String operation = exchange.getRequestURI().getPath().substring(IDL.length());
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            Map<Integer, String> fields = protoStrings(Base64.getDecoder().decode(body.get("data").getAsString()));
            synchronized (this) {
                if (operation.equals("SendERPRequest")) {
                    if (!tokens.contains(fields.get(1))) throw new Fail(401, "The EM session token is not valid");
                    String msg = fields.getOrDefault(4, "");
                    if (!msg.contains("<ACTION>GetVariablesList</ACTION>")) throw new Fail(400, "Unsupported ERP request");
                    String requestId = UUID.randomUUID().toString();
                    idlResponses.put(requestId, variablesXml(fields.get(3)));
                    // status 0, the request id, then the callback flag
                    byte[] id = requestId.getBytes(StandardCharsets.ISO_8859_1);
                    byte[] answer = new byte[id.length + 6];
                    answer[0] = 0x08;
                    answer[2] = 0x12;
                    answer[3] = (byte) id.length;
                    System.arraycopy(id, 0, answer, 4, id.length);
                    answer[id.length + 4] = 0x18;
                    answer[id.length + 5] = 0x01;
                    reply.addProperty("data", Base64.getEncoder().encodeToString(answer));
                } else if (operation.equals("PullTextResponseByReqId")) {
                    if (!tokens.contains(fields.get(2))) throw new Fail(401, "The EM session token is not valid");
                    String text = idlResponses.remove(fields.get(3));
                    if (text == null) throw new Fail(404, "No response for request " + fields.get(3));
                    reply.addProperty("strData", text);
                } else {
                    throw new Fail(404, "No such EM web service: " + operation);
                }
            }
        } catch (Fail f) {
            status = f.status;
            reply = errors(f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = errors(e.toString());
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The string fields of a protocol buffers message: field number to text. */
    private static Map<Integer, String> protoStrings(byte[] bytes) {
        Map<Integer, String> fields = new HashMap<>();
        int[] at = {0};
        while (at[0] < bytes.length) {
            int tag = varint(bytes, at);
            if ((tag & 7) == 2) {
                int length = varint(bytes, at);
                fields.put(tag >>> 3, new String(bytes, at[0], length, StandardCharsets.UTF_8));
                at[0] += length;
            } else if ((tag & 7) == 0) {
                varint(bytes, at);
            } else {
                break;
            }
        }
        return fields;
    }

    private static int varint(byte[] bytes, int[] at) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes[at[0]++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** The GetVariablesList answer: the global variables (%%\NAME) and the pool variables (%%\\POOL\NAME). */
    private String variablesXml(String server) {
        StringBuilder list = new StringBuilder();
        int count = 0;
        for (Map.Entry<String, String> v : variables.entrySet()) {
            String name = v.getKey().replaceFirst("^%%\\\\+", "");
            String pool = "";
            if (v.getKey().startsWith("%%\\\\") && name.contains("\\")) {
                pool = name.substring(0, name.indexOf('\\'));
                name = name.substring(name.indexOf('\\') + 1);
            }
            list.append("<Variable><VariableName>").append(xml(name)).append("</VariableName><VariableValue>").append(xml(v.getValue()))
                    .append("</VariableValue><PoolName>").append(xml(pool)).append("</PoolName></Variable>");
            count++;
        }
        return "<?xml version=\"1.0\"?><ECSCM><HEADER><Version>2.0</Version><ACTION>GetVariablesList</ACTION><Name>" + xml(server)
                + "</Name></HEADER><BODY><GetVariablesList><TotalNumberOfVariables>" + count + "</TotalNumberOfVariables>" + list
                + "</GetVariablesList></BODY></ECSCM>";
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void authorize(HttpExchange exchange) throws Fail {
        String bearer = exchange.getRequestHeaders().getFirst("Authorization");
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        boolean ok = (bearer != null && bearer.startsWith("Bearer ") && tokens.contains(bearer.substring(7)))
                || (key != null && apiKeys.contains(key));
        if (!ok) throw new Fail(401, "Unauthorized: the session token or API key is missing or not valid");
    }

    private static JsonObject errors(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(error);
        JsonObject reply = new JsonObject();
        reply.add("errors", list);
        return reply;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    /** A name filter of the API: null, empty or "*" takes all, '*' stands for any text. */
    private static boolean matches(String filter, String value) {
        if (filter == null || filter.isEmpty() || filter.equals("*")) return true;
        if (value == null) return false;
        StringBuilder regex = new StringBuilder();
        for (String piece : filter.split("\\*", -1)) {
            if (!regex.isEmpty()) regex.append(".*");
            regex.append(Pattern.quote(piece));
        }
        return value.matches(regex.toString());
    }

    private static JsonObject success(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject pick(Map<String, JsonObject> items, java.util.function.Predicate<JsonObject> keep) {
        JsonObject reply = new JsonObject();
        items.forEach((name, item) -> {
            if (keep.test(item)) reply.add(name, item.deepCopy());
        });
        return reply;
    }

    private JsonObject server(String name) throws Fail {
        JsonObject s = servers.get(dec(name));
        if (s == null) throw new Fail(404, "CTM Server " + dec(name) + " not found");
        return s;
    }

    // ---------------------------------------------------------------- operations

    private void routes() {
        on("POST", "/session/login", (m, r) -> {
            JsonObject credentials = r.json().getAsJsonObject();
            String user = str(credentials, "username");
            if (user == null || !users.containsKey(user) || !users.get(user).equals(str(credentials, "password")))
                throw new Fail(401, "Failed to login: the user name or password is not valid");
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject reply = new JsonObject();
            reply.addProperty("username", user);
            reply.addProperty("token", token);
            reply.addProperty("version", version);
            return reply;
        });
        // Logout answers success but leaves the token in tokens, so the token still authorizes
        // later calls in this stub, unlike the Automation API, whose logout ends the session the
        // token belongs to.
        on("POST", "/session/logout", (m, r) -> success("Successfully logged out from session"));

        // servers and what each holds
        on("GET", "/config/servers", (m, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : servers.values()) {
                JsonObject item = new JsonObject();
                for (String field : List.of("name", "host", "state", "message", "version", "osType"))
                    item.add(field, s.has(field) ? s.get(field) : JsonNull.INSTANCE);
                list.add(item);
            }
            return list;
        });
        on("GET", "/config/server/([^/]+)", (m, r) -> {
            JsonObject definition = server(m.group(1)).deepCopy();
            for (String held : List.of("agents", "hostgroups", "remotehosts", "params", "systemsettings", "runasusers",
                    "shoutDestinationLists", "activeShoutDestinationList", "state", "message", "osType"))
                definition.remove(held);
            return definition;
        });
        on("GET", "/config/server/([^/]+)/agents", (m, r) -> {
            JsonArray agents = new JsonArray();
            for (JsonElement a : arr(server(m.group(1)), "agents"))
                if (matches(r.q("agent"), str(a.getAsJsonObject(), "nodeid"))) agents.add(a);
            JsonObject reply = new JsonObject();
            reply.add("agents", agents);
            return reply;
        });
        on("GET", "/config/server/([^/]+)/remotehosts", (m, r) -> {
            JsonArray names = new JsonArray();
            arr(server(m.group(1)), "remotehosts").forEach(h -> names.add(h.getAsJsonObject().get("remotehost")));
            return names;
        });
        on("GET", "/config/server/([^/]+)/remotehost/([^/]+)", (m, r) -> {
            for (JsonElement h : arr(server(m.group(1)), "remotehosts"))
                if (dec(m.group(2)).equals(str(h.getAsJsonObject(), "remotehost"))) return h;
            throw new Fail(404, "Remote host " + dec(m.group(2)) + " not found");
        });
        on("GET", "/config/server/([^/]+)/hostgroups/agents", (m, r) -> arr(server(m.group(1)), "hostgroups"));
        on("PUT", "/config/server/([^/]+)/hostgroup/([^/]+)", (m, r) -> {
            JsonObject s = server(m.group(1));
            String name = dec(m.group(2));
            JsonArray agents = arr(r.json().getAsJsonObject(), "agentslist");
            JsonArray groups = arr(s, "hostgroups");
            JsonObject group = null;
            for (JsonElement g : groups)
                if (name.equals(str(g.getAsJsonObject(), "hostgroup"))) group = g.getAsJsonObject();
            if (group == null) {
                group = new JsonObject();
                group.addProperty("hostgroup", name);
                groups.add(group);
            }
            group.add("agentslist", agents);
            return success("Host group " + name + " was updated with " + agents.size() + " agents");
        });
        on("GET", "/config/server/([^/]+)/systemsettings", (m, r) -> arr(server(m.group(1)), "systemsettings"));
        on("POST", "/config/server/([^/]+)/systemsetting/([^/]+)", (m, r) -> {
            String name = dec(m.group(2));
            String value = str(r.json().getAsJsonObject(), "value");
            setKeyValue(arr(server(m.group(1)), "systemsettings"), name, value);
            return success("Server setting " + name + " was set to " + value);
        });
        on("GET", "/config/server/([^/]+)/params", (m, r) -> arr(server(m.group(1)), "params"));
        on("GET", "/config/server/([^/]+)/runasusers", (m, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement u : arr(server(m.group(1)), "runasusers")) {
                JsonObject user = u.getAsJsonObject();
                if (matches(r.q("user"), str(user, "user")) && matches(r.q("agent"), str(user, "agent"))) {
                    JsonObject shown = user.deepCopy();
                    shown.remove("password");
                    list.add(shown);
                }
            }
            return list;
        });
        on("POST", "/config/server/([^/]+)/runasuser", (m, r) -> {
            JsonObject user = r.json().getAsJsonObject();
            JsonArray list = arr(server(m.group(1)), "runasusers");
            for (JsonElement u : list)
                if (str(user, "user").equals(str(u.getAsJsonObject(), "user")) && str(user, "agent").equals(str(u.getAsJsonObject(), "agent")))
                    throw new Fail(409, "Run as user " + str(user, "user") + " on " + str(user, "agent") + " already exists");
            list.add(user);
            return success("Run as user " + str(user, "user") + " was added");
        });
        on("GET", "/config/server/([^/]+)/shoutdestinationlists", (m, r) -> {
            JsonObject s = server(m.group(1));
            JsonObject reply = new JsonObject();
            reply.add("activeListName", s.has("activeShoutDestinationList") ? s.get("activeShoutDestinationList") : JsonNull.INSTANCE);
            reply.add("shoutDestinationLists", arr(s, "shoutDestinationLists"));
            return reply;
        });
        on("POST", "/config/server/([^/]+)/shoutdestinationlist/([^/]+)/shoutdestination", (m, r) -> {
            JsonObject destination = r.json().getAsJsonObject();
            JsonObject list = shoutList(server(m.group(1)), dec(m.group(2)), true);
            arr(list, "shoutDestinations").add(destination);
            return success("Shout destination " + str(destination, "name") + " was added to " + dec(m.group(2)));
        });
        on("POST", "/config/server/([^/]+)/shoutdestinationlist/([^/]+)/activate", (m, r) -> {
            JsonObject s = server(m.group(1));
            shoutList(s, dec(m.group(2)), false);
            s.addProperty("activeShoutDestinationList", dec(m.group(2)));
            return success("Shout destination list " + dec(m.group(2)) + " is active");
        });

        // settings, users and roles
        on("GET", "/config/systemsettings", (m, r) -> systemSettings);
        on("POST", "/config/systemsettings", (m, r) -> {
            r.formJson("settingsFile").entrySet().forEach(e -> systemSettings.add(e.getKey(), e.getValue()));
            return success("System settings were updated");
        });
        on("GET", "/config/authorization/users", (m, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : authorizationUsers.values())
                if (matches(r.q("name"), str(u, "name"))) list.add(u);
            return list;
        });
        on("GET", "/config/authorization/roles", (m, r) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> e : roles.entrySet())
                if (matches(r.q("role"), e.getKey())) {
                    JsonObject header = new JsonObject();
                    header.addProperty("name", e.getKey());
                    header.add("description", e.getValue().has("Description") ? e.getValue().get("Description") : JsonNull.INSTANCE);
                    list.add(header);
                }
            return list;
        });
        on("GET", "/config/authorization/role/([^/]+)", (m, r) -> {
            JsonObject role = roles.get(dec(m.group(1)));
            if (role == null) throw new Fail(404, "Role " + dec(m.group(1)) + " not found");
            return role;
        });
        on("POST", "/config/authorization/role", (m, r) -> {
            JsonObject role = r.formJson("roleFile");
            String name = str(role, "Name");
            if (name == null) throw new Fail(400, "The role file has no Name");
            if (roles.containsKey(name)) throw new Fail(409, "Role " + name + " already exists");
            roles.put(name, role);
            return success("Role " + name + " was added");
        });

        // MFT projections and archive rules
        on("GET", "/config/mft/sites/extended", (m, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject site : mftSites) {
                JsonObject item = new JsonObject();
                for (String field : List.of("siteName", "ctmServer", "hubs")) item.add(field, site.get(field));
                list.add(item);
            }
            return list;
        });
        on("GET", "/config/mft/site/([^/]+)/(externalusers|usergroups|folders|rules|hubs)", (m, r) -> {
            for (JsonObject site : mftSites)
                if (dec(m.group(1)).equals(str(site, "siteName"))) {
                    JsonElement part = site.has(m.group(2)) ? site.get(m.group(2)) : new JsonArray();
                    return m.group(2).equals("rules") ? GSON.toJson(part) : part;
                }
            throw new Fail(404, "MFT site " + dec(m.group(1)) + " not found");
        });
        // The rules list is always empty in this stub, unlike the Automation API, which answers
        // the archive rules defined in the EM.
        on("GET", "/config/archive/rules", (m, r) -> {
            JsonObject reply = new JsonObject();
            reply.add("rules", new JsonArray());
            return reply;
        });
        on("GET", "/config/archive/statistics", (m, r) -> {
            // statistics of the archive rules above: there are none, so nothing is archived
            JsonObject reply = new JsonObject();
            JsonObject list = new JsonObject();
            list.add("ruleStatistics", new JsonArray());
            reply.add("rulesStatisticList", list);
            reply.addProperty("totalJobs", 0);
            reply.addProperty("totalDataSize", "0");
            return reply;
        });

        // deploy
        on("POST", "/deploy", (m, r) -> {
            Map<String, String> form = r.form();
            // Only the definitionsFile part is read, and a deploy descriptor part sent with it is
            // ignored, so its changes are never applied here, whereas the Automation API applies a
            // deployDescriptorFile to the definitions before it deploys them.
            String file = form.containsKey("definitionsFile") ? "definitionsFile" : null;
            if (file == null) throw new Fail(400, "Missing the definitions file");
            JsonObject result = deployDefinitions(fileName(r, file), r.formJson(file));
            return List.of(result);
        });
        on("GET", "/deploy/poll/([^/]+)", (m, r) -> {
            JsonObject result = polls.get(dec(m.group(1)));
            if (result == null) throw new Fail(404, "No deployment with poll id " + dec(m.group(1)));
            return result;
        });
        on("GET", "/deploy/jobs", (m, r) -> {
            if ("xml".equals(r.q("format"))) throw new Fail(400, "The stand-in answers folders in json format only");
            JsonObject reply = pick(folders, f -> matches(r.q("server"), str(f, "ControlmServer")));
            JsonObject named = new JsonObject();
            reply.entrySet().forEach(e -> {
                if (matches(r.q("folder"), e.getKey())) named.add(e.getKey(), e.getValue());
            });
            if (named.isEmpty()) throw new Fail(404, "No folders found that match the search criteria");
            return named;
        });
        on("GET", "/deploy/folders", (m, r) -> {
            JsonObject reply = new JsonObject();
            folders.forEach((name, f) -> {
                if (!matches(r.q("folder"), name) || !matches(r.q("server"), str(f, "ControlmServer"))) return;
                JsonObject summary = new JsonObject();
                summary.add("Type", f.get("Type"));
                summary.add("ControlmServer", f.get("ControlmServer"));
                reply.add(name, summary);
            });
            return reply;
        });
        on("GET", "/deploy/calendars", (m, r) -> {
            String server = r.q("server");
            JsonObject reply = pick(calendars, c -> matches(r.q("type"), type(c))
                    && ("All".equalsIgnoreCase(server) ? str(c, "ControlmServer") == null : matches(server, str(c, "ControlmServer"))));
            JsonObject named = new JsonObject();
            reply.entrySet().forEach(e -> {
                if (matches(r.q("name"), e.getKey())) named.add(e.getKey(), e.getValue());
            });
            if (named.isEmpty()) throw new Fail(404, "No calendar found that matches search criteria");
            return named;
        });
        on("GET", "/deploy/connectionprofiles/local", (m, r) -> pick(connectionProfiles, cp ->
                !isCentralized(cp) && matches(r.q("agent"), str(cp, "TargetAgent")) && matches(r.q("type"), type(cp))
                        && matches(r.q("server") != null ? r.q("server") : r.q("ctm"), str(cp, "TargetCTM"))));
        on("GET", "/deploy/connectionprofiles/centralized", (m, r) -> pick(connectionProfiles, cp ->
                isCentralized(cp) && matches(r.q("type"), type(cp))));
        on("GET", "/deploy/connectionprofiles/status", (m, r) -> {
            JsonArray statuses = new JsonArray();
            connectionProfiles.forEach((name, cp) -> {
                if (isCentralized(cp) && matches(r.q("name"), name) && matches(r.q("type"), type(cp))) {
                    JsonObject status = new JsonObject();
                    status.addProperty("name", name);
                    status.addProperty("type", type(cp));
                    status.add("deploymentStatus", new JsonArray());
                    statuses.add(status);
                }
            });
            JsonObject reply = new JsonObject();
            reply.add("statuses", statuses);
            reply.addProperty("total", statuses.size());
            reply.addProperty("returned", statuses.size());
            return reply;
        });
        on("GET", "/deploy/sitestandards", (m, r) -> GSON.toJson(pick(siteStandards, s -> true)));
        on("GET", "/deploy/sitestandardpolicies", (m, r) -> GSON.toJson(pick(siteStandardPolicies, s -> true)));
        on("POST", "/deploy/sitestandardpolicies", (m, r) -> {
            JsonObject file = r.formJson("definitionsFile");
            JsonArray added = new JsonArray();
            file.entrySet().forEach(e -> {
                siteStandardPolicies.put(e.getKey(), e.getValue().getAsJsonObject());
                added.add(e.getKey());
            });
            JsonObject reply = new JsonObject();
            reply.addProperty("siteStandardPoliciesFile", fileName(r, "definitionsFile"));
            reply.addProperty("successSiteStandardPoliciesCount", added.size());
            reply.addProperty("isDeployDescriptorValid", false);
            reply.add("addedSiteStandardPolicies", added);
            reply.add("errors", new JsonArray());
            return reply;
        });
        on("GET", "/deploy/ai/jobtypes", (m, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : aiJobTypes.values())
                if (matches(r.q("jobTypeName"), str(t, "jobTypeName")) && matches(r.q("jobTypeId"), str(t, "jobTypeId"))) {
                    JsonObject header = t.deepCopy();
                    header.remove("plugin");
                    list.add(header);
                }
            JsonObject reply = new JsonObject();
            reply.add("jobtypes", list);
            return reply;
        });
        on("GET", "/deploy/ai/jobtype/([^/]+)", (m, r) -> {
            JsonObject t = aiJobTypes.get(dec(m.group(1)));
            if (t == null) throw new Fail(404, "Job type " + dec(m.group(1)) + " not found");
            return t.has("plugin") ? t.get("plugin").getAsString() : "";
        });
        on("POST", "/deploy/jobtype", (m, r) -> {
            Map<String, String> form = r.form();
            String plugin = form.get("jobtypeFile");
            if (plugin == null) throw new Fail(400, "Missing the job type file");
            String id = fileName(r, "jobtypeFile").replaceFirst("\\.[^.]*$", "");
            JsonObject type = new JsonObject();
            type.addProperty("jobTypeName", id);
            type.addProperty("jobTypeId", id);
            type.addProperty("status", "Ready to deploy");
            type.addProperty("plugin", plugin);
            aiJobTypes.put(id, type);
            JsonArray deploys = new JsonArray();
            JsonObject agent = new JsonObject();
            agent.addProperty("ctm", form.get("ctm"));
            agent.addProperty("agent", form.get("agent"));
            deploys.add(agent);
            JsonObject reply = new JsonObject();
            reply.addProperty("deploymentFile", fileName(r, "jobtypeFile"));
            reply.add("successfulDeploys", deploys);
            return reply;
        });

        // run: resources, variables, workload policies
        on("GET", "/run/resources", (m, r) -> {
            JsonArray list = new JsonArray();
            for (JsonObject res : resources)
                if (matches(r.q("ctm") != null ? r.q("ctm") : r.q("server"), str(res, "ctm")) && matches(r.q("name"), str(res, "name")))
                    list.add(res);
            return list;
        });
        on("POST", "/run/resource/([^/]+)", (m, r) -> {
            JsonObject param = r.json().getAsJsonObject();
            String ctm = dec(m.group(1));
            server(ctm);
            for (JsonObject res : resources)
                if (ctm.equals(str(res, "ctm")) && str(param, "name").equals(str(res, "name")))
                    throw new Fail(409, "Resource " + str(param, "name") + " already exists on " + ctm);
            JsonObject res = new JsonObject();
            res.addProperty("name", str(param, "name"));
            res.addProperty("ctm", ctm);
            res.addProperty("available", str(param, "max"));
            res.addProperty("max", Integer.parseInt(str(param, "max")));
            resources.add(res);
            return success("Resource " + str(param, "name") + " was added to " + ctm);
        });
        on("GET", "/run/variables", (m, r) -> {
            JsonArray list = new JsonArray();
            // shared variables (%%\\POOL\NAME) and global ones belong to the whole EM, whichever server is named
            variables.forEach((name, value) -> {
                if (matches(r.q("name"), name)) {
                    JsonObject variable = new JsonObject();
                    variable.addProperty(name, value);
                    list.add(variable);
                }
            });
            JsonObject reply = new JsonObject();
            reply.add("variables", list);
            return reply;
        });
        on("POST", "/run/variables", (m, r) -> setVariables(r.json().getAsJsonObject()));
        on("POST", "/run/variables/global", (m, r) -> setGlobalVariables(r.json().getAsJsonObject()));
        on("GET", "/run/workloadpolicies", (m, r) -> {
            JsonArray list = new JsonArray();
            workloadPolicies.forEach((name, policy) -> {
                if (matches(r.q("name"), name)) {
                    JsonObject header = new JsonObject();
                    header.addProperty("name", name);
                    header.addProperty("state", policy.has("State") ? str(policy, "State") : "Inactive");
                    header.add("description", policy.has("Description") ? policy.get("Description") : JsonNull.INSTANCE);
                    list.add(header);
                }
            });
            JsonObject reply = new JsonObject();
            reply.add("workloadPolicies", list);
            return reply;
        });
        on("GET", "/run/workloadpolicies/detailed", (m, r) -> GSON.toJson(pick(workloadPolicies, p -> true)));
        on("POST", "/run/workloadpolicies", (m, r) -> {
            JsonArray added = new JsonArray();
            r.formJson("workloadPoliciesFile").entrySet().forEach(e -> {
                JsonObject policy = e.getValue().getAsJsonObject();
                policy.addProperty("State", "Inactive");
                workloadPolicies.put(e.getKey(), policy);
                added.add(e.getKey());
            });
            JsonObject reply = new JsonObject();
            reply.addProperty("workLoadPoliciesFile", fileName(r, "workloadPoliciesFile"));
            reply.addProperty("successWorkpoliciesCount", added.size());
            reply.addProperty("isDeployDescriptorValid", false);
            reply.add("addedWorkloadPolicies", added);
            reply.add("errors", new JsonArray());
            return reply;
        });
        on("POST", "/run/workloadpolicy/([^/]+)/activate", (m, r) -> {
            JsonArray list = new JsonArray();
            workloadPolicies.forEach((name, policy) -> {
                if (matches(dec(m.group(1)), name)) {
                    policy.addProperty("State", "Active");
                    JsonObject state = new JsonObject();
                    state.addProperty("name", name);
                    state.addProperty("state", "Active");
                    list.add(state);
                }
            });
            if (list.isEmpty()) throw new Fail(404, "Workload policy " + dec(m.group(1)) + " not found");
            JsonObject reply = new JsonObject();
            reply.add("workloadPolicies", list);
            return reply;
        });
    }

    private static String fileName(Request r, String part) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(part) + "\"; filename=\"([^\"]*)\"")
                .matcher(new String(r.body, StandardCharsets.ISO_8859_1));
        return m.find() ? m.group(1) : part;
    }

    private static void setKeyValue(JsonArray list, String name, String value) {
        for (JsonElement e : list)
            if (name.equals(str(e.getAsJsonObject(), "name"))) {
                e.getAsJsonObject().addProperty("value", value);
                return;
            }
        JsonObject kv = new JsonObject();
        kv.addProperty("name", name);
        kv.addProperty("value", value);
        list.add(kv);
    }

    private JsonObject shoutList(JsonObject server, String name, boolean create) throws Fail {
        JsonArray lists = arr(server, "shoutDestinationLists");
        for (JsonElement l : lists)
            if (name.equals(str(l.getAsJsonObject(), "name"))) return l.getAsJsonObject();
        if (!create) throw new Fail(404, "Shout destination list " + name + " not found");
        JsonObject list = new JsonObject();
        list.addProperty("name", name);
        list.add("shoutDestinations", new JsonArray());
        lists.add(list);
        return list;
    }

    private JsonObject setVariables(JsonObject body) {
        int count = 0;
        for (JsonElement e : arr(body, "variables"))
            for (Map.Entry<String, JsonElement> v : e.getAsJsonObject().entrySet()) {
                variables.put(v.getKey(), v.getValue().isJsonPrimitive() ? v.getValue().getAsString() : GSON.toJson(v.getValue()));
                count++;
            }
        return success(count + " variables were set");
    }

    /** The global variables body: {"ctm_parameters": {"variables_name_value": [{"variable_name": .., "variable_value": ..}]}}. */
    private JsonObject setGlobalVariables(JsonObject body) {
        int count = 0;
        for (JsonElement e : arr(obj(body, "ctm_parameters"), "variables_name_value")) {
            variables.put(str(e.getAsJsonObject(), "variable_name"), str(e.getAsJsonObject(), "variable_value"));
            count++;
        }
        return success(count + " variables were set");
    }

    private static boolean isCentralized(JsonObject cp) {
        return cp.has("Centralized") && cp.get("Centralized").getAsBoolean();
    }

    private static String type(JsonObject item) {
        String type = str(item, "Type");
        return type == null ? null : type.substring(type.indexOf(':') + 1);
    }

    /**
     * Deploys a definitions file: each top-level object goes to the store of its Type. A folder must name a known
     * server and its jobs' hosts must be agents or host groups of that server; objects with errors are not stored.
     */
    private JsonObject deployDefinitions(String fileName, JsonObject file) {
        JsonObject definitions = keyed(file);
        JsonArray errors = new JsonArray();
        List<String> deployedFolders = new ArrayList<>();
        List<String> deployedCalendars = new ArrayList<>();
        List<String> deployedProfiles = new ArrayList<>();
        List<String> deployedStandards = new ArrayList<>();
        int jobs = 0;
        for (Map.Entry<String, JsonElement> e : definitions.entrySet()) {
            String name = e.getKey();
            if (!e.getValue().isJsonObject()) continue;
            JsonObject item = e.getValue().getAsJsonObject();
            String type = str(item, "Type");
            if (type == null) {
                errors.add(error(fileName, name + ": no Type"));
            } else if (type.equals("Folder") || type.equals("SimpleFolder")) {
                String server = str(item, "ControlmServer");
                List<String> problems = new ArrayList<>();
                if (server != null && !servers.containsKey(server))
                    problems.add("CTM Server " + server + " of folder " + name + " is not defined");
                int folderJobs = checkJobs(name, item, server == null ? null : servers.get(server), problems);
                if (problems.isEmpty()) {
                    folders.put(name, item);
                    deployedFolders.add(name);
                    jobs += folderJobs;
                } else {
                    problems.forEach(p -> errors.add(error(fileName, p)));
                }
            } else if (type.startsWith("Calendar")) {
                calendars.put(name, item);
                deployedCalendars.add(name);
            } else if (type.startsWith("ConnectionProfile")) {
                connectionProfiles.put(name, item);
                deployedProfiles.add(name);
            } else if (type.equals("SiteStandard")) {
                siteStandards.put(name, item);
                deployedStandards.add(name);
            } else {
                errors.add(error(fileName, name + ": type " + type + " cannot be deployed here"));
            }
        }
        String pollId = UUID.randomUUID().toString();
        JsonObject result = new JsonObject();
        result.addProperty("deploymentFile", fileName);
        result.addProperty("pollId", pollId);
        result.addProperty("deploymentState", "DEPLOYED_FOLDERS_NUMBER_" + deployedFolders.size());
        result.addProperty("deploymentStatus", errors.isEmpty() ? "ENDED_OK" : "ENDED_NOT_OK");
        result.addProperty("successfulFoldersCount", deployedFolders.size());
        // The smart folder and subfolder counts are fixed at 0 in this stub, even when the file
        // holds subfolders, whose jobs checkJobs still adds to successfulJobsCount.
        result.addProperty("successfulSmartFoldersCount", 0);
        result.addProperty("successfulSubFoldersCount", 0);
        result.addProperty("successfulJobsCount", jobs);
        result.addProperty("successfulConnectionProfilesCount", deployedProfiles.size());
        result.addProperty("successfulDriversCount", 0);
        result.addProperty("successfulCalendarsCount", deployedCalendars.size());
        result.addProperty("successfulSiteStandardsCount", deployedStandards.size());
        result.addProperty("isDeployDescriptorValid", false);
        result.add("deployedFolders", GSON.toJsonTree(deployedFolders));
        result.add("deployedCalendars", GSON.toJsonTree(deployedCalendars));
        result.add("deployedConnectionProfiles", GSON.toJsonTree(deployedProfiles));
        result.add("deployedSiteStandardss", GSON.toJsonTree(deployedStandards));
        result.add("errors", errors);
        polls.put(pollId, result);
        deployments.add(result);
        return result;
    }

    /** The array format ({"Folders": [{"Name": ..}], "Jobs": [..]}) turned into objects keyed by their names. */
    private static JsonObject keyed(JsonObject item) {
        JsonObject keyed = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            if ((e.getKey().equals("Folders") || e.getKey().equals("Jobs") || e.getKey().equals("SubFolders")) && e.getValue().isJsonArray()) {
                for (JsonElement child : e.getValue().getAsJsonArray()) {
                    JsonObject named = child.getAsJsonObject().deepCopy();
                    JsonElement name = named.remove("Name");
                    if (name != null) keyed.add(name.getAsString(), keyed(named));
                }
            } else {
                keyed.add(e.getKey(), e.getValue().isJsonObject() ? keyed(e.getValue().getAsJsonObject()) : e.getValue());
            }
        }
        return keyed;
    }

    private int checkJobs(String path, JsonObject container, JsonObject server, List<String> problems) {
        int count = 0;
        for (Map.Entry<String, JsonElement> e : container.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            JsonObject child = e.getValue().getAsJsonObject();
            String type = str(child, "Type");
            if (type == null) continue;
            if (type.startsWith("Job")) {
                count++;
                String host = str(child, "Host");
                if (server != null && host != null && !isHost(server, host))
                    problems.add("Host " + host + " of job " + path + "/" + e.getKey() + " is no agent or host group of "
                            + str(server, "name"));
            } else if (type.equals("SubFolder")) {
                count += checkJobs(path + "/" + e.getKey(), child, server, problems);
            }
        }
        return count;
    }

    private static boolean isHost(JsonObject server, String host) {
        for (JsonElement a : arr(server, "agents"))
            if (host.equalsIgnoreCase(str(a.getAsJsonObject(), "nodeid"))) return true;
        for (JsonElement g : arr(server, "hostgroups"))
            if (host.equalsIgnoreCase(str(g.getAsJsonObject(), "hostgroup"))) return true;
        return false;
    }

    private static JsonObject error(String file, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("file", file);
        return error;
    }

    // ---------------------------------------------------------------- forecast service

    /** POST /folder/plan computes the plan of a folder's jobs from the deployed definitions; GET /plan/status/ID and
     *  /plan/results/ID give its state and the plan. */
    private void handleForecast(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath().substring(FORECAST.length());
            String method = exchange.getRequestMethod();
            Matcher m = Pattern.compile("/plan/(status|results)/(.+)").matcher(path);
            synchronized (this) {
                if (method.equals("POST") && path.equals("/folder/plan")) {
                    JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    String id = str(request, "request_id");
                    if (id == null || str(request, "folder_name") == null) throw new Fail(400, "request_id and folder_name are required");
                    plans.put(id, forecast(id, request));
                    reply = new JsonObject();
                    reply.addProperty("request_id", id);
                } else if (method.equals("GET") && m.matches()) {
                    JsonObject plan = plans.get(m.group(2));
                    if (plan == null) throw new Fail(404, "No plan request " + m.group(2));
                    if (m.group(1).equals("results")) {
                        reply = plan;
                    } else {
                        reply = new JsonObject();
                        reply.addProperty("request_id", m.group(2));
                        reply.add("status", plan.get("status"));
                    }
                } else {
                    throw new Fail(404, "No such forecast operation: " + method + " " + path);
                }
            }
        } catch (Fail f) {
            status = f.status;
            reply = errors(f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = errors(e.toString());
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The plan of the requested folder's jobs (all or the one named) over the year of rplan_report_date, or this year. */
    private JsonObject forecast(String id, JsonObject request) {
        String folderName = str(request, "folder_name");
        String ctm = request.has("ctm_name") ? str(request, "ctm_name") : "*";
        String jobName = request.has("job_name") ? str(request, "job_name") : "*";
        int year = request.has("rplan_report_date") ? Integer.parseInt(str(request, "rplan_report_date").substring(0, 4))
                : java.time.Year.now().getValue();
        JsonObject folder = folders.get(folderName);
        boolean found = folder != null && (ctm.equals("*") || ctm.equals(str(folder, "ControlmServer")));
        JsonObject plan = new JsonObject();
        JsonArray jobs = new JsonArray();
        if (found) {
            for (Map.Entry<String, JsonElement> e : folder.entrySet()) {
                if (!e.getValue().isJsonObject() || !String.valueOf(str(e.getValue().getAsJsonObject(), "Type")).startsWith("Job")) continue;
                if (jobName.equals("*") || jobName.equals(e.getKey()))
                    jobs.add(jobPlan(folderName, e.getKey(), e.getValue().getAsJsonObject(), year, jobs.size() + 1));
            }
        }
        plan.add("jobs_plans", jobs);
        plan.addProperty("status", found ? "READY" : "FAILED");
        plan.addProperty("status_message", found ? "" : "Folder " + folderName + " is not deployed on CTM Server " + ctm);
        plan.addProperty("request_id", id);
        plan.addProperty("is_rbc_request", false);
        return plan;
    }

    private JsonObject jobPlan(String folder, String name, JsonObject job, int year, int order) {
        JsonObject when = obj(job, "When");
        JsonArray months = new JsonArray();
        for (java.time.Month month : java.time.Month.values()) {
            JsonArray actions = new JsonArray();
            for (int day = 1; day <= month.length(java.time.Year.isLeap(year)); day++)
                actions.add(ordered(when, java.time.LocalDate.of(year, month, day)) ? "SHOULD_ORDER" : "SHOULD_NOT_ORDER");
            JsonObject m = new JsonObject();
            m.addProperty("name", month.name().substring(0, 3));
            m.add("action", actions);
            months.add(m);
        }
        JsonObject y = new JsonObject();
        y.addProperty("year", String.valueOf(year));
        y.add("months", months);
        JsonArray years = new JsonArray();
        years.add(y);
        JsonObject rerun = obj(job, "Rerun");
        JsonObject view = new JsonObject();
        view.addProperty("task_type", String.valueOf(str(job, "Type")).replaceFirst("^Job:", ""));
        view.addProperty("memname", text(job, "FileName"));
        view.addProperty("mem_lib", text(job, "FilePath"));
        view.addProperty("nodegroup", text(job, "Host"));
        view.addProperty("description", text(job, "Description"));
        view.addProperty("from_time", text(when, "FromTime"));
        view.addProperty("to_time", text(when, "ToTime"));
        view.addProperty("cyclic", rerun.size() > 0 ? "Y" : "N");
        view.addProperty("interval", text(rerun, "Every"));
        view.addProperty("group_name", text(job, "SubApplication"));
        view.addProperty("application", text(job, "Application"));
        view.add("year", years);
        JsonObject plan = new JsonObject();
        plan.addProperty("job_order", String.valueOf(order));
        plan.addProperty("parent_table", folder);
        plan.addProperty("job_name", name);
        plan.addProperty("calculation_status", "OK");
        plan.add("messages", new JsonArray());
        plan.add("job_view", view);
        return plan;
    }

    /** A job is ordered on its week days or month days (every day when it names neither, or names ALL), and only on
     *  the working days of a calendar it names. */
    private boolean ordered(JsonObject when, java.time.LocalDate day) {
        // Only WeekDays, MonthDays and the two calendar names decide the day in this stub. Other
        // When fields, such as Months and DaysRelation, are not read, so a job limited to some
        // months is planned for every month, unlike in the scheduler.
        List<String> weekDays = texts(when, "WeekDays"), monthDays = texts(when, "MonthDays");
        boolean ordered = weekDays.isEmpty() && monthDays.isEmpty() || weekDays.contains("ALL") || monthDays.contains("ALL")
                || weekDays.contains(day.getDayOfWeek().name().substring(0, 3))
                || monthDays.contains(String.valueOf(day.getDayOfMonth()));
        for (String key : List.of("WeekDaysCalendar", "MonthDaysCalendar")) {
            if (str(when, key) == null) continue;
            JsonObject dates = obj(calendars.getOrDefault(str(when, key), new JsonObject()), "Dates");
            List<String> working = texts(dates, String.valueOf(day.getYear()));
            ordered &= working.contains(String.format("%02d%02d", day.getMonthValue(), day.getDayOfMonth()));
        }
        return ordered;
    }

    private static String text(JsonObject o, String name) {
        String value = str(o, name);
        return value == null ? "" : value;
    }

    private static List<String> texts(JsonObject o, String name) {
        List<String> values = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) o.getAsJsonArray(name).forEach(v -> values.add(v.getAsString()));
        return values;
    }
}
