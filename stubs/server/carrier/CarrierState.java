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
        /** The ids of the services the line subscribes to. */
        List<String> services = new ArrayList<String>();
        /** True while the line is suspended. */
        boolean suspended;
        /** True once the line gave to the donation campaign. */
        transient boolean donated;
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

    /** A service a line may subscribe to: its texts, and how it is managed once on (or null). */
    public static final class Service {
        String id;
        String title;
        String price;
        String details;
        String terms;
        /** A service with a fee is subscribed to only once the user confirms it. */
        boolean fee;
        @SerializedName("manage_type")
        String manageType;
    }

    /** The donation campaign: the days it still runs. */
    private static final class Donation {
        @SerializedName("days_left")
        int daysLeft;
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
        List<Service> services;
        Donation donation;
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
    private final List<Service> services;
    private final int donationDaysLeft;

    private CarrierState(Seed seed) {
        for (User user : seed.users) {
            users.put(user.username, user);
        }
        echatPath = seed.echat.path;
        nextTicket = seed.echat.firstTicket;
        freeNumbers = new ArrayList<FreeNumber>(seed.freeNumbers);
        auctionPath = seed.auction.path;
        services = seed.services;
        donationDaysLeft = seed.donation.daysLeft;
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

    /** The services a line may have, in the order they are listed. */
    List<Service> services() {
        return services;
    }

    synchronized boolean subscribes(User user, Service service) {
        return user.services.contains(service.id);
    }

    /**
     * Subscribes the line to the service, or ends its subscription; the refusal to show, or null
     * when it is done. A suspended line changes none.
     */
    synchronized String setSubscribed(User user, String serviceId, boolean on) {
        Service service = null;
        for (Service s : services) {
            if (s.id.equals(serviceId)) {
                service = s;
            }
        }
        if (service == null) {
            return "This service is not available for your line.";
        } else if (user.suspended) {
            return "Your line is suspended. Reconnect it first.";
        } else if (on == user.services.contains(serviceId)) {
            return on ? "You already have " + service.title + "." : "You do not have " + service.title + ".";
        }
        if (on) {
            user.services.add(serviceId);
        } else {
            user.services.remove(serviceId);
        }
        return null;
    }

    /** Suspends the line or reconnects it; the refusal to show, or null when it is done. */
    synchronized String setSuspended(User user, boolean suspended) {
        if (user.suspended == suspended) {
            return suspended ? "Your line is already suspended." : "Your line is not suspended.";
        }
        user.suspended = suspended;
        return null;
    }

    /** How many of the free numbers are special ones (of a type other than Regular). */
    synchronized int specialNumbers() {
        int count = 0;
        for (FreeNumber number : freeNumbers) {
            if (!number.type.equals("Regular")) {
                count++;
            }
        }
        return count;
    }

    int getDonationDaysLeft() {
        return donationDaysLeft;
    }

    /** Records the line's donation; false when the campaign is over or the line gave already. */
    synchronized boolean donate(User user) {
        if (donationDaysLeft <= 0 || user.donated) {
            return false;
        }
        user.donated = true;
        return true;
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
