/*
 * Stand-in for the server's SMS template and sender lists (stubs/, not part of the app): the real
 * server cannot be had. StandInServer registers it. It holds a store of templates and one of
 * senders, each entry with a createdDate "yyyy-MM-dd HH:mm:ss"; a POST with the form field
 * lastUpdatedDate (same format) gets {"data":[...]} of the entries created after that date.
 * Runs point the app at it: ServerAPI.templatesAPI = url + "/sms/templates",
 * ServerAPI.senderAPI = url + "/sms/senders".
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SmsEndpoints {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final List<JsonObject> templates = Collections.synchronizedList(new ArrayList<JsonObject>());
    private static final List<JsonObject> senders = Collections.synchronizedList(new ArrayList<JsonObject>());

    static {
        addSender("HDFCBK", "HDFC Bank", "hdfc", "banks", "2017-12-01 00:00:00");
        addSender("ICICIB", "ICICI Bank", "icici", "banks", "2017-12-01 00:00:00");
        addSender("SBIINB", "State Bank of India", "sbi", "banks", "2017-12-01 00:00:00");
        addSender("AXISBK", "Axis Bank", "axis", "banks", "2017-12-01 00:00:00");
    }

    public static void register(HttpServer http) {
        http.createContext("/sms/templates", exchange -> answer(exchange, templates));
        http.createContext("/sms/senders", exchange -> answer(exchange, senders));
    }

    /**
     * Adds a template: the JSON object the app reads (_id, templateId, groupId, senderId,
     * isActive, patternGroups, priority, label, regexp, regexpFormatType and, for format type 2,
     * attributes, messageFormat, tags, messageType, urls). createdDate is now when it has none.
     */
    public static void addTemplate(String templateJson) {
        JsonObject template = JsonParser.parseString(templateJson).getAsJsonObject();
        if (!template.has("createdDate")) {
            template.addProperty("createdDate", new SimpleDateFormat(FORMAT).format(new Date()));
        }
        templates.add(template);
    }

    /** Adds a sender id with its parent name, group id and category, created at createdDate. */
    public static void addSender(String senderId, String senderParent, String groupId, String category, String createdDate) {
        JsonObject sender = new JsonObject();
        sender.addProperty("senderId", senderId);
        sender.addProperty("senderParent", senderParent);
        sender.addProperty("groupId", groupId);
        sender.addProperty("category", category);
        sender.addProperty("createdDate", createdDate);
        senders.add(sender);
    }

    private static void answer(HttpExchange exchange, List<JsonObject> store) throws IOException {
        int code = 200;
        String reply;
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                throw new IllegalArgumentException("POST only");
            }
            String lastUpdatedDate = formField(readAll(exchange.getRequestBody()), "lastUpdatedDate");
            if (lastUpdatedDate == null) {
                throw new IllegalArgumentException("no lastUpdatedDate");
            }
            Date since = new SimpleDateFormat(FORMAT).parse(lastUpdatedDate);
            List<JsonObject> data = new ArrayList<>();
            synchronized (store) {
                for (JsonObject entry : store) {
                    if (new SimpleDateFormat(FORMAT).parse(entry.get("createdDate").getAsString()).after(since)) {
                        data.add(entry);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("data", new Gson().toJsonTree(data));
            reply = out.toString();
        } catch (IllegalArgumentException | ParseException e) {
            code = 400;
            reply = "Bad request: " + e;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String formField(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
