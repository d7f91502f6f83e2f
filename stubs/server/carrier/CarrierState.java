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
import java.util.Arrays;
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
        /** The student details the line last applied for the student plan with, or null. */
        transient StudentApplication studentApplication;
        /** The details the line last registered for an eSIM with (the form's body), or null. */
        transient Map<String, String> esimForm;
        /** The line's eSIM registration waiting for its PIN, or null. */
        transient ESimRegistration esimRegistration;
        /** The eSIM profile the line was given, or null while it is on a physical SIM. */
        ESimProfile esim;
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

    /** A profile of the student plan, as the plan's settings offer it: its price and its quotas. */
    public static final class StudentPlanProfile {
        String category;
        String code;
        String name;
        String description;
        String fee;
        String feeDescription;
        String payAsYouGo;
        List<Quota> quota;
    }

    /** What a student plan profile gives, such as "Data": "10 GB". */
    public static final class Quota {
        String title;
        String value;
    }

    /** A university whose students may apply for the student plan, with its branches. */
    public static final class University {
        String id;
        String name;
        List<Branch> branches;
    }

    public static final class Branch {
        String id;
        String name;
    }

    /** The student details of an application for the student plan, under the form's names. */
    public static final class StudentApplication {
        String studentName;
        String dateOfBirth;
        String universityBranchID;
        String address;
        String dateOfGraduation;
        String major;
        String email;
    }

    /**
     * The eSIM offer: its price in US cents, the offer's text (%s is the line's number), the
     * questions and answers of its more-info list, the regions with their districts and the ID
     * categories with their types that its form offers, and the SM-DP+ host its profiles are
     * downloaded from.
     */
    public static final class ESimOffer {
        int price;
        String body;
        @SerializedName("more_info")
        List<Map<String, String>> moreInfo;
        List<Region> regions;
        @SerializedName("id_categories")
        List<IdCategory> idCategories;
        String smdp;
    }

    public static final class Region {
        String code;
        String name;
        List<Map<String, String>> districts;
    }

    /** An origin of ID documents ("Lebanese", ...) and its types; a type's validation names the fields it needs. */
    public static final class IdCategory {
        String name;
        List<Map<String, String>> types;
    }

    /** A registration for an eSIM: the token its requests carry and the PIN sent to the line by SMS. */
    public static final class ESimRegistration {
        String token;
        String pin;
    }

    /** An eSIM profile: the activation code its QR code holds, its ICCID and its PIN and PUK codes. */
    public static final class ESimProfile {
        String activationCode;
        String iccid;
        String pin1;
        String pin2;
        String puk1;
        String puk2;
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

    private static final class Seed {
        List<User> users;
        Echat echat;
        @SerializedName("free_numbers")
        List<FreeNumber> freeNumbers;
        Auction auction;
        Recharge recharge;
        @SerializedName("student_plan_profiles")
        List<StudentPlanProfile> studentPlanProfiles;
        List<University> universities;
        ESimOffer esim;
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
    private final List<StudentPlanProfile> studentPlanProfiles;
    private final List<University> universities;
    private final ESimOffer esimOffer;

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
        studentPlanProfiles = seed.studentPlanProfiles;
        universities = seed.universities;
        esimOffer = seed.esim;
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

    /** Whether the line's tariff is one the student plan is for: a prepaid one. */
    static boolean studentPlanTariff(User user) {
        return Arrays.asList("prepaid", "sss", "predata").contains(user.tariff);
    }

    /** The user whose student plan requests carry this token, or null. */
    synchronized User studentPlanUser(String token) {
        for (User user : users.values()) {
            if (user.studentPlanToken != null && user.studentPlanToken.equals(token)) {
                return user;
            }
        }
        return null;
    }

    List<StudentPlanProfile> getStudentPlanProfiles() {
        return studentPlanProfiles;
    }

    /** The student plan's profile with this code, or null. */
    StudentPlanProfile studentPlanProfile(String code) {
        for (StudentPlanProfile profile : studentPlanProfiles) {
            if (profile.code.equals(code)) {
                return profile;
            }
        }
        return null;
    }

    List<University> getUniversities() {
        return universities;
    }

    /** The university branch with this id, or null. */
    Branch universityBranch(String id) {
        for (University university : universities) {
            for (Branch branch : university.branches) {
                if (branch.id.equals(id)) {
                    return branch;
                }
            }
        }
        return null;
    }

    /** Keeps the user's student details; a line without a plan gets one, on the first profile, active. */
    synchronized void applyForStudentPlan(User user, StudentApplication application) {
        user.studentApplication = application;
        if (user.studentPlan == null) {
            user.studentPlan = new StudentPlan();
            user.studentPlan.profile = studentPlanProfiles.get(0).code;
            user.studentPlan.status = "active";
            user.studentPlan.message = "Your student plan is active.";
        }
    }

    /** Puts the user's student plan on the profile with this code. */
    synchronized void switchStudentPlan(User user, String code) {
        user.studentPlan.profile = code;
    }

    ESimOffer getESimOffer() {
        return esimOffer;
    }

    /** Why the line may not have an eSIM, or null when it may: a prepaid line needs the price in credit. */
    synchronized String esimRefusal(User user) {
        PrepaidLine line = prepaidLine(user.phone);
        if (line != null && line.credit < esimOffer.price) {
            return "Your credit is not enough for the eSIM (" + esimOffer.price / 100 + " USD). Please recharge first.";
        }
        return null;
    }

    /** Keeps the form's details and opens a registration with a new token and PIN, in place of any earlier one. */
    synchronized ESimRegistration registerESim(User user, Map<String, String> form) {
        user.esimForm = form;
        user.esimRegistration = new ESimRegistration();
        user.esimRegistration.token = token(8);
        user.esimRegistration.pin = String.format("%04d", random.nextInt(10000));
        return user.esimRegistration;
    }

    /** The user whose eSIM registration carries this token, or null. */
    synchronized User esimUser(String token) {
        for (User user : users.values()) {
            if (user.esimRegistration != null && user.esimRegistration.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** Sends the registration's PIN again under a new token, the old one no longer valid. */
    synchronized String resendESimPin(User user) {
        user.esimRegistration.token = token(8);
        return user.esimRegistration.token;
    }

    /** Gives the registered line its eSIM profile and takes the price from a prepaid line's credit. */
    synchronized ESimProfile activateESim(User user) {
        ESimProfile profile = new ESimProfile();
        profile.activationCode = "LPA:1$" + esimOffer.smdp + "$" + token(10).toUpperCase();
        profile.iccid = "89961" + digits(14);
        profile.pin1 = digits(4);
        profile.pin2 = digits(4);
        profile.puk1 = digits(8);
        profile.puk2 = digits(8);
        user.esim = profile;
        user.esimRegistration = null;
        PrepaidLine line = prepaidLine(user.phone);
        if (line != null) {
            line.credit -= esimOffer.price;
        }
        return profile;
    }

    /** The PIN of the eSIM registration of the line with this number (what its SMS says), or null. */
    public synchronized String esimPin(String phone) {
        User user = userByPhone(phone);
        return user == null || user.esimRegistration == null ? null : user.esimRegistration.pin;
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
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
