/*
 * Stand-in for the app's server (stubs/, not part of the app): the real server cannot be had, so
 * this small HTTP server on 127.0.0.1 serves the endpoints of HttpApi that the app calls, with its
 * data in memory. Users register by mobile number and e-mail and get an OTP by SMS (kept in an
 * outbox that the run delivers), or come in as guests; each has a token, a wallet and recharge
 * history, profile answers and call refunds. It keeps the app's failure reports, serves USSD reply
 * patterns per operator and pack type, a blocked-package list and a contest with campaigns, and
 * records install reports and SMS profiling reports. Replies are hex(MCrypt(json)) where the app encrypts its request, plain
 * JSON where it does not. Error 0 is ok, 1 a refused request, 2 an unknown token.
 * Runs point the app at it: Constants.port_url = server.url().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import rallator.talktime.balance.phone.dialer.home.commoncustom.textview.MCrypt;

public class StandInServer {

    /** The OTP's sender; IncomingSms takes the OTP only from senders holding SMCALL. */
    public static final String SMS_SENDER = "VM-SMCALL";
    /** typeOfEarning of the wallet credits that refund a call's cost. */
    public static final int EARNING_CALL_REFUND = 1;

    private static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList("/user/update",
            "/user/getUserProfile", "/user/getWalletHistory", "/user/getRechargeHistory", "/user/endCall",
            "/user/registerFailedAttempts", "/contest/campaigns/get", "/contest/updateInstallStatus"));

    private final HttpServer http;
    private final MCrypt crypt = new MCrypt();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final List<String[]> outbox = new ArrayList<>();
    private final List<Map<String, Object>> patterns = new ArrayList<>();
    private final List<String> blockedPackages = new ArrayList<>(Arrays.asList("com.example.autoinstaller", "com.example.clickfarm"));
    private final List<Map<String, Object>> campaigns = new ArrayList<>();
    private final List<Map<String, Object>> winners = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> records = new HashMap<>();

    private static class User {
        String id, mobile, email, token, otp, primary = "", secondary = "", createdDate;
        final Map<String, String> profile = new LinkedHashMap<>();
        final List<Map<String, Object>> wallet = new ArrayList<>();
        final List<Map<String, Object>> recharges = new ArrayList<>();
        final Set<String> callStarts = new HashSet<>();
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/user/", this::handle);
        http.createContext("/ussd/", this::handle);
        http.createContext("/contest/", this::handle);
        http.createContext("/update-report/", this::handle);
        SmsEndpoints.register(http);
        String amount = "(\\d+(?:\\.\\d+)?)";
        addPattern("1", "Airtel", "BMAIN", "(?i).*Main Bal(?:ance)?:? *Rs\\.? *" + amount + ".*", "P_BMAIN_CUR_VALUE");
        addPattern("1", "Airtel", "CALL", "(?i).*Call Cost:? *Rs\\.? *" + amount + ".*Duration:? *(\\d{1,2}:\\d{2}:\\d{2}).*Main Bal(?:ance)?:? *Rs\\.? *" + amount + ".*",
                "P_BMAIN_DN_VALUE|N_DURATION_hms|P_BMAIN_CUR_VALUE");
        addPattern("2", "Vodafone", "BMAIN", "(?i).*Bal(?:ance)?(?: is)?:? *(?:Rs\\.?|INR) *" + amount + ".*", "P_BMAIN_CUR_VALUE");
        addPattern("2", "Vodafone", "CALL", "(?i).*Last call charge:? *(?:Rs\\.?|INR) *" + amount + ".*Bal(?:ance)?:? *(?:Rs\\.?|INR) *" + amount + ".*",
                "P_BMAIN_DN_VALUE|P_BMAIN_CUR_VALUE");
        addPattern("3", "Jio", "BMAIN", "(?i).*(?:Main )?Bal(?:ance)?:? *(?:Rs\\.?|\u20b9) *" + amount + ".*", "P_BMAIN_CUR_VALUE");
        addPattern("3", "Jio", "CALL", "(?i).*Call duration:? *(\\d{1,2}:\\d{2}:\\d{2}).*Deducted:? *(?:Rs\\.?|\u20b9) *" + amount + ".*Bal(?:ance)?:? *(?:Rs\\.?|\u20b9) *" + amount + ".*",
                "N_DURATION_hms|P_BMAIN_DN_VALUE|P_BMAIN_CUR_VALUE");
        campaigns.add(map("id", "1", "campaignName", "Notes", "campaignImage", "", "displayImage", "",
                "description", "Install Notes and open it once", "isSystemApp", "0", "appName", "com.example.notes",
                "clickToDownloadUrl", "https://play.google.com/store/apps/details?id=com.example.notes"));
        campaigns.add(map("id", "2", "campaignName", "Weather", "campaignImage", "", "displayImage", "",
                "description", "Install Weather and open it once", "isSystemApp", "0", "appName", "com.example.weather",
                "clickToDownloadUrl", "https://play.google.com/store/apps/details?id=com.example.weather"));
    }

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server at " + start().url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- Java API for runs and tests ----

    /** The SMS sent so far, each {sender, body, mobile number}. */
    public synchronized List<String[]> sentSms() {
        return new ArrayList<>(outbox);
    }

    /** A registered, verified user; returns the token. */
    public synchronized String addUser(String mobile, String email) {
        User user = newUser(digits(mobile));
        user.email = email;
        user.token = newToken();
        return user.token;
    }

    /** Credits a user's wallet, amount in hundredths (paise). */
    public synchronized void credit(String token, int amount, int typeOfEarning) {
        User user = known(token);
        user.wallet.add(entry(user, amount, 1, typeOfEarning));
    }

    /** Adds a recharge to a user's history, amount in hundredths; status 1 (done) debits the wallet. */
    public synchronized void recharge(String token, int amount, int status) {
        User user = known(token);
        user.recharges.add(entry(user, amount, status, 0));
    }

    /** What /user/update/ stored for the user (ageGroup, gender, statusFlagged, ...). */
    public synchronized Map<String, String> profile(String token) {
        return new LinkedHashMap<>(known(token).profile);
    }

    /** A new pattern, dated now, so the next /ussd/regexp/get/sync hands it out. */
    public synchronized void addPattern(String operatorId, String operatorName, String packType, String regexp, String resultGroup) {
        patterns.add(map("_id", String.valueOf(patterns.size() + 1), "regexp", regexp, "resultGroup", resultGroup,
                "packType", packType, "operatorName", operatorName, "operatorId", Integer.valueOf(operatorId),
                "usageCounter", 0, "createdDate", now()));
    }

    public synchronized void addWinner(String name, String mobileNumber, int amount) {
        winners.add(map("name", name, "mobileNumber", mobileNumber, "amount", amount, "date", now()));
    }

    /** Stored records of a kind: "call", "failedAttempt", "networkIssue", "regexFailure", "install",
     * "profiling". */
    public synchronized List<Map<String, Object>> records(String kind) {
        return new ArrayList<>(list(kind));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            Map<String, String> form = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath().replaceAll("(.)/$", "$1"), form);
            }
            if (reply == null) {
                code = 404;
                reply = "Not found";
            }
        } catch (Exception e) {
            code = 400;
            reply = "Bad request: " + e;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String route(String path, Map<String, String> form) throws Exception {
        // the plain (unencrypted) calls
        if (path.equals("/ussd/regexp/get")) {
            return gson.toJson(patterns(form.get("operatorId"), form.get("packType"), null));
        }
        if (path.equals("/ussd/regexp-missing/add")) {
            Map<String, Object> report = new LinkedHashMap<>(form);
            report.put("createdDate", now());
            list("regexFailure").add(report);
            return gson.toJson(reply(0, "Report saved", null));
        }
        if (path.equals("/update-report/profiling/insert")) {
            return gson.toJson(profiling(form));
        }
        if (path.equals("/ussd/regexp-missing/add/multi") && !form.containsKey("data")) {
            return gson.toJson(regexFailures(form.get("token"), form.get("objects")));
        }
        String data = form.get("data");
        JsonObject in = data == null || data.isEmpty() ? new JsonObject()
                : JsonParser.parseString(new String(crypt.decrypt(data), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, Object> out = encryptedRoute(path, in);
        return out == null ? null : MCrypt.byteArrayToHexString(crypt.encrypt(gson.toJson(out)));
    }

    private Map<String, Object> encryptedRoute(String path, JsonObject in) {
        User user = userOf(str(in, "token"));
        if (TOKEN_PATHS.contains(path) && user == null) {
            return reply(2, "Unknown token", null);
        }
        switch (path) {
            case "/user/insert":
                return register(in);
            case "/user/verifyOTP":
                return verify(in);
            case "/user/guestInsert":
                return guest(in);
            case "/user/update":
                for (String key : in.keySet()) {
                    if (!key.equals("token")) {
                        user.profile.put(key, str(in, key));
                    }
                }
                return reply(0, "Profile updated", null);
            case "/user/getUserProfile":
                return reply(0, "Profile", map("id", user.id, "email", user.email, "registrationNumber", nz(user.mobile),
                        "mobileNumbers", user.mobile == null ? Collections.emptyList() : Collections.singletonList(user.mobile),
                        "primaryRegistrationDeviceToken", user.primary, "secondaryRegistrationDeviceToken", user.secondary,
                        "totalWalletCredits", balance(user), "createdDate", user.createdDate, "isActive", 1,
                        "latestAppVersion", 1, "minEarn", 1000,
                        "shareText", "Check your balance after every call with this dialer.",
                        "rechargeSuccess", "Your recharge is done."));
            case "/user/getWalletHistory":
                return history(user.wallet);
            case "/user/getRechargeHistory":
                return history(user.recharges);
            case "/user/endCall":
                int refund = callEnded(user, str(in, "callStart"), str(in, "callCost"), str(in, "callDuration"));
                return reply(0, refund > 0 ? "Refund credited" : "Nothing to refund", map("amount", refund));
            case "/user/registerFailedAttempts":
                List<Map<String, Object>> attempts = objects(str(in, "objectsFailed"));
                for (Map<String, Object> attempt : attempts) {
                    attempt.put("userId", user.id);
                    list("failedAttempt").add(attempt);
                    callEnded(user, (String) attempt.get("callStartTime"), (String) attempt.get("callCost"), (String) attempt.get("callDuration"));
                }
                Map<String, Object> out = reply(0, attempts.size() + " attempts registered", null);
                out.put("status", map("status", "1"));
                return out;
            case "/user/networkIssues":
                int count = 0;
                for (String reason : str(in, "reason").split("\\|")) {
                    if (!reason.trim().isEmpty()) {
                        list("networkIssue").add(map("token", str(in, "token"), "reason", reason.trim(), "createdDate", now()));
                        count++;
                    }
                }
                return reply(0, count + " issues saved", null);
            case "/user/getAllBlockedPackages":
                List<Map<String, Object>> names = new ArrayList<>();
                for (String name : blockedPackages) {
                    names.add(map("name", name));
                }
                return reply(0, "Blocked packages", names);
            case "/ussd/regexp/get/sync":
                return patterns(str(in, "operatorId"), str(in, "packTypes"), str(in, "lastSyncTime"));
            case "/ussd/regexp-missing/add/multi":
                return regexFailures(str(in, "token"), str(in, "objects"));
            case "/contest/get":
                return reply(0, "Contest", contest());
            case "/contest/campaigns/get":
                Map<String, Object> contest = contest();
                contest.put("campaigns", campaigns);
                contest.put("previousWinners", winners);
                return reply(0, "Campaigns", contest);
            case "/contest/updateInstallStatus":
                String clickId = str(in, "clickId");
                if (clickId.isEmpty()) {
                    return reply(1, "Missing click id", null);
                }
                String flag = str(in, "flagId");
                list("install").add(map("userId", user.id, "clickId", clickId, "flagId", flag, "createdDate", now()));
                return reply(0, "Install status updated", null);
            default:
                return null;
        }
    }

    // ---- the work ----

    private Map<String, Object> register(JsonObject in) {
        String mobile = digits(str(in, "mobileno"));
        String email = str(in, "email").trim();
        if (mobile.length() < 10) {
            return reply(1, "Please enter a valid mobile number", null);
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return reply(1, "Please enter a valid email id", null);
        }
        User user = null;
        for (User u : users) {
            if (mobile.equals(u.mobile)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser(mobile);
        }
        user.email = email;
        // a repeated request (the app's 15 s fallback) sends the pending code again
        if (user.otp == null) {
            user.otp = String.valueOf(100000 + random.nextInt(900000));
        }
        outbox.add(new String[]{SMS_SENDER, "Your verification code - " + user.otp + " . Do not share it with anyone.", mobile});
        return reply(0, "OTP sent to " + mobile, null);
    }

    private Map<String, Object> verify(JsonObject in) {
        String mobile = digits(str(in, "mobileNo"));
        User user = null;
        for (User u : users) {
            if (mobile.equals(u.mobile) && u.otp != null) {
                user = u;
            }
        }
        if (user == null) {
            return reply(1, "Please register your number first", null);
        }
        if (!user.otp.equals(str(in, "otp").trim())) {
            return reply(1, "Invalid OTP", null);
        }
        user.otp = null;
        user.token = newToken();
        device(user, in);
        return reply(0, "Number verified", userData(user));
    }

    /** A guest is one per device (its primary device token), with a token and no number. */
    private Map<String, Object> guest(JsonObject in) {
        String device = str(in, "primaryRegistrationDeviceToken");
        User user = null;
        for (User u : users) {
            if (u.mobile == null && !device.isEmpty() && device.equals(u.primary)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser(null);
            user.token = newToken();
        }
        user.email = str(in, "email");
        device(user, in);
        Map<String, Object> out = reply(0, "Guest registered", userData(user));
        out.put("status", map("status", "1"));
        out.put("user", Collections.singletonList(map("authenticationToken", user.token,
                "userProperties", gson.toJson(map("deviceModelManu", str(in, "deviceModelManu"), "appVersion", str(in, "appVersion"))),
                "mobileNumber", "", "mainWalletBalance", String.valueOf(balance(user)),
                "mobileOperator", "", "incomingNumbersCsv", "", "iccId", "")));
        return out;
    }

    /** Records a call; its cost (hundredths) is refunded to the wallet once per call start time. */
    private int callEnded(User user, String callStart, String callCost, String callDuration) {
        long cost;
        try {
            cost = (long) Double.parseDouble(callCost);
        } catch (Exception e) {
            cost = 0;
        }
        int refund = 0;
        if (cost > 0 && callStart != null && !callStart.isEmpty() && !callStart.equals("0") && user.callStarts.add(callStart)) {
            refund = (int) cost;
            user.wallet.add(entry(user, refund, 1, EARNING_CALL_REFUND));
        }
        list("call").add(map("userId", user.id, "callStart", nz(callStart), "callCost", cost,
                "callDuration", nz(callDuration), "refund", refund, "createdDate", now()));
        return refund;
    }

    /** Patterns of the listed operator ids ("1,2" or "[2, 1, 0]") and pack types, dated from lastSyncTime on. */
    private Map<String, Object> patterns(String operatorIds, String packTypes, String lastSyncTime) {
        List<String> ids = Arrays.asList(nz(operatorIds).replaceAll("[\\[\\]\\s]", "").split(","));
        List<String> types = Arrays.asList(nz(packTypes).replaceAll("\\s", "").split(","));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : patterns) {
            if (ids.contains(String.valueOf(p.get("operatorId"))) && types.contains((String) p.get("packType"))
                    && (lastSyncTime == null || ((String) p.get("createdDate")).compareTo(lastSyncTime) >= 0)) {
                found.add(p);
            }
        }
        Map<String, Object> out = reply(0, found.size() + " patterns", found);
        out.put("errorCode", 0);
        out.put("count", found.size());
        return out;
    }

    private Map<String, Object> regexFailures(String token, String objects) {
        List<Map<String, Object>> reports = objects(objects);
        for (Map<String, Object> report : reports) {
            report.put("token", nz(token));
            report.put("createdDate", now());
            list("regexFailure").add(report);
        }
        return reply(0, reports.size() + " reports saved", null);
    }

    /** The daily SMS profile of a user: its totals (JSON in "result") kept with who sent it. */
    private Map<String, Object> profiling(Map<String, String> form) {
        Object result;
        try {
            result = gson.fromJson(nz(form.get("result")), Map.class);
        } catch (RuntimeException e) {
            result = null;
        }
        if (result == null) {
            return reply(1, "Missing report", null);
        }
        list("profiling").add(map("email", nz(form.get("email")), "mobileNo", nz(form.get("mobileNo")),
                "source", nz(form.get("source")), "userId", nz(form.get("userId")), "result", result, "createdDate", now()));
        return reply(0, "Report saved", null);
    }

    private Map<String, Object> contest() {
        return map("id", "1", "contestName", "Install and Win", "contestSubtitle", "Install an app, win talk time",
                "contestDescription", "Install any app of the list and open it once to enter today's draw.",
                "contestRules", "One entry per app. Winners are drawn every day and paid into the wallet.",
                "contestBanner", "", "dailyWinners", 3, "contestWinningAmount", 100);
    }

    private Map<String, Object> history(List<Map<String, Object>> entries) {
        List<Map<String, Object>> newestFirst = new ArrayList<>(entries);
        Collections.reverse(newestFirst);
        return reply(0, newestFirst.size() + " entries", newestFirst);
    }

    private Map<String, Object> userData(User user) {
        return map("id", user.id, "token", user.token, "email", nz(user.email), "registrationNumber", nz(user.mobile),
                "primaryRegistrationDeviceToken", user.primary, "secondaryRegistrationDeviceToken", user.secondary,
                "totalWalletCredits", balance(user));
    }

    /** Wallet credits less the recharges done (status 1), in hundredths. */
    private double balance(User user) {
        double total = 0;
        for (Map<String, Object> e : user.wallet) {
            total += (Double) e.get("creditAmount");
        }
        for (Map<String, Object> e : user.recharges) {
            if (Integer.valueOf(1).equals(e.get("status"))) {
                total -= (Double) e.get("creditAmount");
            }
        }
        return total;
    }

    private Map<String, Object> entry(User user, int amount, int status, int typeOfEarning) {
        return map("userId", user.id, "creditAmount", (double) amount, "createdDate", now(), "status", status,
                "typeOfEarning", typeOfEarning);
    }

    private void device(User user, JsonObject in) {
        user.primary = str(in, "primaryRegistrationDeviceToken");
        user.secondary = str(in, "secondaryRegistrationDeviceToken");
    }

    private User newUser(String mobile) {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.mobile = mobile;
        user.createdDate = now();
        users.add(user);
        return user;
    }

    private User userOf(String token) {
        for (User u : users) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    private User known(String token) {
        User user = userOf(token);
        if (user == null) {
            throw new IllegalArgumentException("Unknown token " + token);
        }
        return user;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return MCrypt.byteArrayToHexString(bytes);
    }

    private List<Map<String, Object>> list(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** A JSON array of flat objects as the app sends it, quoted or with its quotes stripped. */
    private List<Map<String, Object>> objects(String text) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return result;
        }
        try {
            for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
                Map<String, Object> object = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                    object.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
                result.add(object);
            }
        } catch (RuntimeException e) {
            result.add(map("raw", text));
        }
        return result;
    }

    private static Map<String, Object> reply(int error, String msg, Object data) {
        Map<String, Object> out = map("error", error, "msg", msg);
        if (data != null) {
            out.put("data", data);
        }
        return out;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The number's digits, the last ten of them (a country code dropped). */
    private static String digits(String number) {
        String d = nz(number).replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
