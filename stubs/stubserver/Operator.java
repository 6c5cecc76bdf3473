/*
 * Stand-in for the operator's server (the "swarm" socket and its HTTP endpoints): its state and
 * commands. It loads data.json once per start and works on it: sessions, users and their tokens,
 * the sportsbook tree, bets and their cash-out from the current prices, money, limits, messages,
 * documents, bonuses and the payment system's requests. Every change is pushed to the
 * subscriptions it touches. The activation and phone codes that it "sends" by mail or SMS it
 * writes to its standard output.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Operator {

    /** One socket connection (socket null for a single HTTP call). */
    static final class Session {
        final WebSocket socket;
        String sid;
        ObjectNode user;
        String token;
        final Map<String, Subscription> subscriptions = new LinkedHashMap<>();

        Session(WebSocket socket) {
            this.socket = socket;
        }
    }

    private static final class Subscription {
        String source;
        JsonNode what;
        JsonNode where;
        ObjectNode last;
    }

    /** A refused request, answered {"code":code,"rid":…,"msg":text,"data":{"status":status}}. */
    private static final class Refusal extends RuntimeException {
        final int code;
        final int status;

        Refusal(int code, int status, String text) {
            super(text);
            this.code = code;
            this.status = status;
        }
    }

    // Where an event sits in the tree.
    private static final class Place {
        ObjectNode competition;
        ObjectNode game;
        ObjectNode market;
        ObjectNode event;
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final String http;
    private final ObjectNode data;
    private final ObjectNode settings;
    private final Map<String, Place> events = new HashMap<>();
    private final Map<String, ObjectNode> tokens = new HashMap<>();
    private final List<Session> sessions = new ArrayList<>();
    private long nextId = 10000;

    Operator(String http) throws IOException {
        this.http = http;
        data = (ObjectNode) mapper.readTree(Operator.class.getResourceAsStream("data.json"));
        resolve(data, System.currentTimeMillis() / 1000);
        settings = (ObjectNode) data.get("settings");
        for (JsonNode sport : data.get("sports")) {
            for (JsonNode region : sport.get("region")) {
                for (JsonNode competition : region.get("competition")) {
                    for (JsonNode game : competition.get("game")) {
                        int eventsCount = 0;
                        for (JsonNode market : game.get("market")) {
                            for (JsonNode event : market.get("event")) {
                                Place place = new Place();
                                place.competition = (ObjectNode) competition;
                                place.game = (ObjectNode) game;
                                place.market = (ObjectNode) market;
                                place.event = (ObjectNode) event;
                                events.put(event.get("id").asText(), place);
                                eventsCount++;
                            }
                        }
                        ((ObjectNode) game).put("markets_count", game.get("market").size());
                        ((ObjectNode) game).put("events_count", eventsCount);
                    }
                }
            }
        }
        for (JsonNode user : data.get("users")) {
            prepare((ObjectNode) user);
        }
    }

    // Gives a user the lists and maps that the data file may leave out.
    private static void prepare(ObjectNode user) {
        for (String list : new String[]{"bets", "history", "messages", "documents", "deposits", "withdrawals"}) {
            user.withArrayProperty(list);
        }
        for (String map : new String[]{"limits", "bonuses", "auto_cashout"}) {
            user.withObjectProperty(map);
        }
    }

    // Turns "@now+N" into a time N seconds from now and "{http}" into the plain HTTP address.
    private void resolve(JsonNode node, long now) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            String text = field.getValue().isTextual() ? field.getValue().asText() : null;
            if (text != null && text.startsWith("@now")) {
                field.setValue(mapper.getNodeFactory().numberNode(now + Long.parseLong(text.substring(4))));
            } else if (text != null && text.contains("{http}")) {
                field.setValue(new TextNode(text.replace("{http}", http)));
            } else {
                resolve(field.getValue(), now);
            }
        }
        if (node.isArray()) {
            for (JsonNode item : node) {
                resolve(item, now);
            }
        }
    }

    // ---------------------------------------------------------------- transports

    synchronized void open(Session session) {
        sessions.add(session);
    }

    synchronized void close(Session session) {
        sessions.remove(session);
    }

    /** A socket frame: answers it, then pushes what it changed. */
    synchronized void onSocket(Session session, String text) {
        JsonNode rid = null;
        ObjectNode reply;
        try {
            JsonNode request = mapper.readTree(text);
            rid = request.get("rid");
            String command = request.path("command").asText();
            if (session.sid == null && !command.equals("request_session")) {
                throw new Refusal(5, 1005, "No session: send request_session first");
            }
            reply = envelope(rid, execute(session, command, request.path("params")));
        } catch (Refusal refusal) {
            reply = refused(rid, refusal);
        } catch (IOException | RuntimeException e) {
            reply = refused(rid, new Refusal(1, 1001, "Bad request: " + e));
        }
        session.socket.send(reply.toString());
        publish();
    }

    /**
     * An operator-integration call: the same commands over HTTP, each signed with
     * hash = md5(command + partner shared key) (register_user: user_info.m_hash =
     * md5("register_user" + key)), the user named by auth_token.
     */
    synchronized String onOperatorCall(String body) {
        JsonNode rid = null;
        ObjectNode reply;
        try {
            JsonNode request = mapper.readTree(body);
            rid = request.get("rid");
            String command = request.path("command").asText();
            String key = settings.get("partner_shared_key").asText();
            String hash = command.equals("register_user")
                    ? request.path("params").path("user_info").path("m_hash").asText()
                    : request.path("hash").asText();
            if (!hash.equals(md5(command + key))) {
                throw new Refusal(1, 1004, "Wrong hash");
            }
            Session call = new Session(null);
            call.sid = "http";
            if (request.has("auth_token")) {
                call.user = tokens.get(request.get("auth_token").asText());
                if (call.user == null) {
                    throw new Refusal(12, 1002, "Unknown auth_token");
                }
                call.token = request.get("auth_token").asText();
            }
            reply = envelope(rid, execute(call, command, request.path("params")));
        } catch (Refusal refusal) {
            reply = refused(rid, refusal);
        } catch (IOException | RuntimeException e) {
            reply = refused(rid, new Refusal(1, 1001, "Bad request: " + e));
        }
        publish();
        return reply.toString();
    }

    private ObjectNode envelope(JsonNode rid, JsonNode payload) {
        ObjectNode reply = mapper.createObjectNode().put("code", 0);
        if (rid != null) {
            reply.set("rid", rid);
        }
        reply.set("data", payload);
        return reply;
    }

    private ObjectNode refused(JsonNode rid, Refusal refusal) {
        ObjectNode reply = mapper.createObjectNode().put("code", refusal.code);
        if (rid != null) {
            reply.set("rid", rid);
        }
        reply.put("msg", refusal.getMessage());
        reply.putObject("data").put("status", refusal.status);
        return reply;
    }

    // Runs the automatic cash-outs that the prices now reach, then pushes to every subscription
    // what changed in its answer.
    private void publish() {
        for (JsonNode user : data.get("users")) {
            List<String> due = new ArrayList<>();
            Iterator<Map.Entry<String, JsonNode>> rules = user.get("auto_cashout").fields();
            while (rules.hasNext()) {
                Map.Entry<String, JsonNode> rule = rules.next();
                ObjectNode bet = bet((ObjectNode) user, rule.getKey());
                Double value = bet == null ? null : cashoutValue(bet);
                if (value != null && value >= rule.getValue().get("min_amount").asDouble()) {
                    JsonNode partial = rule.getValue().get("partial_amount");
                    cashOut((ObjectNode) user, bet, value, partial != null && partial.asDouble() < value ? partial.asDouble() : value);
                    due.add(rule.getKey());
                }
            }
            for (String betId : due) {
                ((ObjectNode) user.get("auto_cashout")).remove(betId);
                bet((ObjectNode) user, betId).put("auto_cash_out_amount", 0);
            }
        }
        for (Session session : sessions) {
            ObjectNode changes = mapper.createObjectNode();
            for (Map.Entry<String, Subscription> entry : session.subscriptions.entrySet()) {
                Subscription subscription = entry.getValue();
                ObjectNode now = answer(session, subscription.source, subscription.what, subscription.where);
                ObjectNode diff = Query.diff(subscription.last, now);
                subscription.last = now;
                if (diff.size() > 0) {
                    changes.set(entry.getKey(), diff);
                }
            }
            if (changes.size() > 0 && session.socket.isOpen()) {
                session.socket.send(mapper.createObjectNode().put("code", 0).put("rid", 0).<ObjectNode>set("data", changes).toString());
            }
        }
    }

    // ---------------------------------------------------------------- commands

    private JsonNode execute(Session session, String command, JsonNode params) {
        switch (command) {
            case "request_session":
                session.sid = token();
                return mapper.createObjectNode().put("sid", session.sid);
            case "get":
                return get(session, params);
            case "unsubscribe":
                if (session.subscriptions.remove(params.path("subid").asText()) == null) {
                    throw new Refusal(6, 1006, "No such subscription");
                }
                return mapper.createObjectNode();
            case "login":
                return login(session, params);
            case "restore_login":
                return restoreLogin(session, params);
            case "logout":
                tokens.remove(session.token);
                session.user = null;
                session.token = null;
                return ok();
            case "register_user":
                return register(params.path("user_info"));
            case "verify_user":
                return verifyUser(params);
            case "verify_user_phone":
            case "reverify_user_phone":
                return verifyPhone(command, params);
            case "forgot_password":
                return findUser("email", params.path("email").asText()) != null ? ok() : failed(-2001, "No account has this e-mail");
            case "get_enabled_video_providers":
                ArrayNode providers = mapper.createArrayNode();
                Iterator<String> ids = data.get("video_providers").fieldNames();
                while (ids.hasNext()) {
                    providers.add(ids.next());
                }
                return ok().set("details", providers);
            case "video_url":
                return videoUrl(params);
            case "get_max_bet":
                return mapper.createObjectNode().put("result", maxBet(params.path("events")));
            default:
                return userCommand(session, user(session), command, params);
        }
    }

    private JsonNode userCommand(Session session, ObjectNode user, String command, JsonNode params) {
        ObjectNode profile = (ObjectNode) user.get("profile");
        switch (command) {
            case "get_user":
                return profileOf(user);
            case "update_user":
                return updateUser(user, params.path("user_info"));
            case "update_client_gdpr_terms":
                profile.setAll(subscriptions(params));
                profile.put("is_gdpr_passed", true);
                return ok();
            case "update_user_password":
                if (!user.get("password").asText().equals(params.path("password").asText())) {
                    return failed(-1003, "The current password is wrong");
                }
                user.put("password", params.path("new_password").asText());
                tokens.remove(session.token);
                session.token = token();
                tokens.put(session.token, user);
                return ok().put("auth_token", session.token);
            case "verify_user_age":
                profile.remove("active_step");
                return ok();
            case "payment_services":
                // A user the operator still asks to identify (step 4) is unknown to the payment
                // service, which sends him to its identification page.
                if (profile.path("active_step").asText().equals("4")) {
                    return mapper.createObjectNode().put("status", "UnknownCustomer").put("redirect", http + "/identification");
                }
                return mapper.createObjectNode().put("status", user.path("payment_status").asText("IdentifiedCustomer"));
            case "get_balance":
                return balance(user, params.path("product").asText());
            case "balance_history":
                return balanceHistory(user, params);
            case "transfer":
                return transfer(user, params);
            case "buddy_to_buddy_transfer":
                return buddyTransfer(user, params);
            case "user_limits":
                return ok().set("details", user.get("limits"));
            case "set_user_limits":
                return params.path("type").asText().equals("self-exclusion")
                        ? exclude(session, user, params.path("limits")) : setLimits(user, params.path("limits"));
            case "set_client_self_exclusion":
                return exclude(session, user, params);
            case "user_messages":
                return ok().set("messages", messages(user, params.path("where").path("type").asInt()));
            case "read_user_message":
                return readMessage(user, params.path("message_id").asText());
            case "add_user_message":
                ((ArrayNode) user.get("messages")).addObject().put("id", nextId++).put("type", 1)
                        .put("subject", params.path("subject").asText()).put("body", params.path("body").asText())
                        .put("date", now()).put("checked", 1);
                return ok();
            case "get_bet_shops":
                return mapper.createObjectNode().set("result", data.get("bet_shops"));
            case "withdraw":
                return withdrawToShop(user, params);
            case "get_withdrawals":
                return requests(user, "withdrawals", "withdrawal_requests");
            case "get_deposits":
                return requests(user, "deposits", "deposits_requests");
            case "withdraw_cancel":
                return cancelWithdrawal(user, params.path("id").asText());
            case "get_images":
                return ok().set("data", user.get("documents"));
            case "upload_image":
                ((ArrayNode) user.get("documents")).addObject().put("id", nextId++).put("name", params.path("name").asText())
                        .put("image_type", params.path("image_type").asInt()).put("image_data", params.path("image_data").asText());
                return ok();
            case "do_bet":
                return doBet(user, params);
            case "bet_history":
                return betHistory(user, params.path("where"));
            case "get_freebets_for_betslip":
                return ok().set("details", freeBets(user, params.path("type").asInt(), params.path("bets")));
            case "get_bonus_details":
                return ok().set("bonuses", bonuses(user));
            case "claim_bonus":
            case "cancel_bonus":
                return bonus(user, params.path("bonus_id").asText(), command.equals("claim_bonus"));
            case "calculate_cashout_amount":
                ArrayNode details = mapper.createArrayNode();
                for (JsonNode id : params.path("bet_ids")) {
                    ObjectNode bet = bet(user, id.asText());
                    Double value = bet == null ? null : cashoutValue(bet);
                    ObjectNode item = details.addObject().put("id", id.asText());
                    if (value != null) {
                        item.put("cashout_amount", value);
                    } else {
                        item.putNull("cashout_amount");
                    }
                }
                return ok().set("details", details);
            case "cashout":
                return cashout(user, params);
            case "set_bet_auto_cashout":
            case "get_bet_auto_cashout":
            case "cancel_bet_auto_cashout":
                return autoCashout(user, command, params);
            case "super_bet_answer":
                return superBetAnswer(user, params);
            default:
                throw new Refusal(1, 1001, "Unknown command " + command);
        }
    }

    private ObjectNode user(Session session) {
        if (session.user == null) {
            throw new Refusal(12, 1007, "Sign in first");
        }
        return session.user;
    }

    private ObjectNode ok() {
        return mapper.createObjectNode().put("result", 0);
    }

    private ObjectNode failed(int code, String text) {
        return mapper.createObjectNode().put("result", code).put("result_text", text);
    }

    // ---------------------------------------------------------------- get and subscriptions

    private JsonNode get(Session session, JsonNode params) {
        String source = params.path("source").asText();
        ObjectNode tree = answer(session, source, params.get("what"), params.get("where"));
        ObjectNode reply = mapper.createObjectNode();
        if (params.path("subscribe").asBoolean()) {
            Subscription subscription = new Subscription();
            subscription.source = source;
            subscription.what = params.get("what");
            subscription.where = params.get("where");
            subscription.last = tree;
            String subid = String.valueOf(nextId++);
            session.subscriptions.put(subid, subscription);
            reply.put("subid", subid);
        }
        return reply.set("data", tree);
    }

    private ObjectNode answer(Session session, String source, JsonNode what, JsonNode where) {
        long now = now();
        switch (source) {
            case "betting":
                return Query.run(Query.BETTING, (ArrayNode) data.get("sports"), what, where, now);
            case "user":
                ArrayNode profiles = mapper.createArrayNode();
                if (session.user != null) {
                    profiles.add(profileOf(session.user));
                }
                return Query.run(new String[]{"profile"}, profiles, what, where, now);
            case "partner.config":
                return Query.run(new String[]{"partner"}, mapper.createArrayNode().add(data.get("partner")), what, where, now);
            case "config.currency":
                return Query.run(new String[]{"currency"}, (ArrayNode) data.get("currencies"), what, where, now);
            default:
                throw new Refusal(1, 1001, "Unknown source " + source);
        }
    }

    private ObjectNode profileOf(JsonNode user) {
        ObjectNode profile = user.get("profile").deepCopy();
        profile.put("user_id", profile.get("id").asText());
        int unread = 0;
        for (JsonNode message : user.get("messages")) {
            if (message.get("type").asInt() == 0 && message.get("checked").asInt() == 0) {
                unread++;
            }
        }
        profile.put("unread_count", unread);
        return profile;
    }

    // ---------------------------------------------------------------- users

    private JsonNode login(Session session, JsonNode params) {
        String name = params.path("username").asText();
        ObjectNode user = findUser("username", name);
        if (user == null) {
            user = findUser("email", name);
        }
        JsonNode profile = user == null ? null : user.get("profile");
        if (user == null || !user.get("password").asText().equals(params.path("password").asText())
                || params.has("birth_date") && !params.get("birth_date").asText().equals(profile.path("birth_date").asText())) {
            throw new Refusal(12, 1002, "Wrong user name or password");
        }
        if (profile.path("exclude_date").asLong() > now()) {
            throw new Refusal(12, 1008, "The account is excluded until " + profile.get("exclude_date").asLong());
        }
        if (user.has("verification_code")) {
            throw new Refusal(12, 2413, "The account is not activated: send the code of its e-mail");
        }
        if (!profile.path("is_phone_verified").asBoolean()) {
            sendCode(user, "phone_code", 4);
        }
        session.user = user;
        session.token = token();
        tokens.put(session.token, user);
        return mapper.createObjectNode().put("auth_token", session.token).put("user_id", profile.get("id").asText());
    }

    private JsonNode restoreLogin(Session session, JsonNode params) {
        String token = params.path("auth_token").asText();
        ObjectNode user = tokens.get(token);
        if (user == null || !user.get("profile").get("id").asText().equals(params.path("user_id").asText())) {
            throw new Refusal(12, 1002, "Wrong auth_token");
        }
        session.user = user;
        session.token = token;
        return mapper.createObjectNode().put("auth_token", token).put("user_id", user.get("profile").get("id").asText());
    }

    private ObjectNode findUser(String field, String value) {
        for (JsonNode user : data.get("users")) {
            if (!value.isEmpty() && user.get("profile").path(field).asText().equalsIgnoreCase(value)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    private JsonNode register(JsonNode info) {
        String email = info.path("email").asText();
        String username = info.path("ignore_username").asText().equals("1") || info.path("username").asText().isEmpty()
                ? email : info.path("username").asText();
        String currency = info.path("currency_name").asText(settings.get("default_currency").asText());
        if (username.isEmpty() || info.path("password").asText().isEmpty() || email.isEmpty() || currency(currency) == null) {
            return failed(-1120, "A required field is missing or wrong");
        }
        if (findUser("username", username) != null) {
            return failed(-1119, "This user name is taken");
        }
        if (findUser("email", email) != null) {
            return failed(-1118, "This e-mail is taken");
        }
        int id = data.get("users").size() + 1;
        ObjectNode user = ((ArrayNode) data.get("users")).addObject().put("password", info.get("password").asText());
        ObjectNode profile = user.putObject("profile").put("id", id).put("unique_id", String.valueOf(1000 + id)).put("username", username);
        for (String field : new String[]{"email", "first_name", "last_name", "middle_name", "gender", "birth_date", "city",
                "address", "country_code", "doc_number", "promo_code", "zip_code", "iban"}) {
            if (info.has(field)) {
                profile.put(field, info.get(field).asText());
            }
        }
        profile.put("phone", info.path("phone_code").asText() + info.path("phone").asText());
        profile.put("currency_name", currency).put("balance", 0.0).put("casino_balance", 0.0).put("bonus_balance", 0.0);
        profile.put("reg_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        profile.put("is_verified", false).put("has_free_bets", false).putObject("super_bet");
        profile.setAll(subscriptions(info));
        profile.put("is_gdpr_passed", info.has("subscribe_to_email"));
        sendCode(user, "verification_code", 6);
        prepare(user);
        for (JsonNode bonus : data.get("bonuses")) {
            ((ObjectNode) user.get("bonuses")).put(bonus.get("id").asText(), 0);
        }
        return mapper.createObjectNode().put("result", "OK");
    }

    private ObjectNode subscriptions(JsonNode source) {
        ObjectNode flags = mapper.createObjectNode();
        for (String flag : new String[]{"subscribe_to_internal_message", "subscribe_to_push_notification",
                "subscribe_to_phone_call", "subscribe_to_email", "subscribe_to_sms"}) {
            if (source.has(flag)) {
                flags.put(flag, source.get(flag).asBoolean());
            }
        }
        return flags;
    }

    // Makes a code of digits that no user holds in field, gives it to the user there and "sends"
    // it: the stand-in writes it to its standard output.
    private void sendCode(ObjectNode user, String field, int digits) {
        String code;
        do {
            code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        } while (holder(field, code) != null);
        user.put(field, code);
        System.out.println("Stand-in server to " + user.get("profile").get("username").asText() + ": "
                + field.replace('_', ' ') + " " + code);
    }

    private ObjectNode holder(String field, String code) {
        for (JsonNode user : data.get("users")) {
            if (code.equals(user.path(field).asText(null))) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** The code that the user holds in field (verification_code, phone_code), or null. */
    synchronized String code(String userName, String field) {
        ObjectNode user = findUser("username", userName);
        return user == null ? null : user.path(field).asText(null);
    }

    private JsonNode verifyUser(JsonNode params) {
        ObjectNode user = holder("verification_code", params.path("verification_code").asText());
        if (user == null) {
            return failed(-2002, "Wrong verification code");
        }
        user.remove("verification_code");
        ((ObjectNode) user.get("profile")).put("is_verified", true);
        return ok();
    }

    // verify_user_phone takes only the user's latest code; reverify_user_phone sends a new one.
    private JsonNode verifyPhone(String command, JsonNode params) {
        ObjectNode user = findUser("username", params.path("username").asText());
        if (user == null) {
            return failed(-2001, "No such user");
        }
        if (command.equals("verify_user_phone")) {
            if (!params.path("code").asText().equals(user.path("phone_code").asText(null))) {
                return failed(-2002, "Wrong verification code");
            }
            user.remove("phone_code");
            ((ObjectNode) user.get("profile")).put("is_phone_verified", true);
        } else {
            sendCode(user, "phone_code", 4);
        }
        return ok();
    }

    private JsonNode updateUser(ObjectNode user, JsonNode info) {
        if (!user.get("password").asText().equals(info.path("password").asText())) {
            return failed(-1003, "The current password is wrong");
        }
        ObjectNode profile = (ObjectNode) user.get("profile");
        for (String field : new String[]{"country_code", "address", "city", "phone"}) {
            if (info.has(field)) {
                profile.put(field, info.get(field).asText());
            }
        }
        profile.setAll(subscriptions(info));
        return ok();
    }

    private JsonNode exclude(Session session, ObjectNode user, JsonNode limit) {
        long seconds = 0;
        Iterator<Map.Entry<String, JsonNode>> fields = limit.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            String unit = field.getKey().replaceAll("s$", "");
            long size = unit.equals("hour") ? 3600 : unit.equals("day") ? 86400 : unit.equals("week") ? 604800
                    : unit.equals("month") ? 2592000 : unit.equals("year") ? 31536000 : 0;
            seconds += size * field.getValue().asLong();
        }
        if (seconds <= 0) {
            return failed(-2110, "No exclusion period");
        }
        ((ObjectNode) user.get("profile")).put("exclude_date", now() + seconds);
        Iterator<Map.Entry<String, ObjectNode>> held = tokens.entrySet().iterator();
        while (held.hasNext()) {
            if (held.next().getValue() == user) {
                held.remove();
            }
        }
        for (Session open : sessions) {
            if (open.user == user) {
                open.user = null;
                open.token = null;
            }
        }
        session.user = null;
        return ok();
    }

    // ---------------------------------------------------------------- money and account

    private double balanceOf(JsonNode user) {
        return user.get("profile").get("balance").asDouble();
    }

    // Adds amount to a product's balance of the user and writes it into the history. Operations
    // as a basalt server numbers them: 0 bet, 1 win, 2 deposit, 3 withdrawal; then 5 cash-out,
    // 6 transfer, 7 refund.
    private void book(JsonNode user, double amount, int operation, String name, String product) {
        String field = product.equals("Casino") ? "casino_balance" : "balance";
        ObjectNode profile = (ObjectNode) user.get("profile");
        double balance = money(profile.path(field).asDouble() + amount);
        profile.put(field, balance);
        ((ArrayNode) user.get("history")).addObject().put("id", nextId++).put("date_time", now()).put("amount", money(amount))
                .put("balance", balance).put("operation", operation).put("operation_name", name).put("product", product);
    }

    private JsonNode balance(ObjectNode user, String product) {
        JsonNode profile = user.get("profile");
        double balance = profile.path(product.equals("Casino") ? "casino_balance" : "balance").asDouble();
        return ok().put("balance", balance).put("bonus", profile.path("bonus_balance").asDouble())
                .put("currency", profile.get("currency_name").asText());
    }

    private JsonNode balanceHistory(ObjectNode user, JsonNode params) {
        JsonNode where = params.path("where");
        String product = params.path("product").asText(where.path("product").asText("Sport"));
        ArrayNode history = mapper.createArrayNode();
        for (JsonNode entry : user.get("history")) {
            long time = entry.get("date_time").asLong();
            if (entry.get("product").asText().equals(product)
                    && (!where.has("from_date") || time >= where.get("from_date").asLong())
                    && (!where.has("to_date") || time < where.get("to_date").asLong())
                    && (!where.has("type") || entry.get("operation").asInt() == where.get("type").asInt())) {
                history.insert(0, entry);
            }
        }
        return ok().set("history", history);
    }

    private JsonNode transfer(ObjectNode user, JsonNode params) {
        double amount = params.path("amount").asDouble();
        String from = params.path("from_product").asText();
        String to = params.path("to_product").asText();
        if (amount <= 0 || from.equals(to)) {
            return failed(-2101, "Wrong amount or products");
        }
        if (amount > user.get("profile").path(from.equals("Casino") ? "casino_balance" : "balance").asDouble()) {
            return failed(-2100, "Insufficient balance");
        }
        book(user, -amount, 6, "Transfer to " + to, from);
        book(user, amount, 6, "Transfer from " + from, to);
        return ok();
    }

    private JsonNode buddyTransfer(ObjectNode user, JsonNode params) {
        double amount = params.path("amount").asDouble();
        ObjectNode buddy = findUser("username", params.path("to_user").asText());
        if (buddy == null || buddy == user) {
            return failed(-2001, "No such user");
        }
        if (amount <= 0) {
            return failed(-2101, "Wrong amount");
        }
        if (amount > balanceOf(user)) {
            return failed(-2100, "Insufficient balance");
        }
        double rate = currency(user.get("profile").get("currency_name").asText()).get("rate").asDouble()
                / currency(buddy.get("profile").get("currency_name").asText()).get("rate").asDouble();
        book(user, -amount, 6, "Transfer to " + buddy.get("profile").get("username").asText(), "Sport");
        book(buddy, amount * rate, 6, "Transfer from " + user.get("profile").get("username").asText(), "Sport");
        return ok();
    }

    private JsonNode currency(String name) {
        for (JsonNode currency : data.get("currencies")) {
            if (currency.get("name").asText().equals(name)) {
                return currency;
            }
        }
        return null;
    }

    // Deposit limits: {"single","daily","weekly","monthly"} or [{"deposit_limit","period_type" 2|3|4}].
    private JsonNode setLimits(ObjectNode user, JsonNode limits) {
        ObjectNode stored = (ObjectNode) user.get("limits");
        ObjectNode set = mapper.createObjectNode();
        String[] names = {"max_single_deposit", "max_day_deposit", "max_week_deposit", "max_month_deposit"};
        if (limits.isArray()) {
            for (JsonNode limit : limits) {
                int period = limit.path("period_type").asInt();
                if (period >= 2 && period <= 4) {
                    set.set(names[period - 1], limit.get("deposit_limit"));
                }
            }
        } else {
            String[] keys = {"single", "daily", "weekly", "monthly"};
            for (int i = 0; i < keys.length; i++) {
                if (limits.has(keys[i])) {
                    set.set(names[i], limits.get(keys[i]));
                }
            }
        }
        Iterator<Map.Entry<String, JsonNode>> values = set.fields();
        while (values.hasNext()) {
            JsonNode value = values.next().getValue();
            if (!value.isNull() && (!value.isNumber() || value.asDouble() < 0)) {
                return failed(-2110, "A limit must be a number of 0 or more");
            }
        }
        stored.setAll(set);
        return ok();
    }

    private ArrayNode messages(ObjectNode user, int type) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode message : user.get("messages")) {
            if (message.get("type").asInt() == type) {
                list.insert(0, message);
            }
        }
        return list;
    }

    private JsonNode readMessage(ObjectNode user, String id) {
        for (JsonNode message : user.get("messages")) {
            if (message.get("id").asText().equals(id)) {
                ((ObjectNode) message).put("checked", 1);
                return ok();
            }
        }
        return failed(-2112, "No such message");
    }

    private JsonNode withdrawToShop(ObjectNode user, JsonNode params) {
        double amount = params.path("amount").asDouble();
        String office = params.path("payee").path("office_id").asText();
        String shop = null;
        for (JsonNode city : data.get("bet_shops").get("cities")) {
            for (JsonNode candidate : city.get("bet_shops")) {
                if (candidate.get("id").asText().equals(office)) {
                    shop = city.get("name").asText() + ", " + candidate.get("name").asText();
                }
            }
        }
        if (shop == null) {
            return failed(-2109, "No such bet shop");
        }
        if (amount <= 0) {
            return failed(-2101, "Wrong amount");
        }
        if (amount > balanceOf(user)) {
            return failed(-2100, "Insufficient balance");
        }
        book(user, -amount, 3, "Withdrawal", "Sport");
        request(user, "withdrawals", 0, "Bet shop " + shop, amount);
        return ok();
    }

    private ObjectNode request(JsonNode user, String list, int status, String system, double amount) {
        return ((ArrayNode) user.get(list)).addObject().put("id", nextId++).put("status", status)
                .put("name", statusName(status)).put("payment_system_name", system).put("amount", money(amount)).put("date", now());
    }

    private static String statusName(int status) {
        return new String[]{"Rejected", "Cancelled", "New", "Pending", "Paid"}[status + 2];
    }

    private JsonNode requests(ObjectNode user, String list, String key) {
        ArrayNode newestFirst = mapper.createArrayNode();
        for (JsonNode request : user.get(list)) {
            newestFirst.insert(0, request);
        }
        ObjectNode reply = mapper.createObjectNode().put("result_status", "OK").putNull("result_text");
        reply.putObject(key).set("request", newestFirst);
        return reply;
    }

    private JsonNode cancelWithdrawal(ObjectNode user, String id) {
        for (JsonNode request : user.get("withdrawals")) {
            int status = request.get("status").asInt();
            if (request.get("id").asText().equals(id) && (status == 0 || status == 1)) {
                ((ObjectNode) request).put("status", -1).put("name", statusName(-1));
                book(user, request.get("amount").asDouble(), 7, "Withdrawal cancelled", "Sport");
                return ok();
            }
        }
        return failed(-2111, "This withdrawal can't be cancelled");
    }

    // ---------------------------------------------------------------- bonuses

    private ArrayNode bonuses(ObjectNode user) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode bonus : data.get("bonuses")) {
            JsonNode state = user.get("bonuses").get(bonus.get("id").asText());
            if (state != null) {
                list.add(((ObjectNode) bonus.deepCopy()).put("acceptance_type", state.asInt()));
            }
        }
        return list;
    }

    // Acceptance types: 0 offered, 1 claimed (active), 2 used or cancelled.
    private JsonNode bonus(ObjectNode user, String id, boolean claim) {
        ObjectNode states = (ObjectNode) user.get("bonuses");
        JsonNode bonus = null;
        for (JsonNode candidate : data.get("bonuses")) {
            if (candidate.get("id").asText().equals(id)) {
                bonus = candidate;
            }
        }
        int state = states.path(id).asInt(-1);
        if (bonus == null || state != (claim ? 0 : 1) || bonus.get("end_date").asLong() < now()) {
            return failed(-2113, "This bonus can't be " + (claim ? "claimed" : "cancelled"));
        }
        states.put(id, claim ? 1 : 2);
        ObjectNode profile = (ObjectNode) user.get("profile");
        if (bonus.get("kind").asText().equals("bonus")) {
            profile.put("bonus_balance", money(profile.path("bonus_balance").asDouble() + (claim ? 1 : -1) * bonus.get("amount").asDouble()));
        }
        profile.put("has_free_bets", freeBets(user, 0, null).size() > 0);
        return ok();
    }

    // The claimed free bets that fit a bet of this type (0 any) and these events (null: any).
    private ArrayNode freeBets(ObjectNode user, int type, JsonNode bets) {
        double odds = 1;
        if (bets != null) {
            for (JsonNode bet : bets) {
                Place place = events.get(bet.path("event_id").asText());
                odds *= place == null ? 0 : place.event.get("price").asDouble();
            }
        }
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode bonus : data.get("bonuses")) {
            if (bonus.get("kind").asText().equals("free_bet") && user.get("bonuses").path(bonus.get("id").asText()).asInt() == 1
                    && bonus.get("end_date").asLong() > now()
                    && (type == 0 || bonus.get("bet_type").asInt() == 0 || bonus.get("bet_type").asInt() == type)
                    && (bets == null || odds >= bonus.get("min_odds").asDouble())) {
                list.addObject().put("id", bonus.get("id").asInt()).put("amount", bonus.get("amount").asDouble());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- betting

    private double maxBet(JsonNode eventIds) {
        double max = settings.get("max_bet").asDouble();
        for (JsonNode id : eventIds) {
            Place place = events.get(id.asText());
            if (place != null && place.market.has("max_bet")) {
                max = Math.min(max, place.market.get("max_bet").asDouble());
            }
        }
        return max;
    }

    /**
     * do_bet: type 1 single, 2 multiple, 3 system (sys_bet of the events; amount is the whole
     * stake), 4 chain; mode 0 exact price, 1 a higher price too, 2 any price, -1 super bet and 3
     * counter-offer (both taken at the asked price and held for review).
     */
    private JsonNode doBet(ObjectNode user, JsonNode params) {
        int type = params.path("type").asInt();
        int mode = params.path("mode").asInt();
        double amount = money(params.path("amount").asDouble());
        JsonNode bets = params.path("bets");
        int system = params.path("sys_bet").asInt();
        if (amount <= 0 || bets.size() == 0 || type == 1 && bets.size() != 1 || (type == 2 || type == 4) && bets.size() < 2
                || type == 3 && (system < 1 || system >= bets.size()) || type < 1 || type > 4) {
            return failed(-2101, "Wrong stake or selections").set("details", mapper.createArrayNode());
        }
        ArrayNode details = mapper.createArrayNode();
        List<Double> prices = new ArrayList<>();
        int refusal = 0;
        for (JsonNode selection : bets) {
            Place place = events.get(selection.path("event_id").asText());
            ObjectNode detail = details.addObject().put("event_id", selection.path("event_id").asText());
            double asked = selection.path("price").asDouble();
            double price = place == null ? 0 : place.event.get("price").asDouble();
            if (place == null || place.game.get("is_blocked").asInt() == 1) {
                detail.put("status", "EVENT_LOCKED").put("price", price);
                refusal = -2103;
            } else if (mode == -1 || mode == 3 || asked <= 0 || mode == 2 || mode == 1 && price >= asked
                    || Math.abs(price - asked) < 0.001) {
                detail.put("status", "OK").put("price", price);
                prices.add(mode == -1 || mode == 3 ? asked : price);
            } else {
                detail.put("status", "CHANGE_ODD").put("price", price);
                refusal = refusal == 0 ? -2104 : refusal;
            }
        }
        if (refusal != 0) {
            return failed(refusal, refusal == -2103 ? "An event is locked" : "A price has changed").set("details", details);
        }
        if (amount > maxBet(eventIds(bets))) {
            return failed(-2105, "The stake is above the maximum").set("details", details);
        }
        String bonusId = params.has("bonus_id") ? params.get("bonus_id").asText() : null;
        if (bonusId != null) {
            JsonNode free = null;
            for (JsonNode offer : freeBets(user, type, bets)) {
                if (offer.get("id").asText().equals(bonusId)) {
                    free = offer;
                }
            }
            if (free == null || amount > free.get("amount").asDouble()) {
                return failed(-2106, "This free bet can't be used here").set("details", details);
            }
        } else if (amount > balanceOf(user)) {
            return failed(-2100, "Insufficient balance").set("details", details);
        }
        double k = 1;
        for (double price : prices) {
            k *= price;
        }
        double possibleWin = type == 3 ? money(systemWin(prices, system, 0, 1, amount / combinations(prices.size(), system))) : money(amount * k);
        if (type == 3) {
            k = possibleWin / amount;
        }
        ObjectNode bet = ((ArrayNode) user.get("bets")).addObject().put("id", nextId++).put("type", type).put("amount", amount)
                .put("k", Math.round(k * 1000) / 1000.0).put("currency", user.get("profile").get("currency_name").asText())
                .put("date_time", now()).put("outcome", 0).put("possible_win", possibleWin).put("payout", 0.0)
                .put("super_bet", mode == -1 || mode == 3 ? "1" : "0").put("auto_cash_out_amount", 0)
                .put("each_way", params.path("each_way").asBoolean());
        if (type == 3) {
            bet.put("sys_bet", system);
        }
        if (mode == -1 || mode == 3) {
            bet.put("review", true);
        }
        ArrayNode betEvents = bet.putArray("events");
        for (int i = 0; i < bets.size(); i++) {
            Place place = events.get(bets.get(i).path("event_id").asText());
            ObjectNode betEvent = betEvents.addObject().put("id", place.event.get("id").asLong()).put("selection_id", place.event.get("id").asLong())
                    .put("game_id", place.game.get("id").asLong()).put("game_name", gameName(place.game))
                    .put("team1", place.game.get("team1_name").asText())
                    .put("game_info", place.competition.get("name").asText()).put("market_name", place.market.get("name").asText())
                    .put("event_name", place.event.get("name").asText()).put("price", prices.get(i)).put("outcome", 0)
                    .put("game_start_date", place.game.get("start_ts").asLong());
            if (place.game.has("team2_name")) {
                betEvent.put("team2", place.game.get("team2_name").asText());
            }
        }
        if (bonusId != null) {
            bet.put("bonus_id", bonusId).put("bonus_bet_amount", amount);
            ((ObjectNode) user.get("bonuses")).put(bonusId, 2);
            ((ObjectNode) user.get("profile")).put("has_free_bets", freeBets(user, 0, null).size() > 0);
        } else {
            book(user, -amount, 0, "Bet", "Sport");
        }
        return mapper.createObjectNode().put("result", "OK").set("details",
                mapper.createObjectNode().put("bet_id", bet.get("id").asLong()).put("k", bet.get("k").asDouble()).put("amount", amount));
    }

    private ArrayNode eventIds(JsonNode bets) {
        ArrayNode ids = mapper.createArrayNode();
        for (JsonNode bet : bets) {
            ids.add(bet.path("event_id"));
        }
        return ids;
    }

    private static String gameName(JsonNode game) {
        return game.has("team2_name") ? game.get("team1_name").asText() + " - " + game.get("team2_name").asText()
                : game.get("team1_name").asText();
    }

    private static long combinations(int n, int k) {
        long count = 1;
        for (int i = 1; i <= k; i++) {
            count = count * (n - k + i) / i;
        }
        return count;
    }

    // Sum of stake x product of prices over every choice of `left` prices from index `from` on.
    private static double systemWin(List<Double> prices, int left, int from, double product, double stake) {
        if (left == 0) {
            return stake * product;
        }
        double sum = 0;
        for (int i = from; i <= prices.size() - left; i++) {
            sum += systemWin(prices, left - 1, i + 1, product * prices.get(i), stake);
        }
        return sum;
    }

    private ObjectNode bet(ObjectNode user, String id) {
        for (JsonNode bet : user.get("bets")) {
            if (bet.get("id").asText().equals(id)) {
                return (ObjectNode) bet;
            }
        }
        return null;
    }

    // Where: bet_id (that bet, whatever else is asked), or outcome, type, from_date/to_date
    // (seconds); newest first.
    private JsonNode betHistory(ObjectNode user, JsonNode where) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode bet : user.get("bets")) {
            long time = bet.get("date_time").asLong();
            if (where.has("bet_id") ? bet.get("id").asText().equals(where.get("bet_id").asText())
                    : (!where.has("outcome") || bet.get("outcome").asInt() == where.get("outcome").asInt())
                    && (!where.has("type") || bet.get("type").asInt() == where.get("type").asInt())
                    && (!where.has("from_date") || time >= where.get("from_date").asLong())
                    && (!where.has("to_date") || time < where.get("to_date").asLong())) {
                Double value = cashoutValue((ObjectNode) bet);
                ObjectNode listed = ((ObjectNode) bet.deepCopy()).put("cash_out", value == null ? "0" : String.valueOf(value));
                // A bet with an open offer shows the odds offered.
                list.insert(0, bet.has("offer_price") ? listed.put("k", bet.get("offer_price").asDouble()) : listed);
            }
        }
        return ok().set("bets", list);
    }

    /**
     * What an open single, multiple or chain bet can be cashed out for now:
     * stake x placed price / current price x factor (0.9 single, 0.8 otherwise), or null when a
     * game is blocked, a market has no cash-out or the bet is settled or under review.
     */
    private Double cashoutValue(ObjectNode bet) {
        int type = bet.get("type").asInt();
        if (bet.get("outcome").asInt() != 0 || bet.path("review").asBoolean() || type == 3) {
            return null;
        }
        double current = 1;
        for (JsonNode event : bet.get("events")) {
            Place place = events.get(event.get("id").asText());
            if (place == null || place.game.get("is_blocked").asInt() == 1 || place.market.path("cashout").asInt() != 1) {
                return null;
            }
            current *= place.event.get("price").asDouble();
        }
        double factor = settings.get(type == 1 ? "cashout_factor_single" : "cashout_factor_multiple").asDouble();
        return money(bet.get("amount").asDouble() * bet.get("k").asDouble() / current * factor);
    }

    // Pays `paid` of a bet worth `value`: all of it settles the bet, less keeps the rest running.
    private void cashOut(ObjectNode user, ObjectNode bet, double value, double paid) {
        bet.put("payout", money(bet.get("payout").asDouble() + paid));
        if (paid >= value - 0.005) {
            bet.put("outcome", 5);
        } else {
            double left = 1 - paid / value;
            bet.put("amount", money(bet.get("amount").asDouble() * left));
            bet.put("possible_win", money(bet.get("possible_win").asDouble() * left));
        }
        book(user, paid, 5, "Cash-out", "Sport");
    }

    private JsonNode cashout(ObjectNode user, JsonNode params) {
        ObjectNode bet = bet(user, params.path("bet_id").asText());
        Double value = bet == null ? null : cashoutValue(bet);
        if (value == null) {
            return failed(-2108, "Cash-out is not available for this bet");
        }
        if (Math.abs(value - params.path("price").asDouble()) > 0.01) {
            return failed(-2108, "The cash-out amount has changed").set("details", mapper.createObjectNode().put("cash_out_price", value));
        }
        double paid = params.has("partial_price") ? params.get("partial_price").asDouble() : value;
        if (paid <= 0 || paid > value) {
            return failed(-2101, "Wrong partial amount");
        }
        cashOut(user, bet, value, paid);
        ((ObjectNode) user.get("auto_cashout")).remove(bet.get("id").asText());
        return mapper.createObjectNode().put("result", "Ok")
                .set("details", mapper.createObjectNode().put("cash_out_price", paid).put("price", paid));
    }

    private JsonNode autoCashout(ObjectNode user, String command, JsonNode params) {
        String id = params.path("bet_id").asText();
        ObjectNode bet = bet(user, id);
        ObjectNode rules = (ObjectNode) user.get("auto_cashout");
        if (command.equals("set_bet_auto_cashout")) {
            double min = params.path("min_amount").asDouble();
            if (bet == null || cashoutValue(bet) == null || min <= 0) {
                return failed(-2108, "Cash-out is not available for this bet");
            }
            ObjectNode rule = rules.putObject(id).put("bet_id", bet.get("id").asLong()).put("min_amount", min);
            if (params.has("partial_amount")) {
                rule.put("partial_amount", params.get("partial_amount").asDouble());
            }
            bet.put("auto_cash_out_amount", min);
            return ok();
        }
        if (!rules.has(id)) {
            return failed(-2107, "No automatic cash-out is set for this bet");
        }
        if (command.equals("get_bet_auto_cashout")) {
            return ok().set("details", rules.get(id));
        }
        rules.remove(id);
        bet.put("auto_cash_out_amount", 0);
        return ok();
    }

    /**
     * The operator's review of a super bet or counter-offer: status 1 accepted, -1 declined, 0 a
     * new price offered (answered with super_bet_answer). Shown in the profile's "super_bet".
     */
    synchronized boolean reviewSuperBet(String betId, int status, double price) {
        for (JsonNode user : data.get("users")) {
            ObjectNode bet = bet((ObjectNode) user, betId);
            if (bet != null && bet.path("review").asBoolean()) {
                if (status == 1) {
                    bet.remove("review");
                } else if (status == -1) {
                    decline((ObjectNode) user, bet);
                } else {
                    bet.put("offer_price", price);
                }
                ((ObjectNode) user.get("profile").get("super_bet")).putObject(betId).put("id", bet.get("id").asInt())
                        .put("price", status == 0 ? price : 0).put("amount", bet.get("amount").asDouble()).put("status", status);
                publish();
                return true;
            }
        }
        return false;
    }

    private void decline(ObjectNode user, ObjectNode bet) {
        bet.remove("review");
        bet.put("outcome", -4);
        if (!bet.has("bonus_id")) {
            book(user, bet.get("amount").asDouble(), 7, "Bet declined", "Sport");
        }
    }

    private JsonNode superBetAnswer(ObjectNode user, JsonNode params) {
        ObjectNode bet = bet(user, params.path("bet_id").asText());
        if (bet == null || !bet.has("offer_price")) {
            return failed(-2107, "No offer is open for this bet");
        }
        if (params.path("accept").asBoolean()) {
            double price = bet.get("offer_price").asDouble();
            bet.put("k", price).put("possible_win", money(bet.get("amount").asDouble() * price));
            bet.remove("review");
        } else {
            decline(user, bet);
        }
        bet.remove("offer_price");
        ((ObjectNode) user.get("profile").get("super_bet")).putNull(bet.get("id").asText());
        return ok();
    }

    // ---------------------------------------------------------------- video, CMS, horse races

    private JsonNode videoUrl(JsonNode params) {
        String id = params.path("video_id").asText();
        ObjectNode game = videoGame(id);
        if (game != null) {
            String provider = params.has("provider") ? params.get("provider").asText()
                    : game.has("tv_type") ? game.get("tv_type").asText() : "6";
            String kind = data.get("video_providers").path(provider).asText();
            if (kind.equals("lookup")) {
                return new TextNode(http + "/video/lookup/" + id);
            }
            if (kind.equals("adaptive")) {
                return mapper.createObjectNode().put("adaptive", http + "/video/" + id + ".m3u8");
            }
        }
        throw new Refusal(1, 1001, "No stream for video " + id);
    }

    // The game that shows the video of this id, or null.
    private ObjectNode videoGame(String id) {
        for (Place place : events.values()) {
            ObjectNode game = place.game;
            if (id.equals(game.path("video_id").asText()) || id.equals(game.path("video_id2").asText())
                    || id.equals(game.path("video_id4").asText())) {
                return game;
            }
        }
        return null;
    }

    /** Whether a game shows the video of this id (the video look-up answers only those). */
    synchronized boolean hasVideo(String id) {
        return videoGame(id) != null;
    }

    /**
     * The country of a caller's address, from the data's table of address ranges, as the geo
     * look-up answers it; outside the table an empty code and name, which the app takes as no
     * country.
     */
    synchronized String country(InetAddress address) throws IOException {
        BigInteger at = new BigInteger(1, address.getAddress());
        ObjectNode country = mapper.createObjectNode().put("country_code", "").put("country_name", "");
        for (JsonNode range : data.get("geo")) {
            if (at.compareTo(new BigInteger(1, InetAddress.getByName(range.get("from").asText()).getAddress())) >= 0
                    && at.compareTo(new BigInteger(1, InetAddress.getByName(range.get("to").asText()).getAddress())) <= 0) {
                country.put("country_code", range.get("country_code").asText()).put("country_name", range.get("country_name").asText());
            }
        }
        return country.toString();
    }

    synchronized String cmsPage(String slug) {
        for (JsonNode page : data.get("cms")) {
            if (page.get("slug").asText().equals(slug)) {
                return mapper.createObjectNode().set("page", page).toString();
            }
        }
        return null;
    }

    synchronized String raceXml(String gameId) {
        JsonNode race = data.get("races").get(gameId);
        if (race == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<race id=\"" + gameId
                + "\" name=\"" + race.get("name").asText() + "\">\n");
        for (JsonNode horse : race.get("horses")) {
            xml.append("  <horse name=\"").append(horse.get("name").asText()).append("\"><cloth number=\"")
                    .append(horse.get("cloth").asInt()).append("\"/><jockey name=\"").append(horse.get("jockey").asText())
                    .append("\"/></horse>\n");
        }
        return xml.append("</race>\n").toString();
    }

    // ---------------------------------------------------------------- control (tests, start command)

    /** Sets an event's price and pushes it. */
    synchronized boolean setEventPrice(String eventId, double price) {
        Place place = events.get(eventId);
        if (place == null) {
            return false;
        }
        place.event.put("price", price);
        publish();
        return true;
    }

    /** Sets the check that the user's sign-in must pass next (the profile's active_step). */
    synchronized boolean setActiveStep(String userName, String step) {
        ObjectNode user = findUser("username", userName);
        if (user == null) {
            return false;
        }
        ((ObjectNode) user.get("profile")).put("active_step", step);
        publish();
        return true;
    }

    /** Takes an event off its market and pushes it. */
    synchronized boolean removeEvent(String eventId) {
        Place place = events.remove(eventId);
        if (place == null) {
            return false;
        }
        ArrayNode marketEvents = (ArrayNode) place.market.get("event");
        for (int i = 0; i < marketEvents.size(); i++) {
            if (marketEvents.get(i) == place.event) {
                marketEvents.remove(i);
            }
        }
        publish();
        return true;
    }

    /** Blocks or frees a game and pushes it. */
    synchronized boolean setGameBlocked(String gameId, boolean blocked) {
        for (Place place : events.values()) {
            if (place.game.get("id").asText().equals(gameId)) {
                place.game.put("is_blocked", blocked ? 1 : 0);
                publish();
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- payment system

    /**
     * The payment system: get_payment_list lists the methods of its data for the request's
     * paymentType and currency; send_payment_fields books a deposit at once (answering its
     * payment page, which sends the browser on to the return address with status=ok) or files a
     * withdrawal. Signed with hashCode =
     * md5(rcode|uniqueID|sharedKey|command|siteID|currency[|paymentMethod]).
     */
    synchronized String onPayment(String body) {
        ObjectNode reply = mapper.createObjectNode();
        try {
            JsonNode request = mapper.readTree(body);
            String command = request.path("command").asText();
            String signed = request.path("rcode").asText() + "|" + request.path("uniqueID").asText() + "|"
                    + settings.get("partner_shared_key").asText() + "|" + command + "|" + request.path("siteID").asText()
                    + "|" + request.path("currency").asText()
                    + (command.equals("send_payment_fields") ? "|" + request.path("paymentMethod").asText() : "");
            ObjectNode user = findUser("unique_id", request.path("uniqueID").asText());
            if (!md5(signed).equals(request.path("hashCode").asText()) || user == null) {
                return reply.put("status", "error").put("message", "The request is not signed right").toString();
            }
            String type = request.path("paymentType").asText().toLowerCase();
            if (command.equals("get_payment_list")) {
                ArrayNode methods = reply.put("status", "ok").putArray("get_payment_list");
                for (JsonNode method : data.get("payment_methods")) {
                    if (fits(method, type, request.path("currency").asText())) {
                        methods.add(method);
                    }
                }
            } else if (command.equals("send_payment_fields")) {
                if (tokens.get(request.path("passwordHash").asText()) != user) {
                    return reply.put("status", "error").put("message", "Sign in again").toString();
                }
                sendFields(reply, user, request, type);
            } else {
                reply.put("status", "error").put("message", "Unknown command " + command);
            }
        } catch (IOException e) {
            reply.put("status", "error").put("message", "Bad request");
        }
        publish();
        return reply.toString();
    }

    private static boolean fits(JsonNode method, String type, String currency) {
        String methodType = method.get("payment_type").asText();
        boolean inCurrency = false;
        for (JsonNode name : method.get("currencies")) {
            inCurrency = inCurrency || name.asText().equals(currency);
        }
        return inCurrency && (methodType.equals("both") || methodType.equals(type));
    }

    private void sendFields(ObjectNode reply, ObjectNode user, JsonNode request, String type) {
        JsonNode method = null;
        for (JsonNode candidate : data.get("payment_methods")) {
            if (candidate.get("PaymentSystem_id").asText().equals(request.path("paymentMethod").asText())
                    && fits(candidate, type, user.get("profile").get("currency_name").asText())) {
                method = candidate;
            }
        }
        JsonNode form = request.path("formDate");
        double amount = form.path("amount").asDouble();
        if (method == null) {
            reply.put("status", "error").put("message", "No such payment method");
            return;
        }
        for (JsonNode field : method.get("fields")) {
            if (form.path(field.get("key").asText()).asText().isEmpty()) {
                reply.put("status", "error").put("message", "Fill in " + field.get("title").asText());
                return;
            }
        }
        if (amount < method.get("min_amount").asDouble() || amount > method.get("max_amount").asDouble()) {
            reply.put("status", "error").put("message", "The amount must be from " + method.get("min_amount").asText()
                    + " to " + method.get("max_amount").asText());
            return;
        }
        String name = method.get("name").asText();
        if (type.equals("withdraw")) {
            if (amount > balanceOf(user)) {
                reply.put("status", "error").put("message", "Insufficient balance");
                return;
            }
            book(user, -amount, 3, "Withdrawal", "Sport");
            ObjectNode filed = request(user, "withdrawals", 0, name, amount);
            reply.put("status", "finish_status").put("message", "Withdrawal request " + filed.get("id").asLong() + " is filed");
            return;
        }
        String over = depositLimitOver(user, amount);
        if (over != null) {
            reply.put("status", "error").put("message", "Over your " + over + " deposit limit");
            return;
        }
        book(user, amount, 2, "Deposit", "Sport");
        ObjectNode deposit = request(user, "deposits", 2, name, amount);
        ObjectNode page = reply.put("status", "ok").putObject("send_payment_fields").put("method", "get")
                .put("action", http + "/payment/page");
        page.putArray("fields").addObject().put("key", "status").put("value", "ok");
        ((ArrayNode) page.get("fields")).addObject().put("key", "deposit_id").put("value", deposit.get("id").asText());
        ((ArrayNode) page.get("fields")).addObject().put("key", "return_url").put("value", request.path("returnUrl").asText());
    }

    private String depositLimitOver(ObjectNode user, double amount) {
        String[] names = {"max_single_deposit", "max_day_deposit", "max_week_deposit", "max_month_deposit"};
        String[] labels = {"single", "daily", "weekly", "monthly"};
        long[] spans = {0, 86400, 604800, 2592000};
        for (int i = 0; i < names.length; i++) {
            JsonNode limit = user.get("limits").get(names[i]);
            if (limit == null || limit.isNull()) {
                continue;
            }
            double total = amount;
            for (JsonNode deposit : user.get("deposits")) {
                if (i > 0 && deposit.get("status").asInt() == 2 && deposit.get("date").asLong() > now() - spans[i]) {
                    total += deposit.get("amount").asDouble();
                }
            }
            if (total > limit.asDouble()) {
                return labels[i];
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private String token() {
        return new BigInteger(128, random).toString(16);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
