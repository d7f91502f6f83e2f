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

    private static final class Auction {
        String path;
    }

    private static final class Echat {
        String path;
        @SerializedName("first_ticket")
        int firstTicket;
    }

    /** A service centre: its name, its blocks of working hours and its addresses. */
    public static final class ServiceCenter {
        String name;
        List<HoursBlock> hours;
        List<Place> addresses;
    }

    /** Working hours under a title: each line a day (or days) and its hours. */
    public static final class HoursBlock {
        String title;
        Map<String, String> days;
    }

    /**
     * A place on the map: a centre's address (city, address), a point of presence (name, alias,
     * address, hours, phone, region, district) or an outlet (address, phone, region).
     */
    public static final class Place {
        String name;
        String alias;
        String city;
        String address;
        String hours;
        String phone;
        String region;
        String district;
        double latitude;
        double longitude;
    }

    /** The places listed under one name: an area's points of presence, a city's outlets. */
    public static final class PlaceGroup {
        String name;
        List<Place> places;
    }

    private static final class Seed {
        List<User> users;
        Echat echat;
        @SerializedName("free_numbers")
        List<FreeNumber> freeNumbers;
        Auction auction;
        @SerializedName("service_centers")
        List<ServiceCenter> serviceCenters;
        @SerializedName("points_of_presence")
        List<PlaceGroup> pointsOfPresence;
        List<PlaceGroup> outlets;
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
    private final List<ServiceCenter> serviceCenters;
    private final List<PlaceGroup> pointsOfPresence;
    private final List<PlaceGroup> outlets;
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> coverageReports = new ArrayList<Map<String, String>>();

    private CarrierState(Seed seed) {
        for (User user : seed.users) {
            users.put(user.username, user);
        }
        echatPath = seed.echat.path;
        nextTicket = seed.echat.firstTicket;
        freeNumbers = new ArrayList<FreeNumber>(seed.freeNumbers);
        auctionPath = seed.auction.path;
        serviceCenters = seed.serviceCenters;
        pointsOfPresence = seed.pointsOfPresence;
        outlets = seed.outlets;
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

    synchronized List<ServiceCenter> getServiceCenters() {
        return new ArrayList<ServiceCenter>(serviceCenters);
    }

    synchronized List<PlaceGroup> getPointsOfPresence() {
        return new ArrayList<PlaceGroup>(pointsOfPresence);
    }

    synchronized List<PlaceGroup> getOutlets() {
        return new ArrayList<PlaceGroup>(outlets);
    }

    /** Keeps a feedback message the user sent, with its fields. */
    synchronized void addFeedback(User user, Map<String, String> fields) {
        fields.put("username", user.username);
        feedback.add(fields);
    }

    /** The feedback messages received, oldest first. */
    public synchronized List<Map<String, String>> getFeedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    /** Keeps a bad-coverage report, with its fields and who sent it when signed in. */
    synchronized void addCoverageReport(User user, Map<String, String> fields) {
        if (user != null) {
            fields.put("username", user.username);
        }
        coverageReports.add(fields);
    }

    /** The bad-coverage reports received, oldest first. */
    public synchronized List<Map<String, String>> getCoverageReports() {
        return new ArrayList<Map<String, String>>(coverageReports);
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
