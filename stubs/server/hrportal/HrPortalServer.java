// Stands in for the HR portal server the app calls at https://<name>:8051/ (every host name answered alike), and for its
// SMS gateway: a one-time password "sent" by SMS is a line printed to this server's output. JDK only.
// Run alone: java -cp target/test-classes hrportal.HrPortalServer [port] [keystore] [news port: 443, see NewsCalls]
// The employee directory is read from stubs/server/hrportal/directory.tsv.
package hrportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HrPortalServer {
    /** The app version (versionCode) the server requires; CheckMobileNo replies it as versionNumberTelteZa. */
    private static volatile int requiredVersion = 41;

    private final SecureRandom random = new SecureRandom();
    /** Employee code -> the directory's columns of that employee. */
    public final Map<String, Map<String, String>> employees = new LinkedHashMap<>();
    /** Everything the app submits: one map each, with at least EmpCode, TaskName, Approver and Status. */
    public final List<Map<String, String>> records = new CopyOnWriteArrayList<>();
    /** Issued token -> employee code. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Mobile number (10 digits) -> the last one-time password sent to it. */
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    /** User name signed in by loginpro/nonGalaxylogin -> employee code, until /token grants it a token. */
    private final Map<String, String> grants = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Lower-case path -> the call that answers it, registered by the screens' call classes beside this one. */
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger(1000);
    final Map<String, Route> routes = new ConcurrentHashMap<>();

    /** One call of the app: params holds the query, form and multipart fields; caller is the token's employee or null. */
    interface Route {
        void answer(HttpExchange exchange, Map<String, String> params, String caller) throws IOException;
    }
    private HttpsServer server;
    private ExecutorService executor;

    /** The employee directory; the other data files lie beside it. */
    private static final Path DIRECTORY = Paths.get("stubs/server/hrportal/directory.tsv");

    public static void setRequiredVersion(int version) {
        requiredVersion = version;
    }

    public static HrPortalServer start(int port, Path keystore) throws Exception {
        HrPortalServer portal = new HrPortalServer();
        for (Map<String, String> employee : table(DIRECTORY.getFileName().toString())) {
            portal.employees.put(employee.get("EmpCode"), new ConcurrentHashMap<>(employee));
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        portal.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        portal.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        portal.executor = Executors.newCachedThreadPool();
        portal.server.setExecutor(portal.executor);
        portal.server.createContext("/", portal::handle);
        HomeCalls.register(portal);
        RequestCalls.register(portal);
        RequestFormCalls.register(portal);
        SeparationCalls.register(portal);
        QueryCalls.register(portal);
        SuggestionCalls.register(portal);
        ReferralCalls.register(portal);
        NewsCalls.register(portal);
        portal.server.start();
        return portal;
    }

    /** Answers on this port too, as on the first: the news stand-in's 443, as its URL names no port. */
    public void listen(int port) throws IOException {
        HttpsServer other = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        other.setHttpsConfigurator(server.getHttpsConfigurator());
        other.setExecutor(executor);
        other.createContext("/", this::handle);
        other.start();
    }

    /** The last one-time password sent to this mobile number, or null. */
    public String lastOtp(String mobile) {
        return otps.get(tenDigits(mobile));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8051;
        HrPortalServer portal = start(port, Paths.get(args.length > 1 ? args[1] : "target/hrportal.p12"));
        if (args.length > 2) {
            portal.listen(Integer.parseInt(args[2]));
        }
        System.out.println("HR portal stand-in on https://127.0.0.1:" + port + "/ with " + portal.employees.size() + " employees");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), params);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = exchange.getRequestURI().getPath().toLowerCase();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String caller = auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
            if (Arrays.asList("/api/askhrapi/getempdetailslist", "/api/askhrapi/notificationcount").contains(path) && refused(exchange, caller)) {
                return;
            }
            switch (path) {
                case "/api/accountsapi/checkmobileno": {
                    Map<String, String> employee = byMobile(params.get("Mobile"));
                    if (employee == null) {
                        reply(exchange, 200, map("status", "failed", "Message", "Mobile number is not registered", "SalaryAdvCnt", "0", "Token", ""));
                        return;
                    }
                    employee.put("DeviceId", String.valueOf(params.get("DeviceId")));
                    String otp = String.format("%06d", random.nextInt(1_000_000));
                    otps.put(employee.get("Mobile"), otp);
                    // Unlike an SMS gateway, which delivers the code to the handset, this server
                    // sends it nowhere: it is only printed here and kept in otps under the
                    // ten-digit number, where lastOtp reads it back.
                    System.out.println("SMS to " + employee.get("Mobile") + ": your one-time password is " + otp);
                    reply(exchange, 200, map("status", "Success", "Message", "Mobile number is registered", "SalaryAdvCnt", salaryAdvances(employee),
                            "Token", issueToken(employee), "versionNumberTelteZa", requiredVersion));
                    return;
                }
                case "/api/accountsapi/verifyotp": {
                    Map<String, String> employee = byMobile(params.get("Mobile"));
                    if (employee == null || params.get("OTP") == null || !otps.remove(employee.get("Mobile"), params.get("OTP").trim())) {
                        reply(exchange, 200, map("status", "failed", "Message", "Login failed"));
                        return;
                    }
                    reply(exchange, 200, map("status", "Success", "Message", "Login Successful", "EmpDetails", List.of(empDetails(employee))));
                    return;
                }
                case "/api/accountsapi/loginpro":
                case "/api/accountsapi/nongalaxylogin": {
                    boolean galaxy = path.endsWith("loginpro");
                    String user = String.valueOf(params.get(galaxy ? "Galaxyid" : "EmpCode")).trim();
                    String secret = String.valueOf(params.get(galaxy ? "Password" : "mothername")).trim();
                    Map<String, String> employee = null;
                    for (Map<String, String> e : employees.values()) {
                        if (galaxy ? !e.get("GalaxyId").isEmpty() && e.get("GalaxyId").equalsIgnoreCase(user) && e.get("Password").equals(secret)
                                : e.get("EmpCode").equals(user) && e.get("MotherName").equalsIgnoreCase(secret)) {
                            employee = e;
                        }
                    }
                    if (employee == null) {
                        reply(exchange, 200, map("status", "failed", "Message", "Login failed"));
                        return;
                    }
                    grants.put(user, employee.get("EmpCode"));
                    reply(exchange, 200, map("status", "Success", "Message", "Login Successful", "EmpDetails", List.of(empDetails(employee))));
                    return;
                }
                case "/token": {
                    String code = params.get("username") == null ? null : grants.remove(params.get("username").trim());
                    if (code == null || !"password".equals(params.get("grant_type"))) {
                        reply(exchange, 400, map("error", "invalid_grant", "error_description", "The user name is not signed in."));
                        return;
                    }
                    reply(exchange, 200, map("access_token", issueToken(employees.get(code)), "token_type", "bearer", "expires_in", 86399));
                    return;
                }
                case "/api/askhrapi/getempdetailslist": {
                    Map<String, String> e = employees.get(String.valueOf(params.get("Empcode")).trim());
                    if (e == null) {
                        reply(exchange, 200, map("status", "failed", "Message", "Employee not found", "EmpList", List.of()));
                        return;
                    }
                    reply(exchange, 200, map("status", "Success", "Message", "GetEmpDetails", "EmpList", List.of(map(
                            "EmpCode", e.get("EmpCode"), "DisplayName", e.get("DisplayName"), "DeptCode", e.get("DeptCode"), "Grade", e.get("Grade"),
                            "Designation", e.get("Designation"), "EmailId", e.get("EmailId"), "PerEmailId", e.get("PerEmailId"),
                            "PermanentAddress", e.get("PermanentAddress"), "PresentAddress", e.get("PresentAddress"), "Gender", e.get("Gender"),
                            "ManagerName", employees.get(e.get("Manager")).get("DisplayName"), "HODName", employees.get(e.get("HOD")).get("DisplayName"),
                            "DateOfJoining", e.get("DateOfJoining"), "NoOfPrevRequestSafety", e.get("NoOfPrevRequestSafety"),
                            "BloodGroup", e.get("BloodGroup"), "MobileNo", e.get("Mobile"), "ExtensionNo", e.get("PhoneNo"),
                            "Qualification", e.get("Qualification"), "Certification", e.get("Certification"), "Unit", e.get("Unit")))));
                    return;
                }
                case "/api/askhrapi/notificationcount": {
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    for (Map<String, String> r : records) {
                        if ("Pending".equals(r.get("Status")) && r.get("Approver").equals(String.valueOf(params.get("empcode")).trim())) {
                            // The Make Request tasks count as one, "Ask HR - Request", the name the app opens their approval by.
                            counts.merge(RequestCalls.TASKS.contains(r.get("TaskName")) ? "Ask HR - Request" : r.get("TaskName"), 1, Integer::sum);
                        }
                    }
                    List<Object> list = new ArrayList<>();
                    counts.forEach((task, count) -> list.add(map("TaskName", task, "Count", count)));
                    reply(exchange, 200, map("status", "Success", "Message", "NotificationCount", "NotificationCount", list));
                    return;
                }
                case "/api/askhrapi/getemployeehandbook": {
                    List<Object> list = new ArrayList<>();
                    employees.values().stream().map(e -> e.get("Location")).distinct().forEach(location -> list.add(map("Key", location,
                            "Value", "https://hr-portal.example:8051/UploadedFiles/Handbook/" + location + ".pdf")));
                    reply(exchange, 200, map("status", "Success", "Message", "GetEmployeeHandbook", "myList", list));
                    return;
                }
                default:
                    if (routes.containsKey(path)) {
                        routes.get(path).answer(exchange, params, caller);
                        return;
                    }
            }
            Path handbook = DIRECTORY.resolveSibling("handbook-" + Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (path.startsWith("/imagesss/empimages/") && path.endsWith(".jpg")
                    && employees.containsKey(path.substring(20, path.length() - 4))) {
                send(exchange, 200, "image/jpeg", image("jpg", new Color(0x4F7CAC)));
            } else if (path.startsWith("/uploadedfiles/festivalimages/") && path.endsWith(".gif")) {
                send(exchange, 200, "image/gif", image("gif", new Color(0xE8A33D)));
            } else if (path.startsWith("/uploadedfiles/handbook/") && Files.isRegularFile(handbook)) {
                send(exchange, 200, "application/pdf", Files.readAllBytes(handbook));
            } else {
                System.out.println("404 " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                send(exchange, 404, "text/plain; charset=utf-8", ("No such resource: " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Keeps a submission of the app and returns it: its fields, then ReqNo (a running number), EmpCode, TaskName,
     * Approver (the employee's manager), Status "Pending" and RequestDate (MM/dd/yyyy hh:mm:ss a), where not given.
     */
    public Map<String, String> submit(String task, String empCode, Map<String, String> fields) {
        Map<String, String> record = new ConcurrentHashMap<>();
        fields.forEach((key, value) -> record.put(key, String.valueOf(value)));
        record.putIfAbsent("ReqNo", String.valueOf(requests.incrementAndGet()));
        record.putIfAbsent("EmpCode", empCode);
        record.putIfAbsent("TaskName", task);
        Map<String, String> employee = employees.get(empCode);
        record.putIfAbsent("Approver", employee == null ? "" : employee.get("Manager"));
        record.putIfAbsent("Status", "Pending");
        record.putIfAbsent("RequestDate", new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US).format(new java.util.Date()));
        records.add(record);
        return record;
    }

    /** The rows of a tab-separated data file beside the directory: '#' lines skipped, the first line names the columns. */
    static List<Map<String, String>> table(String name) throws IOException {
        List<String> lines = new ArrayList<>(Files.readAllLines(DIRECTORY.resolveSibling(name)));
        lines.removeIf(line -> line.startsWith("#") || line.isBlank());
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /** Answers 401 to a call without a token the server issued (no Authorization header, or another); true when it did. */
    static boolean refused(HttpExchange exchange, String caller) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (caller != null) {
            return false;
        }
        System.out.println("401 " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " (Authorization: " + auth + ")");
        reply(exchange, 401, map("Message", "Authorization has been denied for this request."));
        return true;
    }

    /** The call answered only for a caller with a token the server issued; any other gets 401 (see refused). */
    static Route signedIn(Route route) {
        return (exchange, p, caller) -> {
            if (!refused(exchange, caller)) {
                route.answer(exchange, p, caller);
            }
        };
    }

    private Map<String, String> byMobile(String mobile) {
        for (Map<String, String> employee : employees.values()) {
            if (employee.get("Mobile").equals(tenDigits(mobile))) {
                return employee;
            }
        }
        return null;
    }

    /** "+91 98765-00001" -> "9876500001": the digits, without a country code. */
    private static String tenDigits(String mobile) {
        String digits = String.valueOf(mobile).replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private String issueToken(Map<String, String> employee) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, employee.get("EmpCode"));
        return token;
    }

    /** Salary advances this financial year: those before this server started plus those submitted since. */
    private String salaryAdvances(Map<String, String> employee) {
        long submitted = records.stream().filter(r -> "Salary Advance".equals(r.get("TaskName")) && employee.get("EmpCode").equals(r.get("EmpCode"))).count();
        return String.valueOf(Integer.parseInt(employee.get("SalaryAdvCnt")) + submitted);
    }

    private Map<String, Object> empDetails(Map<String, String> e) {
        return map("EmpCode", e.get("EmpCode"), "DisplayName", e.get("DisplayName"), "DeptCode", e.get("DeptCode"), "Manager", e.get("Manager"),
                "Mobile", e.get("Mobile"), "PhoneNo", e.get("PhoneNo"), "EmailId", e.get("EmailId"), "Birthdate", e.get("Birthdate"),
                "CompCode", e.get("CompCode"), "CatCode", e.get("CatCode"), "Grade", e.get("Grade"), "SalaryAdvCnt", salaryAdvances(e));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Text parts go into the map by name; a file part's bytes go in as ISO-8859-1 text under its name (the last such part's)
     * and under name + "/" + its file name, and its file name joins the comma-separated names under name + ".filename".
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary), -1)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String value = part.substring(end + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                String fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                into.merge(name.group(1) + ".filename", fileName, (names, next) -> names + "," + next);
                into.put(name.group(1) + "/" + fileName, value);
                into.put(name.group(1), value);
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Serves the bytes of each Files part of the call at folder + its file name (any case), for the approver to download. */
    void serve(String folder, Map<String, String> params) {
        String names = params.get("Files.filename");
        for (String name : names == null ? new String[0] : names.split(",")) {
            byte[] bytes = params.get("Files/" + name).getBytes(StandardCharsets.ISO_8859_1);
            routes.put((folder + name).toLowerCase(), (x, p, caller) -> send(x, 200, "application/octet-stream", bytes));
        }
    }

    byte[] image(String format, Color color) throws IOException {
        byte[] bytes = images.get(format);
        if (bytes == null) {
            BufferedImage picture = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = picture.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, format, out);
            bytes = out.toByteArray();
            images.put(format, bytes);
        }
        return bytes;
    }

    static void reply(HttpExchange exchange, int code, Map<String, ?> json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(String.valueOf(entry.getKey()))).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
