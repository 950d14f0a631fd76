/*
 * 办公服务器的替代品, 仅用于开发和测试 (replacement of the office server for development and tests).
 * 说 app 的协议: POST /servlet/mobileServlet, 表单字段 json = {"iq":{"namespace":…,"query":{…}}},
 * 回答 {"iq":{"namespace":…,"query":{…}}}. 数据保存在内存中, 启动时从 data.json 读入.
 */
package officeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 办公服务器替代品: 一个分发器按 namespace 调用各处理方法, 数据在内存中.
 * 启动: {@code java officeserver.OfficeServer [端口] [文件目录]}, 端口默认 8080, 只绑定 127.0.0.1.
 * 测试中: {@code new OfficeServer().start(0)}, 再用 {@link #getPort()} 取实际端口, 用完 {@link #stop()}.
 */
public class OfficeServer {

    /** 协议请求地址 */
    public static final String SERVLET = "/servlet/mobileServlet";
    /** 文件下载地址: id=附件, image=图片, keyTool=1 证书, addressBook=1 通讯录文件 */
    public static final String FILES = "/servlet/mobileAttachmentServlet";
    /** 附件上传地址 */
    public static final String UPLOAD = "/servlet/uploadAttachmentServlet";
    /** 正文页面地址: type=collaboration|meeting|form|flow|report, id=… */
    public static final String CONTENT = "/servlet/mobileContentServlet";

    /** 与 app 的 FileCipher 相同的加密标记, 附加在通讯录文件末尾 */
    static final String MARKER_KEY = "FE<>*^dk%73h43@7643cww123";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, BiFunction<String, JsonObject, JsonObject>> handlers = new HashMap<>();
    /** 会话ID -> 用户ID */
    private final Map<String, String> sessions = new HashMap<>();
    /** 附件组GUID -> 上传的附件ID */
    private final Map<String, JsonArray> uploads = new HashMap<>();
    /** 附件组GUID -> 要删除的附件ID */
    private final Map<String, List<String>> removals = new HashMap<>();
    /** 表单页面的表单键 -> 表单类型ID (formId) 与页面保存的值 (values) */
    private final Map<String, JsonObject> formKeys = new HashMap<>();
    private JsonObject db;
    /** 收到的保活请求数 (登录后不带 json 的空请求; 登录前的空请求是服务器设置的检查) */
    public volatile int keepAlives;
    private Path folder;
    /** 文件目录是否由 start 新建 (stop 时删除) */
    private boolean temporary;
    private HttpServer http;
    private HttpServer https;
    private ExecutorService executor;
    private int nextId = 100;

    public OfficeServer() {
        handlers.put("LoginRequest", (u, q) -> login(q));
        handlers.put("LogoutRequest", this::logout);
        handlers.put("FunctionModuleRequest", this::modules);
        handlers.put("ListRequest", this::list);
        handlers.put("AddressBookRequest", this::addressBook);
        handlers.put("EmailNumberRequest", this::emailNumbers);
        handlers.put("EmailDetailRequest", this::emailDetail);
        handlers.put("EmailSendDoRequest", this::emailSend);
        handlers.put("EmailReplyRequest", this::emailReply);
        handlers.put("EmailDeleteRequest", this::emailDelete);
        handlers.put("CollaborationDetailsRequest", this::collaborationDetails);
        handlers.put("CollaborationSendDoRequest", this::collaborationSend);
        handlers.put("FormSendDoRequest", this::formSend);
        handlers.put("FromTypeListRequest", this::formTypes);
        handlers.put("FormExportRequest", this::formExport);
        handlers.put("FormNodeRequest", this::formNodes);
        handlers.put("FormSubnodeRequest", this::formSubnodes);
        handlers.put("SendReplyRequest", this::sendReply);
        handlers.put("MeetingRequest", this::meeting);
        handlers.put("MeetingReplyRequest", this::meetingReply);
        handlers.put("NewsDetailsRequest", this::newsDetails);
        handlers.put("WorkPlanRequest", this::workPlan);
        handlers.put("RelatedUserRequest", this::relatedUsers);
        handlers.put("ReportListRequest", this::reports);
        handlers.put("ReferenceItemsRequest", this::referenceItems);
        handlers.put("ReferenceMaintainRequest", this::referenceMaintain);
        handlers.put("LocationRequest", this::location);
    }

    public static void main(String[] args) throws IOException {
        OfficeServer server = new OfficeServer();
        if (args.length > 1) {
            server.setFolder(Paths.get(args[1]));
        }
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("office server on http://127.0.0.1:" + server.getPort() + SERVLET + ", files in " + server.folder);
        try {
            // BKS 由 Bouncy Castle 提供 (在测试类路径上)
            java.security.Security.addProvider((java.security.Provider) Class.forName(
                    "org.bouncycastle.jce.provider.BouncyCastleProvider").getDeclaredConstructor().newInstance());
            server.startHttps(8443);
            System.out.println("and on https://127.0.0.1:8443" + SERVLET);
        } catch (Exception e) {
            System.out.println("no https: " + e);
        }
    }

    /** 文件目录; 不设置时启动时建临时目录 */
    public void setFolder(Path folder) {
        this.folder = folder;
    }

    /**
     * 在 127.0.0.1 上启动; port 为 0 时取任一空闲端口.
     */
    public synchronized void start(int port) throws IOException {
        try (InputStream in = OfficeServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IOException("officeserver/data.json not on the class path");
            }
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (folder == null) {
            folder = Files.createTempDirectory("officeserver");
            temporary = true;
        }
        writeFiles();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "officeserver");
            t.setDaemon(true);
            return t;
        });
        http = serving(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    private HttpServer serving(HttpServer server) {
        server.createContext(SERVLET, ex -> serve(ex, this::servlet));
        server.createContext(FILES, ex -> serve(ex, this::file));
        server.createContext(UPLOAD, ex -> serve(ex, this::upload));
        server.createContext(CONTENT, ex -> serve(ex, this::content));
        server.setExecutor(executor);
        server.start();
        return server;
    }

    /**
     * 另在 127.0.0.1 的 port 上 (app 用 8443) 以 https 服务. 证书为此时生成的自签名证书 (127.0.0.1, localhost),
     * 其信任库 (BKS, 密码 password, 需有提供 BKS 的安全提供者) 作为 FEkey.keystore 交给 app.
     */
    public synchronized void startHttps(int port) throws Exception {
        Path key = folder.resolve("server.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-keystore", key.toString(),
                "-storetype", "PKCS12", "-storepass", "password", "-keypass", "password").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore pkcs = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(key)) {
            pkcs.load(in, "password".toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("BKS");
        trust.load(null, null);
        trust.setCertificateEntry("server", pkcs.getCertificate("server"));
        try (OutputStream out = Files.newOutputStream(folder.resolve("FEkey.keystore"))) {
            trust.store(out, "password".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(pkcs, "password".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        https = serving(server);
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            if (https != null) {
                https.stop(0);
                https = null;
            }
            executor.shutdownNow();
            http = null;
        }
        if (temporary) {
            try (java.util.stream.Stream<Path> paths = Files.walk(folder)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException e) {
                // 临时目录删不掉时留给系统清理
            }
            folder = null;
            temporary = false;
        }
    }

    /** 实际绑定的端口 */
    public int getPort() {
        return http.getAddress().getPort();
    }

    public Path getFolder() {
        return folder;
    }

    // ---------------------------------------------------------------- HTTP

    interface Route {
        void handle(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException;
    }

    private void serve(HttpExchange ex, Route route) throws IOException {
        try {
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), form);
            readBody(ex, form, files);
            synchronized (this) {
                route.handle(ex, form, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseQuery(String raw, Map<String, String> form) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** 读表单: url 编码或 multipart (文件按字段名收下, 文件名记在 字段名 + ".filename") */
    private static void readBody(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (!type.startsWith("multipart/")) {
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), form);
            return;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                form.put(name + ".filename", new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendJson(HttpExchange ex, String namespace, JsonObject query) throws IOException {
        JsonObject iq = new JsonObject();
        iq.addProperty("namespace", namespace);
        iq.add("query", query);
        JsonObject root = new JsonObject();
        root.add("iq", iq);
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    /** 会话: Cookie 中的 JSESSIONID 对应的用户, 没有时为 null */
    private String sessionUser(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 分发

    /** 协议请求: 按 namespace 分发; 没有 json 字段时 (连接测试、保活) 只回答成功 */
    private void servlet(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        String json = form.get("json");
        if (json == null || json.isEmpty()) {
            if (sessionUser(ex) != null) {
                keepAlives++;
            }
            sendJson(ex, "", ok());
            return;
        }
        JsonObject iq = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("iq");
        String namespace = s(iq, "namespace");
        JsonObject query = iq.has("query") && iq.get("query").isJsonObject() ? iq.getAsJsonObject("query") : new JsonObject();
        String user = sessionUser(ex);
        BiFunction<String, JsonObject, JsonObject> handler = handlers.get(namespace);
        JsonObject answer;
        if (handler == null) {
            answer = error("-99", "不支持的请求: " + namespace);
        } else if (user == null && !namespace.equals("LoginRequest") && !namespace.equals("LogoutRequest")) {
            answer = error("-96", "登录已失效");
        } else {
            answer = handler.apply(user, query);
        }
        if (namespace.equals("LoginRequest") && "0".equals(s(answer, "errorCode"))) {
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, s(answer, "userID"));
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        }
        if (namespace.equals("LogoutRequest") && user != null) {
            sessions.values().removeIf(user::equals);
        }
        sendJson(ex, namespace, answer);
    }

    // ---------------------------------------------------------------- 登录

    private JsonObject login(JsonObject q) {
        String password;
        try {
            password = new String(Base64.getMimeDecoder().decode(s(q, "password")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            password = null;
        }
        JsonObject user = first(list("users"), u -> s(u, "loginName").equals(s(q, "userName")));
        if (user == null || !s(user, "password").equals(password)) {
            return error("1", "用户名或密码错误");
        }
        JsonObject r = ok();
        r.addProperty("userID", s(user, "id"));
        r.addProperty("userName", s(user, "name"));
        r.addProperty("sex", s(user, "sex"));
        r.addProperty("userPost", name("positions", s(user, "positionId")));
        r.addProperty("department", name("departments", s(user, "departmentId")));
        r.addProperty("headUrl", FILES + "?image=avatar.png");
        r.addProperty("logoUrl", FILES + "?image=logo.jpg");
        return r;
    }

    private JsonObject logout(String user, JsonObject q) {
        return ok();
    }

    /** 主界面模块, nums 为各模块的待处理数 */
    private JsonObject modules(String user, JsonObject q) {
        JsonArray modules = new JsonArray();
        for (JsonObject m : list("modules")) {
            JsonObject module = obj("id", s(m, "id"), "name", s(m, "name"),
                    "imageHref", FILES + "?image=module" + s(m, "id") + ".png", "nums", String.valueOf(pending(user, s(m, "id"))));
            if (s(m, "id").endsWith(".30")) {
                // 字母通讯录模块: 链接为通讯录文件的地址
                module.addProperty("imageHref", FILES + "?addressBook=1");
            }
            modules.add(module);
        }
        JsonObject r = ok();
        r.add("modules", modules);
        return r;
    }

    /** module 为模块id, 子模块为"父模块id.编号", 按编号计数; 事项计其待办 */
    private int pending(String user, String module) {
        switch (module.substring(module.lastIndexOf('.') + 1)) {
            case "0": case "-3": return rows(user, "0").size();
            case "9": return count(list("meetings"), m -> "0".equals(s(m.getAsJsonObject("attendees"), user)) && m.getAsJsonObject("attendees").has(user));
            case "16": return count(rows(user, "16"), m -> !contains(m, "readBy", user));
            case "18": return rows(user, "18").size();
            case "26": return rows(user, "26").size();
            default: return 0;
        }
    }

    // ---------------------------------------------------------------- 列表

    /** 列表: 按类型取出数据, 过滤搜索词, 按时间倒序分页, 每类有固定的列 */
    private JsonObject list(String user, JsonObject q) {
        String type = s(q, "requestType");
        List<JsonObject> all = rows(user, type);
        if (type.equals("14") && !s(q, "id").isEmpty()) {
            all.removeIf(p -> !s(p, "sendUserID").equals(s(q, "id")));
        }
        if (type.equals("22") && !s(q, "id").isEmpty()) { // 定位记录: id 为月份 yyyy-MM
            all.removeIf(l -> !s(l, "time").startsWith(s(q, "id")));
        }
        String key = s(q, "searchKey");
        if (!key.isEmpty()) {
            all.removeIf(o -> !(s(o, "title").contains(key) || userName(s(o, "sendUserID")).contains(key) || s(o, "name").contains(key)));
        }
        // 时间只到分钟: 同一分钟内后加入的在前
        java.util.Collections.reverse(all);
        all.sort(Comparator.comparing((JsonObject o) -> s(o, "sendTime") + s(o, "time")).reversed());
        String[] columns = columns(type);
        JsonArray schema = new JsonArray();
        for (String c : columns) {
            schema.add(obj("name", c, "displayName", c));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(all, q)) {
            JsonArray row = new JsonArray();
            for (String c : columns) {
                row.add(obj("value", cell(user, type, o, c)));
            }
            rows.add(row);
        }
        JsonObject table = obj("name", "list" + type, "displayName", type);
        table.add("tableSchema", schema);
        table.add("tableRows", rows);
        JsonObject r = ok();
        r.addProperty("requestType", type);
        r.addProperty("totalNums", String.valueOf(all.size()));
        r.add("table", table);
        return r;
    }

    /** ListRequestType 的取值 -> 当前用户可见的数据 */
    private List<JsonObject> rows(String user, String type) {
        switch (type) {
            case "0": return filter("collaborations", c -> contains(c, "todo", user));
            case "23": return filter("collaborations", c -> contains(c, "todo", user) && s(c, "category").equals("dispatch"));
            case "24": return filter("collaborations", c -> contains(c, "todo", user) && s(c, "category").equals("normal"));
            case "25": return filter("collaborations", c -> contains(c, "todo", user) && s(c, "category").equals("read"));
            case "1": return filter("collaborations", c -> contains(c, "done", user));
            case "2": return filter("collaborations", c -> contains(c, "trace", user));
            case "3": return filter("collaborations", c -> s(c, "sendUserID").equals(user) && bool(c, "toSend"));
            case "4": return filter("collaborations", c -> s(c, "sendUserID").equals(user) && !bool(c, "toSend"));
            case "5": case "6": return filter("news", n -> s(n, "type").equals(type));
            case "18": return filter("notices", n -> !contains(n, "readBy", user));
            case "19": return filter("notices", n -> contains(n, "readBy", user));
            case "7": return filter("meetings", m -> m.getAsJsonObject("attendees").has(user) || s(m, "sendUserID").equals(user));
            case "8": return filter("reports", r -> true);
            case "14": return filter("workPlans", p -> visiblePlan(p, user));
            case "15": return filter("workPlans", p -> s(p, "sendUserID").equals(user));
            case "16": return filter("mails", m -> !bool(m, "draft") && !contains(m, "deletedBy", user)
                    && (contains(m, "receive", user) || contains(m, "cc", user) || contains(m, "bcc", user)));
            case "17": return filter("mails", m -> !bool(m, "draft") && s(m, "sendUserID").equals(user) && !contains(m, "deletedBy", user));
            case "26": return filter("mails", m -> bool(m, "draft") && s(m, "sendUserID").equals(user));
            case "22": return filter("locations", l -> s(l, "userId").equals(user));
            default: return new ArrayList<>();
        }
    }

    private static String[] columns(String type) {
        switch (type) {
            case "16": case "17": case "26": return new String[] {"id", "title", "sendUser", "sendTime", "read"};
            case "7": return new String[] {"id", "title", "time", "status", "place"};
            case "14": case "15": return new String[] {"id", "title", "sendUser", "sendTime", "group", "read"};
            case "22": return new String[] {"date", "time", "content", "address", "year", "month"};
            case "8": return new String[] {"id", "reportName"};
            case "5": case "6": return new String[] {"id", "title", "sendUser", "sendTime", "read"};
            case "18": case "19": return new String[] {"id", "title", "sendUser", "sendTime", "read", "requestType"};
            default: return new String[] {"id", "title", "sendUser", "sendTime", "collaborationType"};
        }
    }

    private String cell(String user, String type, JsonObject o, String column) {
        switch (column) {
            case "sendUser": return userName(s(o, "sendUserID"));
            case "read": return contains(o, "readBy", user) || s(o, "sendUserID").equals(user) ? "1" : "0";
            case "status": return type.equals("7") ? s(o.getAsJsonObject("attendees"), user) : s(o, "status");
            case "collaborationType": return s(o, "type");
            case "date": return s(o, "time").split(" ")[0];
            case "time": return s(o, "time");
            case "content": return type.equals("22") ? s(o, "name") : s(o, "content");
            case "year": return s(o, "time").substring(0, 4);
            case "month": return s(o, "time").substring(5, 7);
            default: return s(o, column);
        }
    }

    private List<JsonObject> page(List<JsonObject> all, JsonObject q) {
        int size = number(s(q, "perPageNums"), 10);
        int page = Math.max(1, number(s(q, "page"), 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- 通讯录

    /**
     * 通讯录: 搜索用户ID; 按关键字搜人或岗位; 按人浏览时根节点为顶级部门, 部门下为子部门和人员;
     * 按岗位浏览时根节点为岗位, 岗位下为人员.
     */
    private JsonObject addressBook(String user, JsonObject q) {
        List<JsonObject> items = new ArrayList<>();
        // 根节点的ID为"-1" (app 中表示不在部门中)
        String parent = "-1".equals(s(q, "parentItemID")) ? "" : s(q, "parentItemID");
        boolean byPosition = s(q, "dataSourceType").equals("3");
        JsonObject r = ok();
        if (!s(q, "searchUserID").isEmpty()) {
            JsonObject u = find("users", s(q, "searchUserID"));
            if (u != null) {
                items.add(person(u));
            }
        } else if (!s(q, "searchKey").isEmpty() && s(q, "parentItemType").equals("5")) {
            // 按部门搜索
            for (JsonObject d : filter("departments", d -> s(d, "name").contains(s(q, "searchKey")))) {
                items.add(department(d));
            }
        } else if (!s(q, "searchKey").isEmpty()) {
            String key = s(q, "searchKey");
            for (JsonObject u : filter("users", u -> s(u, "name").contains(key) || s(u, "loginName").contains(key)
                    || name("positions", s(u, "positionId")).contains(key))) {
                items.add(person(u));
            }
        } else if (byPosition) {
            for (JsonObject p : parent.isEmpty() ? list("positions") : new ArrayList<JsonObject>()) {
                JsonObject item = obj("id", s(p, "id"), "name", s(p, "name"), "type", "3");
                item.addProperty("nums", String.valueOf(count(list("users"), u -> s(u, "positionId").equals(s(p, "id")))));
                items.add(item);
            }
            for (JsonObject u : filter("users", u -> !parent.isEmpty() && s(u, "positionId").equals(parent))) {
                items.add(person(u));
            }
        } else {
            for (JsonObject d : filter("departments", d -> s(d, "parentId").equals(parent))) {
                items.add(department(d));
            }
            for (JsonObject u : filter("users", u -> !parent.isEmpty() && s(u, "departmentId").equals(parent))) {
                items.add(person(u));
            }
            JsonObject dept = find("departments", parent);
            if (dept != null) {
                r.addProperty("currentDeptID", s(dept, "id"));
                r.addProperty("currentDeptName", s(dept, "name"));
            }
        }
        if (parent.isEmpty() && s(q, "searchUserID").isEmpty()) {
            // 根节点与搜索结果的标题: 通讯录或搜索词
            r.addProperty("currentDeptID", "-1");
            r.addProperty("currentDeptName", s(q, "searchKey").isEmpty() ? "通讯录" : s(q, "searchKey"));
        }
        JsonArray array = new JsonArray();
        page(items, q).forEach(array::add);
        r.add("items", array);
        r.addProperty("totalNums", String.valueOf(items.size()));
        return r;
    }

    private JsonObject department(JsonObject d) {
        JsonObject item = obj("id", s(d, "id"), "name", s(d, "name"), "type", "2");
        item.addProperty("nums", String.valueOf(count(list("users"), u -> s(u, "departmentId").equals(s(d, "id")))));
        item.addProperty("nodeNums", String.valueOf(count(list("departments"), c -> s(c, "parentId").equals(s(d, "id")))));
        return item;
    }

    private JsonObject person(JsonObject u) {
        JsonObject item = obj("id", s(u, "id"), "name", s(u, "name"), "type", "1", "email", s(u, "email"),
                "phone", s(u, "phone"), "tel", s(u, "tel"), "imageHref", FILES + "?image=avatar.png");
        item.addProperty("departmentName", name("departments", s(u, "departmentId")));
        item.addProperty("position", name("positions", s(u, "positionId")));
        return item;
    }

    // ---------------------------------------------------------------- 邮件

    private JsonObject emailNumbers(String user, JsonObject q) {
        JsonObject r = ok();
        r.addProperty("inboxNums", String.valueOf(pending(user, "16")));
        r.addProperty("outboxNums", String.valueOf(rows(user, "17").size()));
        r.addProperty("draftNums", String.valueOf(rows(user, "26").size()));
        return r;
    }

    private JsonObject emailDetail(String user, JsonObject q) {
        JsonObject m = find("mails", s(q, "id"));
        if (m == null || !(s(m, "sendUserID").equals(user) || contains(m, "receive", user) || contains(m, "cc", user) || contains(m, "bcc", user))) {
            return error("-95", "邮件不存在");
        }
        addOnce(m, "readBy", user);
        JsonObject r = ok();
        copy(m, r, "id", "title", "content", "sendTime", "sendUserID");
        r.addProperty("sendUser", userName(s(m, "sendUserID")));
        r.add("receiveUsers", users(m.getAsJsonArray("receive")));
        r.add("CCUsers", users(m.getAsJsonArray("cc")));
        r.add("BCCUsers", s(m, "sendUserID").equals(user) ? users(m.getAsJsonArray("bcc")) : new JsonArray());
        r.add("attachments", attachments(m.getAsJsonArray("attachments")));
        return r;
    }

    /** 发送 ("0" 新邮件, "1" 转发) 或存草稿 ("2"); id 为本人草稿时用它 */
    private JsonObject emailSend(String user, JsonObject q) {
        boolean draft = s(q, "requestType").equals("2");
        if (!draft && ids(s(q, "receiveUsers")).size() == 0) {
            return error("2", "请选择收件人");
        }
        JsonObject m = find("mails", s(q, "id"));
        if (m == null || !bool(m, "draft") || !s(m, "sendUserID").equals(user)) {
            m = obj("id", newId("m"));
            db.getAsJsonArray("mails").add(m);
        }
        m.addProperty("title", s(q, "title"));
        m.addProperty("content", s(q, "content"));
        m.addProperty("sendUserID", user);
        m.addProperty("sendTime", now());
        m.addProperty("draft", draft);
        m.addProperty("trace", "1".equals(s(q, "isTrace")));
        m.add("receive", ids(s(q, "receiveUsers")));
        m.add("cc", ids(s(q, "CCUsers")));
        m.add("bcc", ids(s(q, "BCCUsers")));
        m.add("readBy", new JsonArray());
        m.add("deletedBy", new JsonArray());
        // 附件组 (上传时已带上保留的原有附件) 即全部附件; 没有附件组时草稿原有的附件不变
        m.add("attachments", s(q, "attachmentGUID").isEmpty() && m.has("attachments") ? m.getAsJsonArray("attachments")
                : takeUploads(s(q, "attachmentGUID"), new JsonArray()));
        JsonObject r = ok();
        r.addProperty("id", s(m, "id"));
        return r;
    }

    /** 回复 ("0" 回复发件人, 其他回复全部): 新邮件, 附件取自上传的 guidSave */
    private JsonObject emailReply(String user, JsonObject q) {
        JsonObject original = find("mails", s(q, "id"));
        if (original == null) {
            return error("-95", "邮件不存在");
        }
        JsonArray to = new JsonArray();
        to.add(s(original, "sendUserID"));
        if (!s(q, "replyType").equals("0")) {
            for (JsonElement e : original.getAsJsonArray("receive")) {
                if (!e.getAsString().equals(user) && !to.contains(e)) {
                    to.add(e);
                }
            }
        }
        JsonObject m = obj("id", newId("m"), "title", "Re:" + s(original, "title"), "sendUserID", user, "sendTime", now(),
                "content", s(q, "content") + "<BR><BR>------------------<BR>" + s(original, "content"));
        m.addProperty("draft", false);
        m.add("receive", to);
        m.add("cc", new JsonArray());
        m.add("bcc", new JsonArray());
        m.add("readBy", new JsonArray());
        m.add("deletedBy", new JsonArray());
        m.add("attachments", takeUploads(s(q, "guidSave"), new JsonArray()));
        db.getAsJsonArray("mails").add(m);
        return ok();
    }

    /** 删除: 草稿箱中的删掉, 收件箱和发件箱中的只对本人删除 */
    private JsonObject emailDelete(String user, JsonObject q) {
        JsonObject m = find("mails", s(q, "id"));
        if (m == null) {
            return error("-95", "邮件不存在");
        }
        if (bool(m, "draft")) {
            db.getAsJsonArray("mails").remove(m);
        } else {
            addOnce(m, "deletedBy", user);
        }
        return ok();
    }

    // ---------------------------------------------------------------- 协同与表单

    private JsonObject collaborationDetails(String user, JsonObject q) {
        JsonObject c = find("collaborations", s(q, "id"));
        if (c == null) {
            return error("-95", "事项不存在或已被删除");
        }
        JsonObject r = ok();
        copy(c, r, "id", "title", "sendTime", "sendUserID", "type", "attachmentGUID");
        r.addProperty("sendUser", userName(s(c, "sendUserID")));
        r.addProperty("content", CONTENT + "?type=collaboration&id=" + s(c, "id"));
        r.addProperty("formFlowUrl", s(c, "type").equals("1") ? CONTENT + "?type=flow&id=" + s(c, "id") : "");
        boolean todo = contains(c, "todo", user);
        r.addProperty("isAddsign", todo || s(c, "sendUserID").equals(user) ? "1" : "0");
        r.addProperty("isReturn", todo && !s(c, "sendUserID").equals(user) ? "1" : "0");
        r.addProperty("isTrace", contains(c, "trace", user) ? "1" : "0");
        r.addProperty("isHasSubReplyAttachment", "1");
        if (c.has("flow") && c.get("flow").isJsonObject()) {
            r.add("flow", c.get("flow"));
            r.addProperty("currentFlowNodeGUID", s(c.getAsJsonObject("flow"), "GUID"));
        }
        JsonArray files = attachments(c.getAsJsonArray("attachments"));
        for (JsonElement a : c.has("associates") ? c.getAsJsonArray("associates") : new JsonArray()) {
            // 关联事项: 协同 (类型 7)、会议 (8) 或页面 (href)
            JsonObject linked = a.getAsJsonObject().deepCopy();
            linked.addProperty("isAssociateMatters", "1");
            files.add(linked);
        }
        r.add("attachments", files);
        r.add("replies", replies(c.getAsJsonArray("replies"), c));
        r.add("supplyContents", contents(c.getAsJsonArray("supplies")));
        r.add("trailContents", contents(c.getAsJsonArray("trails")));
        return r;
    }

    /** 发起协同 (或发送待发协同): 流程首节点的下级为第一批处理人 */
    private JsonObject collaborationSend(String user, JsonObject q) {
        if (s(q, "requestType").equals("6")) {
            return toggleTrace(user, find("collaborations", s(q, "id")));
        }
        JsonObject c = find("collaborations", s(q, "id"));
        if (c == null) {
            c = obj("id", newId("c"), "type", "0", "category", "normal");
            for (String k : new String[] {"todo", "done", "trace", "replies", "supplies", "trails", "attachments"}) {
                c.add(k, new JsonArray());
            }
            db.getAsJsonArray("collaborations").add(c);
        }
        c.addProperty("title", s(q, "title"));
        c.addProperty("content", s(q, "content"));
        c.addProperty("importance", s(q, "importanceKey"));
        c.addProperty("sendUserID", user);
        c.addProperty("sendTime", now());
        c.addProperty("toSend", false);
        c.addProperty("attachmentGUID", s(q, "attachmentGUID"));
        c.add("attachments", takeUploads(s(q, "attachmentGUID"), c.getAsJsonArray("attachments")));
        if (q.has("flow") && q.get("flow").isJsonObject()) {
            c.add("flow", q.get("flow"));
        }
        if ("1".equals(s(q, "isTrace"))) {
            addOnce(c, "trace", user);
        }
        JsonArray nodes = c.has("flow") && c.get("flow").isJsonObject() ? c.getAsJsonObject("flow").getAsJsonArray("nodes") : null;
        if (nodes == null || nodes.size() == 0) {
            return error("2", "流程为空");
        }
        for (String next : people(nodes.get(0).getAsJsonObject().getAsJsonArray("subnode"))) {
            addOnce(c, "todo", next);
        }
        c.getAsJsonArray("trails").add(obj("content", "发起", "sendUserID", user, "sendTime", now()));
        JsonObject r = ok();
        r.addProperty("id", s(c, "id"));
        return r;
    }

    /**
     * 处理协同或表单: 0 发送 (节点选人, 未选人时按流程), 1 退回发起人, 2 暂存待办, 3 加签, 4 切换跟踪,
     * 5 发起新表单; 处理类型 2 (传阅) 只标为已办. 意见记入处理记录和回复.
     */
    private JsonObject formSend(String user, JsonObject q) {
        String type = s(q, "requestType");
        JsonObject found = find("collaborations", s(q, "id"));
        if (found == null) {
            JsonObject form = find("formTypes", formTypeId(s(q, "id")));
            if (form == null) {
                return error("-95", "事项不存在或已被删除");
            }
            // 新表单的事项带上页面按表单键保存的值
            JsonObject key = formKeys.getOrDefault(s(q, "id"), new JsonObject());
            String html = withValues(s(form, "html"), key);
            found = obj("id", newId("c"), "type", "1", "category", "dispatch", "formId", s(form, "id"), "title", s(form, "formName"),
                    "content", html, "sendUserID", user, "sendTime", now());
            for (String k : new String[] {"todo", "done", "trace", "replies", "supplies", "trails", "attachments"}) {
                found.add(k, new JsonArray());
            }
            db.getAsJsonArray("collaborations").add(found);
            type = "0";
        }
        final JsonObject c = found;
        if (!contains(c, "todo", user) && !s(c, "sendUserID").equals(user) && !type.equals("4")) {
            return error("3", "该事项已处理");
        }
        if (type.equals("4")) {
            return toggleTrace(user, c);
        }
        // 已有的事项带上页面按事项ID保存的值
        JsonObject saved = formKeys.remove(s(c, "id"));
        if (saved != null) {
            c.addProperty("content", withValues(s(c, "content"), saved));
        }
        String suggestion = s(q, "suggestion");
        if ("1".equals(s(q, "isTrace"))) {
            addOnce(c, "trace", user);
        }
        List<String> chosen = new ArrayList<>();
        if (q.has("nodes") && q.get("nodes").isJsonArray()) {
            for (JsonElement n : q.getAsJsonArray("nodes")) {
                for (String v : s(n.getAsJsonObject(), "value").split(",")) {
                    if (v.startsWith("X") && find("users", v.substring(1)) != null) {
                        chosen.add(v.substring(1));
                    } else if (v.startsWith("Y")) {
                        filter("users", u -> s(u, "positionId").equals(v.substring(1))).forEach(u -> chosen.add(s(u, "id")));
                    }
                }
            }
        }
        String trail;
        if (s(q, "dealType").equals("2")) {
            trail = "已阅";
            finish(c, user);
        } else if (type.equals("1")) {
            trail = "退回";
            finish(c, user);
            addOnce(c, "todo", s(c, "sendUserID"));
        } else if (type.equals("2")) {
            trail = "暂存待办";
        } else if (type.equals("3")) {
            trail = "加签";
            chosen.forEach(u -> addOnce(c, "todo", u));
        } else {
            trail = "处理";
            finish(c, user);
            if (chosen.isEmpty() && c.has("flow") && c.get("flow").isJsonObject()) {
                JsonObject node = flowNode(c.getAsJsonObject("flow").getAsJsonArray("nodes"), user);
                chosen.addAll(node == null ? new ArrayList<>() : people(node.getAsJsonArray("subnode")));
            }
            chosen.forEach(u -> addOnce(c, "todo", u));
        }
        c.getAsJsonArray("trails").add(obj("content", suggestion.isEmpty() ? trail : trail + ": " + suggestion, "sendUserID", user, "sendTime", now()));
        String written = s(q, "attachmentGUID");
        if (!suggestion.isEmpty() || !written.isEmpty()) {
            // 手写意见: 上传的图片作为回复的手写内容
            JsonObject reply = obj("id", newId("r"), "content", suggestion, "sendUserID", user, "sendTime", now(), "attitude", trail,
                    "writtenGUID", written);
            reply.add("written", takeUploads(written, new JsonArray()));
            reply.add("attachments", new JsonArray());
            reply.add("subReplies", new JsonArray());
            c.getAsJsonArray("replies").add(reply);
        }
        JsonObject r = ok();
        r.addProperty("id", s(c, "id"));
        return r;
    }

    /** 页面保存的值写入同名输入框, 替换原有的值 */
    private static String withValues(String html, JsonObject key) {
        for (Map.Entry<String, JsonElement> v : key.has("values") ? key.getAsJsonObject("values").entrySet() : new JsonObject().entrySet()) {
            html = html.replaceAll("name='" + Pattern.quote(v.getKey()) + "'( value='[^']*')?", Matcher.quoteReplacement("name='"
                    + v.getKey() + "' value='" + v.getValue().getAsString().replace("&", "&amp;").replace("'", "&#39;") + "'"));
        }
        return html;
    }

    private void finish(JsonObject c, String user) {
        remove(c, "todo", user);
        if (!s(c, "sendUserID").equals(user)) {
            addOnce(c, "done", user);
        }
    }

    private JsonObject toggleTrace(String user, JsonObject c) {
        if (c == null) {
            return error("-95", "事项不存在或已被删除");
        }
        if (!remove(c, "trace", user)) {
            addOnce(c, "trace", user);
        }
        return ok();
    }

    /** 流程中属于该用户的节点 (深度优先) */
    private JsonObject flowNode(JsonArray nodes, String user) {
        for (JsonElement e : nodes == null ? new JsonArray() : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (s(n, "id").equals(user)) {
                return n;
            }
            JsonObject found = flowNode(n.getAsJsonArray("subnode"), user);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 节点 -> 用户ID: 人员为其ID, 部门为其人员, 岗位为任此岗位的人员 */
    private List<String> people(JsonArray nodes) {
        List<String> users = new ArrayList<>();
        for (JsonElement e : nodes == null ? new JsonArray() : nodes) {
            JsonObject n = e.getAsJsonObject();
            String t = s(n, "type");
            String field = t.equals("2") ? "departmentId" : t.equals("3") ? "positionId" : "id";
            filter("users", u -> s(u, field).equals(s(n, "id"))).forEach(u -> users.add(s(u, "id")));
        }
        return users;
    }

    /** 表单中心: 文件夹下的文件夹和表单 */
    private JsonObject formTypes(String user, JsonObject q) {
        // 有关键字时在全部表单中搜索, 否则列出文件夹下的项
        List<JsonObject> all = s(q, "searchKey").isEmpty() ? filter("formTypes", f -> s(f, "parentId").equals(s(q, "formListId")))
                : filter("formTypes", f -> !s(f, "formType").equals("0") && s(f, "formName").contains(s(q, "searchKey")));
        JsonArray items = new JsonArray();
        for (JsonObject f : page(all, q)) {
            boolean folder = s(f, "formType").equals("0");
            items.add(obj("formName", s(f, "formName"), "formType", s(f, "formType"), "formListId", s(f, "id"),
                    "formUrl", folder ? "" : CONTENT + "?type=form&id=" + s(f, "id"),
                    "formIconUrl", folder ? "" : FILES + "?image=form.png"));
        }
        JsonObject r = ok();
        r.add("formTypeItems", items);
        r.addProperty("totalNums", String.valueOf(all.size()));
        return r;
    }

    /** 表单定义: 表单类型本身, 或表单事项所用的表单类型 */
    private JsonObject formOf(String id) {
        JsonObject c = find("collaborations", id);
        if (c != null && s(c, "formId").isEmpty()) {
            // 协同没有表单定义: 一个出口, 一个结束节点, 发送时按流程
            JsonObject flow = obj("id", "flow", "name", "按流程发送", "type", "4");
            flow.add("users", new JsonArray());
            flow.add("positions", new JsonArray());
            JsonArray exitNodes = new JsonArray();
            exitNodes.add(flow);
            JsonObject nodes = new JsonObject();
            nodes.add("flow", exitNodes);
            JsonArray exits = new JsonArray();
            exits.add(obj("key", "flow", "value", "按流程发送"));
            JsonObject form = obj("id", "flow", "formName", s(c, "title"));
            form.add("exits", exits);
            form.add("nodes", nodes);
            return form;
        }
        return find("formTypes", c == null ? formTypeId(id) : s(c, "formId"));
    }

    /** 表单键所属的表单类型ID; 不是表单键时原样返回 */
    private String formTypeId(String id) {
        return formKeys.containsKey(id) ? s(formKeys.get(id), "formId") : id;
    }

    private JsonObject formExport(String user, JsonObject q) {
        JsonObject form = formOf(s(q, "id"));
        if (form == null) {
            return error("-95", "表单不存在");
        }
        JsonObject r = ok();
        r.addProperty("id", s(q, "id"));
        r.addProperty("wfInfoID", s(q, "id"));
        r.addProperty("tableID", s(form, "id"));
        r.addProperty("tableName", s(form, "formName"));
        r.addProperty("requestType", s(q, "requestType"));
        r.addProperty("type", "0");
        r.add("items", form.getAsJsonArray("exits"));
        return r;
    }

    private JsonObject formNodes(String user, JsonObject q) {
        JsonObject form = formOf(s(q, "id"));
        if (form == null) {
            return error("-95", "表单不存在");
        }
        JsonArray nodes = new JsonArray();
        JsonObject defs = form.getAsJsonObject("nodes");
        JsonArray exit = defs.has(s(q, "chukouID")) ? defs.getAsJsonArray(s(q, "chukouID")) : new JsonArray();
        if (s(q, "requestType").equals("1")) {
            JsonObject c = find("collaborations", s(q, "id"));
            JsonObject back = obj("id", "return", "name", "退回发起人", "type", "0", "isDefaultNode", "1");
            back.addProperty("figureID", c == null ? "" : s(c, "sendUserID"));
            back.addProperty("figureName", c == null ? "" : userName(s(c, "sendUserID")));
            back.addProperty("figureType", "1");
            nodes.add(back);
        }
        for (JsonElement e : exit) {
            JsonObject d = e.getAsJsonObject();
            JsonObject n = obj("id", s(d, "id"), "name", s(d, "name"), "type", s(d, "type"), "figureID", s(d, "figureID"),
                    "figureName", userName(s(d, "figureID")), "figureType", "1");
            n.addProperty("isDefaultNode", nodes.size() == 0 ? "1" : "0");
            // 只能按岗位发送: 节点只有岗位, 没有人员
            n.addProperty("isSendPost", d.getAsJsonArray("users").size() == 0 && d.getAsJsonArray("positions").size() > 0 ? "1" : "0");
            nodes.add(n);
        }
        JsonObject r = ok();
        r.addProperty("id", s(q, "id"));
        r.addProperty("chukouID", s(q, "chukouID"));
        // 新表单的节点按发送处理
        r.addProperty("requestType", s(q, "requestType").equals("5") ? "0" : s(q, "requestType"));
        r.add("nodes", nodes);
        return r;
    }

    /** 节点可选的人员 (type 1) 或岗位 (type 3) */
    private JsonObject formSubnodes(String user, JsonObject q) {
        JsonObject form = formOf(s(q, "wfInfoID"));
        JsonObject node = null;
        if (form != null) {
            for (Map.Entry<String, JsonElement> exit : form.getAsJsonObject("nodes").entrySet()) {
                for (JsonElement e : exit.getValue().getAsJsonArray()) {
                    if (s(e.getAsJsonObject(), "id").equals(s(q, "id"))) {
                        node = e.getAsJsonObject();
                    }
                }
            }
        }
        boolean positions = s(q, "type").equals("3");
        JsonArray items = new JsonArray();
        if (node != null) {
            for (JsonElement e : node.getAsJsonArray(positions ? "positions" : "users")) {
                JsonObject o = find(positions ? "positions" : "users", e.getAsString());
                items.add(obj("key", s(o, "id"), "value", s(o, "name"),
                        "description", positions ? "" : name("departments", s(o, "departmentId"))));
            }
        } else if (s(q, "id").equals("return")) {
            JsonObject c = find("collaborations", s(q, "wfInfoID"));
            JsonObject o = c == null ? null : find("users", s(c, "sendUserID"));
            if (o != null && !positions) {
                items.add(obj("key", s(o, "id"), "value", s(o, "name"), "description", name("departments", s(o, "departmentId"))));
            }
        }
        JsonObject r = ok();
        r.addProperty("id", s(q, "id"));
        r.addProperty("type", positions ? "3" : "1");
        r.add("items", items);
        return r;
    }

    // ---------------------------------------------------------------- 回复

    /** 回复协同 (0)、会议 (1)、计划 (2); replyID 不为空时作为其子回复 */
    private JsonObject sendReply(String user, JsonObject q) {
        String[] kinds = {"collaborations", "meetings", "workPlans"};
        JsonObject target = find(kinds[Math.min(2, Math.max(0, number(s(q, "replyType"), 0)))], s(q, "id"));
        if (target == null) {
            return error("-95", "回复的内容不存在");
        }
        JsonArray replies = target.getAsJsonArray("replies");
        for (JsonElement e : target.getAsJsonArray("replies")) {
            if (s(e.getAsJsonObject(), "id").equals(s(q, "replyID"))) {
                replies = e.getAsJsonObject().getAsJsonArray("subReplies");
            }
        }
        JsonObject reply = obj("id", newId("r"), "content", s(q, "content"), "sendUserID", user, "sendTime", now());
        reply.add("attachments", takeUploads(s(q, "attachmentGUID"), new JsonArray()));
        reply.add("subReplies", new JsonArray());
        replies.add(reply);
        JsonObject r = ok();
        r.addProperty("currentReplyID", s(reply, "id"));
        return r;
    }

    private JsonArray replies(JsonArray source, JsonObject owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : source == null ? new JsonArray() : source) {
            JsonObject o = e.getAsJsonObject();
            JsonObject reply = obj("id", s(o, "id"), "content", s(o, "content"), "sendUser", userName(s(o, "sendUserID")),
                    "sendUserID", s(o, "sendUserID"), "sendTime", s(o, "sendTime"), "attitude", s(o, "attitude"),
                    "collaborationID", s(owner, "id"), "collaborationType", s(owner, "type").isEmpty() ? "0" : s(owner, "type"));
            reply.addProperty("writtenGUID", s(o, "writtenGUID"));
            reply.add("writtenContentHref", attachments(o.getAsJsonArray("written")));
            reply.add("attachments", attachments(o.getAsJsonArray("attachments")));
            reply.add("subReplies", replies(o.getAsJsonArray("subReplies"), owner));
            out.add(reply);
        }
        return out;
    }

    private JsonArray contents(JsonArray source) {
        JsonArray out = new JsonArray();
        for (JsonElement e : source == null ? new JsonArray() : source) {
            JsonObject o = e.getAsJsonObject();
            JsonObject item = obj("content", s(o, "content"), "sendUser", userName(s(o, "sendUserID")), "sendTime", s(o, "sendTime"));
            item.add("attachments", attachments(o.getAsJsonArray("attachments")));
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- 会议、新闻、计划、报表

    private JsonObject meeting(String user, JsonObject q) {
        JsonObject m = find("meetings", s(q, "meetingId"));
        if (m == null) {
            return error("-95", "会议不存在或已取消");
        }
        JsonObject attendees = m.getAsJsonObject("attendees");
        JsonObject r = ok();
        copy(m, r, "id", "title", "sendTime", "sendUserID");
        r.addProperty("sendUser", userName(s(m, "sendUserID")));
        r.addProperty("master", userName(s(m, "master")));
        r.addProperty("content", CONTENT + "?type=meeting&id=" + s(m, "id"));
        r.addProperty("meeting_join_id", s(m, "id"));
        r.addProperty("meetingStatus", attendees.has(user) ? s(attendees, user) : "-1");
        String[] counts = {"meetingNotDealNumber", "meetingAttendNumber", "meetingNotAttendNumber", "meetingConsiderNumber"};
        JsonArray people = new JsonArray();
        for (int status = 0; status < counts.length; status++) {
            String value = String.valueOf(status);
            r.addProperty(counts[status], String.valueOf(count(attendees.entrySet(), a -> a.getValue().getAsString().equals(value))));
        }
        for (Map.Entry<String, JsonElement> a : attendees.entrySet()) {
            people.add(obj("meetingAttendUser", userName(a.getKey()), "meetingAttendStatus", a.getValue().getAsString()));
        }
        r.add("meetingAttendUsers", people);
        r.add("attachments", attachments(m.getAsJsonArray("attachments")));
        r.add("replies", replies(m.getAsJsonArray("replies"), m));
        return r;
    }

    /** 会议回执: 记下本人的参会状态, 内容作为回复 */
    private JsonObject meetingReply(String user, JsonObject q) {
        JsonObject m = find("meetings", s(q, "meetingId"));
        if (m == null || !m.getAsJsonObject("attendees").has(user)) {
            return error("-95", "会议不存在或不需要您参加");
        }
        m.getAsJsonObject("attendees").addProperty(user, s(q, "meetingStatus"));
        String[] labels = {"未答复", "参加", "不参加", "考虑"};
        JsonObject reply = obj("id", newId("r"), "content", s(q, "meetingContent"), "sendUserID", user, "sendTime", now(),
                "attitude", labels[Math.min(3, Math.max(0, number(s(q, "meetingStatus"), 0)))]);
        reply.add("attachments", takeUploads(s(q, "meetingAnnex"), new JsonArray()));
        reply.add("subReplies", new JsonArray());
        m.getAsJsonArray("replies").add(reply);
        return ok();
    }

    /** 新闻、公告或通知详情; 通知读后转入历史通知 */
    private JsonObject newsDetails(String user, JsonObject q) {
        JsonObject n = find("news", s(q, "id"));
        if (n == null) {
            n = find("notices", s(q, "id"));
        }
        if (n == null) {
            return error("-95", "内容不存在或已被删除");
        }
        addOnce(n, "readBy", user);
        JsonObject r = ok();
        copy(n, r, "title", "content", "sendTime", "sendUserID");
        r.addProperty("sendUser", userName(s(n, "sendUserID")));
        r.add("attachments", attachments(n.getAsJsonArray("attachments")));
        return r;
    }

    private boolean visiblePlan(JsonObject p, String user) {
        return contains(p, "receive", user) || contains(p, "cc", user) || contains(p, "notice", user);
    }

    /** 计划详情; 上一条、下一条在同一相关人员的计划中按时间排列 */
    private JsonObject workPlan(String user, JsonObject q) {
        JsonObject p = find("workPlans", s(q, "id"));
        if (p == null || !(visiblePlan(p, user) || s(p, "sendUserID").equals(user))) {
            return error("-95", "计划不存在或已被删除");
        }
        addOnce(p, "readBy", user);
        String related = s(q, "relatedUserID");
        boolean mine = s(p, "sendUserID").equals(user);
        List<JsonObject> same = filter("workPlans", o -> related.isEmpty()
                ? (mine ? s(o, "sendUserID").equals(user) : visiblePlan(o, user))
                : s(o, "sendUserID").equals(related) && (visiblePlan(o, user) || related.equals(user)));
        same.sort(Comparator.comparing((JsonObject o) -> s(o, "sendTime")).reversed());
        int index = same.indexOf(p);
        JsonObject r = ok();
        copy(p, r, "id", "title", "content", "sendTime", "sendUserID", "startTime", "endTime");
        r.addProperty("sendUser", userName(s(p, "sendUserID")));
        r.addProperty("upid", index > 0 ? s(same.get(index - 1), "id") : "");
        r.addProperty("nextid", index >= 0 && index < same.size() - 1 ? s(same.get(index + 1), "id") : "");
        r.add("receiveUsers", users(p.getAsJsonArray("receive")));
        r.add("CCUsers", users(p.getAsJsonArray("cc")));
        r.add("noticeUsers", users(p.getAsJsonArray("notice")));
        r.add("attachments", attachments(p.getAsJsonArray("attachments")));
        r.add("replies", replies(p.getAsJsonArray("replies"), p));
        return r;
    }

    /** 相关人员: 给本人发过计划的人 */
    private JsonObject relatedUsers(String user, JsonObject q) {
        JsonArray ids = new JsonArray();
        for (JsonObject p : filter("workPlans", p -> visiblePlan(p, user))) {
            if (!ids.contains(p.get("sendUserID"))) {
                ids.add(p.get("sendUserID"));
            }
        }
        JsonObject r = ok();
        r.add("users", users(ids));
        return r;
    }

    private JsonObject reports(String user, JsonObject q) {
        List<JsonObject> all = filter("reports", o -> s(o, "reportName").contains(s(q, "searchKey")));
        JsonArray items = new JsonArray();
        for (JsonObject o : page(all, q)) {
            JsonObject item = obj("reportName", s(o, "reportName"), "searchPageUrl", CONTENT + "?type=report&id=" + s(o, "id"));
            JsonArray details = new JsonArray();
            details.add(obj("reportDetailsName", s(o, "reportName") + "(按部门)", "reportDetailsUrl", CONTENT + "?type=report&id=" + s(o, "id") + "&by=departments"));
            details.add(obj("reportDetailsName", s(o, "reportName") + "(按岗位)", "reportDetailsUrl", CONTENT + "?type=report&id=" + s(o, "id") + "&by=positions"));
            item.add("reportDetails", details);
            items.add(item);
        }
        JsonObject r = ok();
        r.add("reportList", items);
        r.addProperty("totalNums", String.valueOf(all.size()));
        return r;
    }

    // ---------------------------------------------------------------- 常用意见、位置

    /** "0" 重要程度; "1" 常用意见: 默认 (ID 不大于 0) 加本人的 */
    private JsonObject referenceItems(String user, JsonObject q) {
        JsonArray items = new JsonArray();
        if (s(q, "requestType").equals("0")) {
            items = db.getAsJsonArray("importance");
        } else {
            for (JsonObject p : filter("phrases", p -> s(p, "userId").isEmpty() || s(p, "userId").equals(user))) {
                items.add(obj("key", s(p, "key"), "value", s(p, "value")));
            }
        }
        JsonObject r = ok();
        r.add("items", items);
        return r;
    }

    /** 常用意见维护: "0" 新增, "1" 删除, "2" 修改; 默认意见不能改动 */
    private JsonObject referenceMaintain(String user, JsonObject q) {
        String action = s(q, "requestType");
        JsonObject own = first(list("phrases"), p -> s(p, "key").equals(s(q, "id")) && s(p, "userId").equals(user));
        JsonObject r = ok();
        if (action.equals("0")) {
            int max = 0;
            for (JsonObject p : list("phrases")) {
                max = Math.max(max, number(s(p, "key"), 0));
            }
            own = obj("key", String.valueOf(max + 1), "value", s(q, "value"), "userId", user);
            db.getAsJsonArray("phrases").add(own);
        } else if (own == null) {
            return error("4", "默认意见不能修改");
        } else if (action.equals("1")) {
            db.getAsJsonArray("phrases").remove(own);
        } else {
            own.addProperty("value", s(q, "value"));
        }
        r.addProperty("id", s(own, "key"));
        return r;
    }

    private JsonObject location(String user, JsonObject q) {
        if (s(q, "latitude").isEmpty() || s(q, "longitude").isEmpty()) {
            return error("5", "位置无效");
        }
        JsonObject l = obj("userId", user, "name", s(q, "name"), "address", s(q, "address"),
                "latitude", s(q, "latitude"), "longitude", s(q, "longitude"), "time", now());
        db.getAsJsonArray("locations").add(l);
        return ok();
    }

    // ---------------------------------------------------------------- 附件与文件

    /** 附件: 上传的文件保存在文件目录, 名为附件ID */
    private JsonArray attachments(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids == null ? new JsonArray() : ids) {
            JsonObject a = find("attachments", e.getAsString());
            if (a != null) {
                long size = folder.resolve(s(a, "id")).toFile().length();
                out.add(obj("id", s(a, "id"), "name", s(a, "name"), "href", FILES + "?id=" + s(a, "id"),
                        "size", size < 1024 ? size + "B" : String.format("%.1fKB", size / 1024.0), "type", fileType(s(a, "name")),
                        "isAssociateMatters", "0"));
            }
        }
        return out;
    }

    private static String fileType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String[][] types = {{"1", "jpg png gif bmp jpeg"}, {"2", "amr mp3 wav aac"}, {"3", "mp4 3gp avi"},
                {"4", "doc docx txt"}, {"5", "xls xlsx"}, {"6", "pdf"}};
        for (String[] t : types) {
            if ((" " + t[1] + " ").contains(" " + ext + " ")) {
                return t[0];
            }
        }
        return "0";
    }

    /** 取出附件组上传的附件, 并去掉随上传要求删除的 */
    private JsonArray takeUploads(String guid, JsonArray existing) {
        JsonArray out = new JsonArray();
        List<String> removed = removals.remove(guid == null ? "" : guid);
        for (JsonElement e : existing) {
            if (removed == null || !removed.contains(e.getAsString())) {
                out.add(e);
            }
        }
        JsonArray added = uploads.remove(guid == null ? "" : guid);
        if (added != null) {
            out.addAll(added);
        }
        return out;
    }

    /**
     * 上传: 文件字段 file[i] 存为附件, 记在附件组GUID (attachmentGUID 字段, 或新生成) 下;
     * 邮件上传 (json 字段) 还保留原邮件中按名称列出的附件. 回答 guidSave.
     */
    private void upload(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        String guid = form.getOrDefault("attachmentGUID", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
        }
        JsonArray ids = uploads.computeIfAbsent(guid, g -> new JsonArray());
        if (form.containsKey("json")) {
            JsonObject detail = JsonParser.parseString(form.get("json")).getAsJsonObject().getAsJsonObject("iq").getAsJsonObject("detail");
            JsonObject mail = detail == null ? null : find("mails", s(detail, "subject"));
            if (mail != null && detail.has("attachments") && detail.get("attachments").isJsonArray()) {
                for (JsonElement kept : detail.getAsJsonArray("attachments")) {
                    for (JsonElement id : mail.getAsJsonArray("attachments")) {
                        JsonObject a = find("attachments", id.getAsString());
                        if (a != null && s(a, "name").equals(s(kept.getAsJsonObject(), "name"))) {
                            ids.add(id);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            String id = newId("a");
            Files.write(folder.resolve(id), f.getValue());
            String fileName = form.getOrDefault(f.getKey() + ".filename", id);
            db.getAsJsonArray("attachments").add(obj("id", id, "name", fileName.substring(fileName.lastIndexOf('/') + 1)));
            ids.add(id);
        }
        if (form.containsKey("deleteIds")) {
            removals.put(guid, new ArrayList<>(List.of(form.get("deleteIds").split(","))));
        }
        JsonObject r = ok();
        r.addProperty("guidSave", guid);
        sendJson(ex, "UploadAttachment", r);
    }

    /** 文件下载 (支持 Range 续传) */
    private void file(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        Path path;
        String type = "application/octet-stream";
        if (form.containsKey("id")) {
            path = find("attachments", form.get("id")) == null ? null : folder.resolve(form.get("id"));
        } else if (form.containsKey("image")) {
            path = folder.resolve("images").resolve(Paths.get(form.get("image")).getFileName().toString());
            type = form.get("image").endsWith(".jpg") ? "image/jpeg" : "image/png";
        } else if (form.containsKey("keyTool")) {
            path = folder.resolve("FEkey.keystore");
        } else if (form.containsKey("addressBook")) {
            path = writeAddressBook();
        } else {
            path = null;
        }
        if (path == null || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(path);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
            int from = Math.min(data.length, number(range.substring(6, range.indexOf('-')), 0));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(ex, 206, type, java.util.Arrays.copyOfRange(data, from, data.length));
        } else {
            send(ex, 200, type, data);
        }
    }

    /** 通讯录文件: 人员列表的 JSON, 按 app 的 FileCipher 方式加密 (每字节加 1, 末尾加标记) */
    private Path writeAddressBook() throws IOException {
        JsonArray people = new JsonArray();
        list("users").forEach(u -> people.add(person(u)));
        byte[] plain = gson.toJson(people).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : plain) {
            out.write(b == (byte) 255 ? 0 : b + 1);
        }
        out.write(MARKER_KEY.getBytes(StandardCharsets.US_ASCII));
        Path path = folder.resolve("addressbook.txt");
        Files.write(path, out.toByteArray());
        return path;
    }

    /** 正文页面: 协同/表单正文、会议正文、表单填写页、流程图、报表 */
    private void content(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        String id = form.getOrDefault("id", "");
        StringBuilder html = new StringBuilder("<html><head><meta charset='UTF-8'/></head><body>");
        switch (form.getOrDefault("type", "")) {
            case "collaboration": {
                JsonObject c = find("collaborations", id);
                html.append(c == null ? "" : s(c, "content"));
                if (c != null && s(c, "type").equals("1")) {
                    html.append(formScript(id));
                }
                break;
            }
            case "meeting": {
                JsonObject m = find("meetings", id);
                if (m != null) {
                    html.append("<p>时间: ").append(s(m, "time")).append("</p><p>地点: ").append(s(m, "place")).append("</p>").append(s(m, "content"));
                }
                break;
            }
            case "form": {
                JsonObject f = find("formTypes", id);
                String key = newId("fk");
                formKeys.put(key, obj("formId", id));
                html.append(f == null ? "" : "<h3>" + s(f, "formName") + "</h3>" + s(f, "html") + formScript(key));
                break;
            }
            case "save": { // 表单页面保存的值, 记在表单键 (新表单) 或事项ID (已有的事项) 下
                JsonObject values = new JsonObject();
                form.forEach((k, v) -> values.addProperty(k, v));
                values.remove("type");
                values.remove("id");
                if (formKeys.containsKey(id) || find("collaborations", id) != null) {
                    formKeys.computeIfAbsent(id, k -> new JsonObject()).add("values", values);
                }
                break;
            }
            case "flow": {
                JsonObject c = find("collaborations", id);
                for (JsonElement t : c == null ? new JsonArray() : c.getAsJsonArray("trails")) {
                    html.append("<p>").append(userName(s(t.getAsJsonObject(), "sendUserID"))).append(" → ").append(s(t.getAsJsonObject(), "content")).append("</p>");
                }
                break;
            }
            case "report":
                html.append(form.containsKey("by") ? report(find("reports", id), form.get("by"), form.getOrDefault("key", ""))
                        : reportSearch(find("reports", id)));
                break;
            case "meetingboard":
                html.append(meetingBoard());
                break;
            default:
                break;
        }
        send(ex, 200, "text/html; charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 报表查询条件页面: 检查动作 (actionType 0) 时以查询动作 (3) 把条件交回 app, 条件 (webData) 附加在明细地址之后
     */
    private String reportSearch(JsonObject report) {
        if (report == null) {
            return "";
        }
        return "<h3>" + s(report, "reportName") + "</h3><p>名称包含: <input id='key'/></p>"
                + "<script>var jsBridge = {runOnJavaScript: function(p) { if (p.actionType == '0') {"
                + " androidJS.runOnAndroidJavaScript(JSON.stringify({userInfo: {actionType: '3',"
                + " webData: '&key=' + encodeURIComponent(document.getElementById('key').value)}})); } }};</script>";
    }

    /**
     * 表单页面的脚本接口: 客户端以 jsBridge.runOnJavaScript(属性) 发来动作 (0 检查必填项, 1 保存: 值交给服务器记在表单键下) 或控件取值,
     * 页面以 androidJS.runOnAndroidJavaScript({"userInfo":…}) 回答; 带 data-control 的输入框点击时请客户端选值.
     */
    private static String formScript(String formKeyId) {
        return "<script>"
                + "function send(o){if(window.androidJS){androidJS.runOnAndroidJavaScript(JSON.stringify({userInfo:o}));}}"
                + "function inputs(){return document.getElementsByTagName('input');}"
                + "function data(){var r=[],l=inputs();for(var i=0;i<l.length;i++){r.push(encodeURIComponent(l[i].name)+'='+encodeURIComponent(l[i].value));}return r.join('&');}"
                + "function text(p){if(p.useCommonValue)return p.useCommonValue;"
                + "if(p.referenceItems)return p.referenceItems.map(function(x){return x.value;}).join(',');"
                + "try{var v=JSON.parse(p.value);if(v instanceof Array)return v.map(function(x){return x.value;}).join(',');"
                + "if(v&&v.roomName)return v.roomName+' '+v.beginTime+'-'+v.endTime;}catch(e){}return p.value;}"
                + "var jsBridge={runOnJavaScript:function(p){"
                + "if(p.actionType=='0'){var l=inputs(),full=true;for(var i=0;i<l.length;i++){if(l[i].hasAttribute('required')&&!l[i].value)full=false;}"
                + "send({actionType:'0',nullCheckResult:full?'1':'0'});}"
                + "else if(p.actionType=='1'){var x=new XMLHttpRequest();x.open('POST','" + CONTENT + "?type=save&id=" + formKeyId + "',false);x.send(data());"
                + "send({actionType:'1',formKeyId:'" + formKeyId + "',webData:data()});}"
                + "else if(p.uiControlId){var e=document.getElementsByName(p.uiControlId)[0];if(e)e.value=text(p);}}};"
                + "window.onload=function(){var l=inputs();for(var i=0;i<l.length;i++){if(l[i].hasAttribute('data-control'))"
                + "l[i].onclick=function(){var o={uiControlId:this.name,uiControlType:this.getAttribute('data-control')};"
                + "if(this.hasAttribute('data-items'))o.referenceItems=this.getAttribute('data-items');"
                + "if(this.hasAttribute('data-url'))o.meetingBoardURL=this.getAttribute('data-url');send(o);};}};"
                + "</script>";
    }

    /** 会议看板: 各会议室的可选时段, 点击后把所选交给客户端 */
    private String meetingBoard() {
        StringBuilder t = new StringBuilder("<h3>会议看板</h3><table border='1'>");
        List<String> rooms = new ArrayList<>();
        for (JsonObject m : list("meetings")) {
            if (!rooms.contains(s(m, "place"))) {
                rooms.add(s(m, "place"));
            }
        }
        String[][] slots = {{"09:00", "10:00"}, {"10:00", "11:00"}, {"14:00", "15:00"}, {"15:00", "16:00"}};
        for (int r = 0; r < rooms.size(); r++) {
            t.append("<tr><td>").append(rooms.get(r)).append("</td>");
            for (String[] slot : slots) {
                JsonObject choice = obj("roomId", "r" + (r + 1), "roomName", rooms.get(r), "beginTime", slot[0], "endTime", slot[1]);
                t.append("<td onclick='androidJS.runOnAndroidJavaScript(JSON.stringify(").append(gson.toJson(choice))
                        .append("))'>").append(slot[0]).append("-").append(slot[1]).append("</td>");
            }
            t.append("</tr>");
        }
        return t.append("</table>").toString();
    }

    /** 报表: 按部门或岗位统计人员数, 或各人的待办与已办数; 只列名称包含 key 的行 */
    private String report(JsonObject report, String by, String key) {
        if (report == null) {
            return "";
        }
        StringBuilder t = new StringBuilder("<h3>" + s(report, "reportName") + "</h3><table border='1'>");
        if (s(report, "view").equals("users")) {
            String field = by.equals("positions") ? "positionId" : "departmentId";
            for (JsonObject g : filter(by.equals("positions") ? "positions" : "departments", g -> s(g, "name").contains(key))) {
                t.append("<tr><td>").append(s(g, "name")).append("</td><td>")
                        .append(count(list("users"), u -> s(u, field).equals(s(g, "id")))).append("</td></tr>");
            }
        } else {
            for (JsonObject u : filter("users", u -> s(u, "name").contains(key))) {
                t.append("<tr><td>").append(s(u, "name")).append("</td><td>").append(rows(s(u, "id"), "0").size())
                        .append("</td><td>").append(rows(s(u, "id"), "1").size()).append("</td></tr>");
            }
        }
        return t.append("</table>").toString();
    }

    /** 启动时写出: 种子附件 (文本或单色图片), 图片 (Logo、头像、模块和表单图标) */
    private void writeFiles() throws IOException {
        Files.createDirectories(folder.resolve("images"));
        for (JsonObject a : list("attachments")) {
            if (a.has("text")) {
                Files.write(folder.resolve(s(a, "id")), s(a, "text").getBytes(StandardCharsets.UTF_8));
            } else if (a.has("color")) {
                image("../" + s(a, "id"), "png", new Color(Integer.parseInt(s(a, "color"), 16)));
            }
        }
        image("logo.jpg", "jpg", new Color(0x1E88E5));
        image("avatar.png", "png", new Color(0x8D6E63));
        image("form.png", "png", new Color(0x43A047));
        for (JsonObject m : list("modules")) {
            image("module" + s(m, "id") + ".png", "png", Color.getHSBColor(number(s(m, "id"), 0) / 31f, 0.6f, 0.9f));
        }
    }

    private void image(String name, String format, Color color) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ImageIO.write(image, format, folder.resolve("images").resolve(name).toFile());
    }

    // ---------------------------------------------------------------- 数据小工具

    private List<JsonObject> list(String collection) {
        if (!db.has(collection)) {
            db.add(collection, new JsonArray());
        }
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(collection).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> filter(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = list(collection);
        out.removeIf(test.negate());
        return out;
    }

    private static <T> T first(List<T> items, Predicate<T> test) {
        for (T item : items) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    private static <T> int count(Iterable<T> items, Predicate<T> test) {
        int n = 0;
        for (T item : items) {
            n += test.test(item) ? 1 : 0;
        }
        return n;
    }

    private JsonObject find(String collection, String id) {
        return id == null || id.isEmpty() ? null : first(list(collection), o -> s(o, "id").equals(id));
    }

    private String name(String collection, String id) {
        JsonObject o = find(collection, id);
        return o == null ? "" : s(o, "name");
    }

    private String userName(String id) {
        return name("users", id);
    }

    private JsonArray users(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids == null ? new JsonArray() : ids) {
            out.add(obj("id", e.getAsString(), "name", userName(e.getAsString())));
        }
        return out;
    }

    /** "u1,u2" -> 存在的用户ID */
    private JsonArray ids(String text) {
        JsonArray out = new JsonArray();
        for (String id : text.split(",")) {
            if (find("users", id.trim()) != null) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean contains(JsonObject o, String key, String value) {
        return o.has(key) && o.get(key).isJsonArray() && o.getAsJsonArray(key).contains(new com.google.gson.JsonPrimitive(value));
    }

    private static void addOnce(JsonObject o, String key, String value) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        if (!contains(o, key, value)) {
            o.getAsJsonArray(key).add(value);
        }
    }

    private static boolean remove(JsonObject o, String key, String value) {
        return o.has(key) && o.getAsJsonArray(key).remove(new com.google.gson.JsonPrimitive(value));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            to.addProperty(k, s(from, k));
        }
    }

    private static JsonObject obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonObject ok() {
        return obj("errorCode", "0", "errorMessage", "");
    }

    private static JsonObject error(String code, String message) {
        return obj("errorCode", code, "errorMessage", message);
    }
}
