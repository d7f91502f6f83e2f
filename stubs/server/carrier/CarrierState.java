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

    /** A prepaid line, an app user's or not, with its credit in US cents. */
    public static final class PrepaidLine {
        String phone;
        int credit;
    }

    /** A scratch card: its number, the US cents it credits, and whether it has been used. */
    public static final class RechargeCard {
        String number;
        int value;
        boolean used;
    }

    /** An e-recharge voucher: its amount in US dollars, its price, validity and days as the app shows them. */
    public static final class Voucher {
        String id;
        String amount;
        String price;
        String validity;
        String name;
        String description;
        String image;
        String day;
    }

    /** The choices the app asks for by type (each a title shown and a value sent), with a note. */
    public static final class ConfigList {
        String note;
        List<Choice> list;
    }

    public static final class Choice {
        String title;
        String value;
    }

    private static final class Recharge {
        List<PrepaidLine> lines;
        List<RechargeCard> cards;
        List<Voucher> vouchers;
        @SerializedName("payment_path")
        String paymentPath;
        Map<String, ConfigList> config;
    }

    /** A booking profile: who registered it, the details it keeps, and the reservation code sent to its phone. */
    public static final class BookingProfile {
        String code;
        String owner;
        String firstname;
        String fathername;
        String lastname;
        String dob;
        String countrycode;
        String countryname;
        String idnumber;
        String msisdn;
        String email;
    }

    /**
     * Number booking: the paid categories and the ID types (each a title shown and the key sent),
     * the booking profiles, and the numbers held, each with the details it was reserved with.
     */
    private static final class Booking {
        List<Choice> categories;
        @SerializedName("id_types")
        List<Choice> idTypes;
        List<BookingProfile> profiles;
        List<Map<String, String>> held;
    }

    private static final class Seed {
        List<User> users;
        Echat echat;
        @SerializedName("free_numbers")
        List<FreeNumber> freeNumbers;
        Auction auction;
        Recharge recharge;
        Booking booking;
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
    private final Map<String, PrepaidLine> prepaidLines = new HashMap<String, PrepaidLine>();
    private final Map<String, RechargeCard> rechargeCards = new HashMap<String, RechargeCard>();
    private final List<Voucher> vouchers;
    private final String paymentPath;
    private final Map<String, ConfigList> configLists;
    private final List<Choice> bookingCategories;
    private final List<Choice> idTypes;
    private final Map<String, BookingProfile> bookingProfiles = new HashMap<String, BookingProfile>();
    private final Map<String, Map<String, String>> heldNumbers = new HashMap<String, Map<String, String>>();
    private final Map<String, Map<String, String>> pendingReservations = new HashMap<String, Map<String, String>>();
    private final Map<String, String> sentCodes = new HashMap<String, String>();

    private CarrierState(Seed seed) {
        for (User user : seed.users) {
            users.put(user.username, user);
        }
        echatPath = seed.echat.path;
        nextTicket = seed.echat.firstTicket;
        freeNumbers = new ArrayList<FreeNumber>(seed.freeNumbers);
        auctionPath = seed.auction.path;
        for (PrepaidLine line : seed.recharge.lines) {
            prepaidLines.put(line.phone, line);
        }
        for (RechargeCard card : seed.recharge.cards) {
            rechargeCards.put(card.number, card);
        }
        vouchers = seed.recharge.vouchers;
        paymentPath = seed.recharge.paymentPath;
        configLists = seed.recharge.config;
        bookingCategories = seed.booking.categories;
        idTypes = seed.booking.idTypes;
        for (BookingProfile profile : seed.booking.profiles) {
            bookingProfiles.put(profile.code, profile);
        }
        for (Map<String, String> held : seed.booking.held) {
            heldNumbers.put(held.get("msisdn"), held);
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

    /** The prepaid line with this number, or null when no prepaid line has it. */
    synchronized PrepaidLine prepaidLine(String phone) {
        return phone == null ? null : prepaidLines.get(phone);
    }

    /** The credit of the prepaid line with this number in US cents, or null when no prepaid line has it. */
    public synchronized Integer credit(String phone) {
        PrepaidLine line = prepaidLine(phone);
        return line == null ? null : line.credit;
    }

    /** The scratch card with this number, or null when there is none. */
    synchronized RechargeCard rechargeCard(String number) {
        return number == null ? null : rechargeCards.get(number);
    }

    /** Adds the card's value to the line's credit and uses the card up. */
    synchronized void recharge(RechargeCard card, PrepaidLine line) {
        card.used = true;
        line.credit += card.value;
    }

    List<Voucher> getVouchers() {
        return vouchers;
    }

    /** The voucher with this id, or null when there is none. */
    Voucher voucher(String id) {
        for (Voucher voucher : vouchers) {
            if (voucher.id.equals(id)) {
                return voucher;
            }
        }
        return null;
    }

    String getPaymentPath() {
        return paymentPath;
    }

    /** The choices of this type, or null when the type names none. */
    ConfigList configList(String type) {
        return type == null ? null : configLists.get(type);
    }

    List<Choice> getBookingCategories() {
        return bookingCategories;
    }

    List<Choice> getIdTypes() {
        return idTypes;
    }

    /** The free numbers of the reservation type whose digits match the pattern's (-1 matches any). */
    synchronized List<String> searchNumbers(String type, int[] pattern) {
        List<String> found = new ArrayList<String>();
        for (FreeNumber number : freeNumbers) {
            boolean matches = number.type.equalsIgnoreCase(type) && number.msisdn.length() >= pattern.length;
            for (int i = 0; matches && i < pattern.length; i++) {
                matches = pattern[i] < 0 || number.msisdn.charAt(i) == (char) ('0' + pattern[i]);
            }
            if (matches) {
                found.add(number.msisdn);
            }
        }
        return found;
    }

    /** Whether the number is free under this reservation type. */
    synchronized boolean isFree(String msisdn, String type) {
        for (FreeNumber number : freeNumbers) {
            if (number.msisdn.equals(msisdn) && number.type.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps a reservation of the number, with its details, until the code sent to the phone comes
     * back; a later one for the same number replaces it.
     */
    synchronized void awaitCode(String msisdn, Map<String, String> details, String phone) {
        details.put("msisdn", msisdn);
        details.put("code", code());
        pendingReservations.put(msisdn, details);
        sentCodes.put(phone, details.get("code"));
    }

    /**
     * Holds the number for the user when the code is the one sent for the user's reservation of
     * it: the number is no longer free. False, and nothing changes, otherwise.
     */
    synchronized boolean confirmReservation(String msisdn, String username, String code) {
        Map<String, String> pending = pendingReservations.get(msisdn);
        if (pending == null || !pending.get("holder").equals(username) || !pending.get("code").equals(code)) {
            return false;
        }
        pendingReservations.remove(msisdn);
        pending.remove("code");
        heldNumbers.put(msisdn, pending);
        freeNumbers.removeIf(number -> number.msisdn.equals(msisdn));
        return true;
    }

    /** The numbers the user holds. */
    synchronized List<String> numbersHeldBy(String username) {
        List<String> numbers = new ArrayList<String>();
        for (Map<String, String> held : heldNumbers.values()) {
            if (held.get("holder").equals(username)) {
                numbers.add(held.get("msisdn"));
            }
        }
        return numbers;
    }

    /** The details a held number was reserved with (holder, id_type, ...), or null when nobody holds it. */
    public synchronized Map<String, String> heldNumber(String msisdn) {
        return heldNumbers.get(msisdn);
    }

    /** The last code the server sent to this phone, or null when it sent none. */
    public synchronized String codeSentTo(String phone) {
        return sentCodes.get(phone);
    }

    /** The booking profile with this reservation code, or null. */
    synchronized BookingProfile bookingProfile(String code) {
        return code == null ? null : bookingProfiles.get(code);
    }

    /** The booking profile of this phone, or null. */
    synchronized BookingProfile bookingProfileOf(String msisdn) {
        for (BookingProfile profile : bookingProfiles.values()) {
            if (profile.msisdn.equals(msisdn)) {
                return profile;
            }
        }
        return null;
    }

    /** Keeps the profile under a new reservation code and sends that code to its phone. */
    synchronized void register(BookingProfile profile) {
        profile.code = code();
        bookingProfiles.put(profile.code, profile);
        sendCode(profile);
    }

    synchronized void updateBookingProfile(BookingProfile profile, String idNumber, String email) {
        profile.idnumber = idNumber;
        profile.email = email;
    }

    /** Sends the profile's reservation code to its phone. */
    synchronized void sendCode(BookingProfile profile) {
        sentCodes.put(profile.msisdn, profile.code);
    }

    /** A code of six digits, as sent by SMS. */
    private String code() {
        return String.format("%06d", random.nextInt(1000000));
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
