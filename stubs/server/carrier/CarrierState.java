/*
 * Part of the stand-in for the operator's server (see CarrierServer): its in-memory state, seeded
 * from carrier/seed.json on the class path. Every endpoint reads and changes it through these
 * methods, one request at a time.
 */
package carrier;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public final class CarrierState {

    /** A subscriber with an account, as the seed lists it. */
    public static final class User {
        String username;
        String password;
        String firstname;
        String lastname;
        String phone;
        String email;
        String tariff;
        @SerializedName("tariff_type")
        String tariffType;
        String pincode;
        boolean showcard;
        @SerializedName("show_card")
        boolean showCccl;
        /** The push token the app sent with its last sign-in. */
        transient String pushToken;
        /** The line's card, or null when it has none. */
        Card card;
        /** The line's student plan, or null when it has none. */
        @SerializedName("student_plan")
        StudentPlan studentPlan;
        /** The token of the line's student plan requests, made on the first status asked. */
        transient String studentPlanToken;
        /** How many free SMS the line has left. */
        transient int freeSms;
        /** The free SMS the line sent, oldest first, as its history lists them. */
        transient List<Sms> messages = new ArrayList<Sms>();
    }

    /** A card: its state ("active", "pending", ...), category, balance, use per month and payments. */
    public static final class Card {
        String status;
        String category;
        String amount;
        String data;
        List<Month> history;
        List<Payment> transactions;
    }

    /** The data a card earned in a month. */
    public static final class Month {
        String month;
        String data;
    }

    /** A payment with a card and the data it earned. */
    public static final class Payment {
        String title;
        String mbs;
        String date;
        String amount;
    }

    /** A student plan: its profile code, its state ("active", "pending", ...) and what to tell the user. */
    public static final class StudentPlan {
        String profile;
        String status;
        String message;
    }

    /** A number no line holds, free to be reserved, with its reservation type. */
    public static final class FreeNumber {
        String msisdn;
        String type;
    }

    /** A free SMS: its id, text, when it was sent, to which number, and from where (app, web). */
    public static final class Sms {
        String id;
        String text;
        String date;
        String time;
        String phone;
        String source;
    }

    /** A line's free SMS, as the seed lists them under the user's name. */
    private static final class SmsLine {
        @SerializedName("free_sms")
        int freeSms;
        List<Sms> messages;
    }

    /** The most characters a free SMS may hold, in Latin script and in Arabic script. */
    private static final class SmsLimits {
        int latin;
        int arabic;
    }

    /**
     * A news item: its pictures and link (paths on this server), texts and page (webview: a page
     * shown instead of text), and its source button (button_enabled "1", of type "sms": content
     * sent to phone_number, or "web": the link).
     */
    public static final class News {
        @SerializedName("newsid")
        String id;
        String image;
        @SerializedName("detailimage")
        String detailImage;
        String title;
        String text;
        String description;
        String webview = "";
        String link;
        @SerializedName("bannerimage")
        String bannerImage;
        @SerializedName("showbanner")
        boolean showBanner;
        @SerializedName("button_enabled")
        String buttonEnabled = "0";
        @SerializedName("action_title")
        String actionTitle = "";
        String type = "";
        @SerializedName("phone_number")
        String phoneNumber = "";
        String content = "";
    }

    private static final class Auction {
        String path;
    }

    private static final class Echat {
        String path;
        @SerializedName("first_ticket")
        int firstTicket;
    }

    private static final class Seed {
        List<User> users;
        Echat echat;
        @SerializedName("free_numbers")
        List<FreeNumber> freeNumbers;
        Auction auction;
        @SerializedName("sms_limits")
        SmsLimits smsLimits;
        @SerializedName("sms_lines")
        Map<String, SmsLine> smsLines;
        List<News> news;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, String> keyPairs = new HashMap<String, String>();
    private final Map<String, String> keyLines = new HashMap<String, String>();
    private final String echatPath;
    private int nextTicket;
    private final List<FreeNumber> freeNumbers;
    private final String auctionPath;
    private final SmsLimits smsLimits;
    private final List<News> news;
    private int lastSmsId;

    private CarrierState(Seed seed) {
        for (User user : seed.users) {
            users.put(user.username, user);
        }
        echatPath = seed.echat.path;
        nextTicket = seed.echat.firstTicket;
        freeNumbers = new ArrayList<FreeNumber>(seed.freeNumbers);
        auctionPath = seed.auction.path;
        smsLimits = seed.smsLimits;
        news = seed.news;
        for (Map.Entry<String, SmsLine> line : seed.smsLines.entrySet()) {
            User user = users.get(line.getKey());
            user.freeSms = line.getValue().freeSms;
            user.messages.addAll(line.getValue().messages);
            for (Sms sms : user.messages) {
                lastSmsId = Math.max(lastSmsId, Integer.parseInt(sms.id));
            }
        }
    }

    /** A new state, as the seed file on the class path describes it. */
    public static CarrierState fromSeed() throws IOException {
        InputStream in = CarrierState.class.getResourceAsStream("/carrier/seed.json");
        if (in == null) {
            throw new IOException("carrier/seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new CarrierState(new Gson().fromJson(reader, Seed.class));
        }
    }

    /** The user whose user name and password these are, or null. */
    synchronized User signIn(String username, String password) {
        User user = users.get(username);
        if (user == null || !user.password.equals(password)) {
            return null;
        }
        return user;
    }

    /** The user whose phone number this is, or null. */
    synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Opens a session for the user and gives its token. */
    synchronized String openSession(User user) {
        String token = token(16);
        sessions.put(token, user);
        return token;
    }

    /** The user of an open session, or null when the token names none. */
    synchronized User sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The user name of an open session, or null when the token names none. */
    public synchronized String sessionOwner(String token) {
        User user = sessionUser(token);
        return user == null ? null : user.username;
    }

    synchronized void setPushToken(User user, String token) {
        user.pushToken = token;
    }

    /** Keeps a key pair handed out to the app, until the line it was checked on registers. */
    synchronized void keepKeys(String publicKey, String privateKey) {
        keyPairs.put(publicKey, privateKey);
    }

    /** Ties a key pair handed out earlier to the line it was checked on; false for an unknown key. */
    synchronized boolean bindKey(String publicKey, String phone) {
        if (publicKey == null || !keyPairs.containsKey(publicKey)) {
            return false;
        }
        keyLines.put(publicKey, phone);
        return true;
    }

    String getEchatPath() {
        return echatPath;
    }

    /** The number of a new e-chat ticket. */
    synchronized int openChatTicket() {
        return nextTicket++;
    }

    /**
     * The free numbers that match a line: the same subscriber number (the digits after the
     * two-digit prefix) under another prefix.
     */
    synchronized List<FreeNumber> matchingNumbers(String line) {
        List<FreeNumber> matches = new ArrayList<FreeNumber>();
        for (FreeNumber number : freeNumbers) {
            if (number.msisdn.length() == line.length() && number.msisdn.substring(2).equals(line.substring(2))
                    && !number.msisdn.startsWith(line.substring(0, 2))) {
                matches.add(number);
            }
        }
        return matches;
    }

    /** The token of the user's student plan requests; made once, then kept. */
    synchronized String studentPlanToken(User user) {
        if (user.studentPlanToken == null) {
            user.studentPlanToken = token(8);
        }
        return user.studentPlanToken;
    }

    String getAuctionPath() {
        return auctionPath;
    }

    int getLatinSmsLimit() {
        return smsLimits.latin;
    }

    int getArabicSmsLimit() {
        return smsLimits.arabic;
    }

    /**
     * Sends a free SMS to each number, one of the line's free SMS each, and keeps them in the
     * line's history; false, sending none, when the line has too few left.
     */
    synchronized boolean sendSms(User user, String[] phones, String text, String source) {
        if (user.freeSms < phones.length) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now();
        for (String phone : phones) {
            Sms sms = new Sms();
            sms.id = String.valueOf(++lastSmsId);
            sms.text = text;
            sms.date = now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            sms.time = now.format(DateTimeFormatter.ofPattern("HH:mm"));
            sms.phone = phone;
            sms.source = source;
            user.messages.add(sms);
        }
        user.freeSms -= phones.length;
        return true;
    }

    /** The line's history, oldest first. */
    synchronized List<Sms> messages(User user) {
        return new ArrayList<Sms>(user.messages);
    }

    /** Drops a message from the line's history; false when the line has none with this id. */
    synchronized boolean hideMessage(User user, String id) {
        return user.messages.removeIf(sms -> sms.id.equals(id));
    }

    /** The news items, newest first. */
    List<News> news() {
        return news;
    }

    /** The news item with this id, or null. */
    News newsItem(String id) {
        for (News item : news) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    private String token(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
