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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
        /** The ids of the services the line subscribes to. */
        List<String> services = new ArrayList<String>();
        /** True while the line is suspended. */
        boolean suspended;
        /** True once the line gave to the donation campaign. */
        transient boolean donated;
        /** How many free SMS the line has left. */
        transient int freeSms;
        /** The free SMS the line sent, oldest first, as its history lists them. */
        transient List<Sms> messages = new ArrayList<Sms>();
        /** The details the line last registered for an eSIM with (the form's body), or null. */
        transient Map<String, String> esimForm;
        /** The line's eSIM registration waiting for its PIN, or null. */
        transient ESimRegistration esimRegistration;
        /** The eSIM profile the line was given, or null while it is on a physical SIM. */
        ESimProfile esim;
        /** The lines of the account, the signed-in one first. */
        List<Line> lines;
        /** The contract a postpaid account's bills are paid under, or null for a prepaid one. */
        String contract;
        /** The account's invoices, oldest first. */
        List<Invoice> invoices;
        /** The receipts of the account's payments, oldest first. */
        List<Receipt> receipts;
        /** The candles the line lit, each the US cents it gave. */
        transient List<Integer> candles = new ArrayList<Integer>();
        /** The card rewards the line chose, oldest first. */
        transient List<String> cardRewards = new ArrayList<String>();
    }

    /** A card: its state ("active", "pending", ...), category, balance, use per month and payments. */
    public static final class Card {
        String status;
        String category;
        String amount;
        String data;
        List<Month> history;
        List<Payment> transactions;
        /** The details of the application (the app's BodyDTO) as last sent, or null before its first step. */
        JsonObject body;
        /** The application's images (scan1, scan2, camera), Base64 JPEG, by media id. */
        Map<String, String> media = new HashMap<String, String>();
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

    /**
     * A line: its number, the payment its balance offers ("bill", "advance" or "none"), its PUK
     * and its balance groups.
     */
    public static final class Line {
        String number;
        String payment;
        String puk;
        List<Group> groups;
    }

    /** A group of a line's balances, with its title and validity. */
    public static final class Group {
        String title;
        String valid;
        List<Bundle> bundles;
    }

    /**
     * One balance: what is left (in its unit) and, for an allowance, its total and the day it
     * ends. A "friend" bundle holds the line's preferred numbers, in as many slots as it has.
     */
    public static final class Bundle {
        String type;
        String name;
        String unit;
        double left;
        Double total;
        String valid;
        int slots;
        List<String> numbers;
    }

    /** An invoice: its charges, in USD; VAT is on what is not exempt. */
    public static final class Invoice {
        String number;
        String date;
        double fixed;
        double usage;
        double other;
        double exempt;
        boolean paid;

        double beforeVat() {
            return fixed + usage + other;
        }

        double vat() {
            return Math.round((beforeVat() - exempt) * VAT_RATE * 100) / 100.0;
        }

        double amount() {
            return Math.round((beforeVat() + vat()) * 100) / 100.0;
        }
    }

    /** The receipt of a payment, in USD, with the invoice it paid (none for an advance). */
    public static final class Receipt {
        String number;
        String date;
        String title;
        String invoice;
        double amount;
    }

    /** A payment the app asked for, waiting on the payment page. */
    static final class PaymentRequest {
        final User user;
        final String invoice;
        final int amount;
        final String currency;

        PaymentRequest(User user, String invoice, int amount, String currency) {
            this.user = user;
            this.invoice = invoice;
            this.amount = amount;
            this.currency = currency;
        }
    }

    /** The VAT rate of the invoices. */
    static final double VAT_RATE = 0.11;

    /** A number no line holds, free to be reserved, with its reservation type. */
    public static final class FreeNumber {
        String msisdn;
        String type;
    }

    /** A line of the operator's that has no account yet, as the seed lists it. */
    public static final class FreeLine {
        String phone;
        String tariff;
        @SerializedName("tariff_type")
        String tariffType;
        String pincode;
    }

    /** The texts the app is shared with, to Facebook and to Twitter. */
    public static final class Share {
        String facebooktitle;
        String facebooktext;
        String facebookdescription;
        String facebooklink;
        String facebookimage;
        String twittertext;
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

    /**
     * The card's rewards screen: its texts, and the monthly rewards and the gifts offered (each a
     * title shown and a value sent).
     */
    public static final class CardRewards {
        String header1;
        String header2;
        String extratext;
        String monthtag;
        String monthtagextra;
        String rewardtag;
        String rewardtagextra;
        String button;
        List<Choice> months;
        List<Choice> rewards;
    }

    /** A Don't Drive entry: the "main" text with its video, or a partner with its app and page. */
    public static final class DontDrive {
        int id;
        String key;
        String title;
        String body;
        @SerializedName("android_schema")
        String androidSchema;
        @SerializedName("ios_schema")
        String iosSchema;
        @SerializedName("web_url")
        String webUrl;
    }

    /** The status page of a line (a path on this server) and the button that opens it. */
    public static final class MyStatus {
        String path;
        String title;
        @SerializedName("button_text")
        String buttonText;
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
        List<FreeLine> lines;
        /** What is shared, by the type the app asks for ("app"). */
        Map<String, Share> share;
        List<Service> services;
        Donation donation;
        @SerializedName("service_centers")
        List<ServiceCenter> serviceCenters;
        @SerializedName("points_of_presence")
        List<PlaceGroup> pointsOfPresence;
        List<PlaceGroup> outlets;
        Booking booking;
        @SerializedName("sms_limits")
        SmsLimits smsLimits;
        @SerializedName("sms_lines")
        Map<String, SmsLine> smsLines;
        List<News> news;
        ESimOffer esim;
        @SerializedName("payment_page")
        String paymentPage;
        @SerializedName("lbp_rate")
        double lbpRate;
        /** What the card application form offers to choose from, as the app's ApplyFormDTO reads it. */
        @SerializedName("card_form")
        JsonObject cardForm;
        /** The children's centre candle campaign: the days it still runs. */
        Donation candle;
        @SerializedName("credit_card")
        CardRewards creditCard;
        @SerializedName("dont_drive")
        List<DontDrive> dontDrive;
        @SerializedName("my_status")
        MyStatus myStatus;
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
    private final Map<String, FreeLine> lines = new HashMap<String, FreeLine>();
    private final Map<String, Share> shares;
    /** The operator's network: the line a device at an address is on. */
    private final Map<String, String> lineByAddress = new HashMap<String, String>();
    /** Sign-ups waiting for the code texted to their line, by phone number. */
    private final Map<String, User> signUps = new HashMap<String, User>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, List<String>> texts = new HashMap<String, List<String>>();
    /** The devices' push tokens, and whether each wants pushes. */
    private final Map<String, Boolean> pushTokens = new HashMap<String, Boolean>();
    private final List<Service> services;
    private final int donationDaysLeft;
    private final List<ServiceCenter> serviceCenters;
    private final List<PlaceGroup> pointsOfPresence;
    private final List<PlaceGroup> outlets;
    private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> coverageReports = new ArrayList<Map<String, String>>();
    private final List<Choice> bookingCategories;
    private final List<Choice> idTypes;
    private final Map<String, BookingProfile> bookingProfiles = new HashMap<String, BookingProfile>();
    private final Map<String, Map<String, String>> heldNumbers = new HashMap<String, Map<String, String>>();
    private final Map<String, Map<String, String>> pendingReservations = new HashMap<String, Map<String, String>>();
    private final Map<String, String> sentCodes = new HashMap<String, String>();
    private final SmsLimits smsLimits;
    private final List<News> news;
    private int lastSmsId;
    private final ESimOffer esimOffer;
    private final String paymentPage;
    private final double lbpRate;
    private final Map<String, PaymentRequest> paymentRequests = new HashMap<String, PaymentRequest>();
    /** The user signed in on the device of each push token, when it was last registered. */
    private final Map<String, User> pushOwners = new HashMap<String, User>();
    /** The crash reports the app sent, oldest first, each by its fields. */
    private final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
    private final JsonObject cardForm;
    private final int candleDaysLeft;
    private final CardRewards cardRewards;
    private final List<DontDrive> dontDrive;
    private final MyStatus myStatus;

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
        for (FreeLine line : seed.lines) {
            lines.put(line.phone, line);
        }
        shares = seed.share;
        services = seed.services;
        donationDaysLeft = seed.donation.daysLeft;
        serviceCenters = seed.serviceCenters;
        pointsOfPresence = seed.pointsOfPresence;
        outlets = seed.outlets;
        bookingCategories = seed.booking.categories;
        idTypes = seed.booking.idTypes;
        for (BookingProfile profile : seed.booking.profiles) {
            bookingProfiles.put(profile.code, profile);
        }
        for (Map<String, String> held : seed.booking.held) {
            heldNumbers.put(held.get("msisdn"), held);
        }

        smsLimits = seed.smsLimits;
        news = seed.news;
        cardForm = seed.cardForm;
        for (Map.Entry<String, SmsLine> line : seed.smsLines.entrySet()) {
            User user = users.get(line.getKey());
            user.freeSms = line.getValue().freeSms;
            user.messages.addAll(line.getValue().messages);
            for (Sms sms : user.messages) {
                lastSmsId = Math.max(lastSmsId, Integer.parseInt(sms.id));
            }
        }
        esimOffer = seed.esim;
        paymentPage = seed.paymentPage;
        lbpRate = seed.lbpRate;
        candleDaysLeft = seed.candle.daysLeft;
        cardRewards = seed.creditCard;
        dontDrive = seed.dontDrive;
        myStatus = seed.myStatus;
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

    /** The user's line with this number, the first one when it is empty or null; null when the user has none such. */
    synchronized Line line(User user, String number) {
        if (user.lines == null || user.lines.isEmpty()) {
            return null;
        }
        if (number == null || number.isEmpty()) {
            return user.lines.get(0);
        }
        for (Line line : user.lines) {
            if (line.number.equals(number)) {
                return line;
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

    /**
     * Sets a preferred number of the line: replaces the old one with it, or, without an old one,
     * puts it in a free slot. Gives why it could not, or null when it is set.
     */
    synchronized String setPreferredNumber(Line line, String old, String number) {
        Bundle friends = null;
        for (Group group : line.groups) {
            for (Bundle bundle : group.bundles) {
                if (bundle.type.equals("friend")) {
                    friends = bundle;
                }
            }
        }
        if (friends == null) {
            return "This line has no preferred numbers.";
        }
        if (!number.matches("\\d{8}") || number.equals(line.number)) {
            return "Please enter a valid 8-digit number other than your own.";
        }
        if (friends.numbers.contains(number)) {
            return number + " is already one of your preferred numbers.";
        }
        if (old == null) {
            if (friends.numbers.size() >= friends.slots) {
                return "All your preferred numbers are set; change one of them instead.";
            }
            friends.numbers.add(number);
            return null;
        }
        int index = friends.numbers.indexOf(old);
        if (index < 0) {
            return old + " is not one of your preferred numbers.";
        }
        friends.numbers.set(index, number);
        return null;
    }

    /** The user's invoices not paid yet, oldest first. */
    synchronized List<Invoice> unpaidInvoices(User user) {
        List<Invoice> unpaid = new ArrayList<Invoice>();
        if (user.invoices != null) {
            for (Invoice invoice : user.invoices) {
                if (!invoice.paid) {
                    unpaid.add(invoice);
                }
            }
        }
        return unpaid;
    }

    /** Keeps a payment the user asked for, of an invoice or in advance (invoice null), and gives its reference. */
    synchronized String openPayment(User user, String invoice, int amount, String currency) {
        String reference = token(8);
        paymentRequests.put(reference, new PaymentRequest(user, invoice, amount, currency));
        return reference;
    }

    /** The invoice with this number, whoever's it is, or null. */
    synchronized Invoice invoice(String number) {
        for (User user : users.values()) {
            for (Invoice invoice : user.invoices == null ? new ArrayList<Invoice>() : user.invoices) {
                if (invoice.number.equals(number)) {
                    return invoice;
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

    /** The operator's network puts the device at this address on this line (it names it to the server). */
    public synchronized void attachLine(String address, String line) {
        lineByAddress.put(address, line);
    }

    /** The line of the device at this address, or null when the network names none. */
    synchronized String lineAt(String address) {
        return lineByAddress.get(address);
    }

    /** The operator's line with this number when it has no account yet, or null. */
    synchronized FreeLine freeLine(String phone) {
        return userByPhone(phone) == null ? lines.get(phone) : null;
    }

    synchronized boolean usernameTaken(String username) {
        return users.containsKey(username);
    }

    /** True when keys.php handed out this key pair and login_status.php then tied it to this line. */
    synchronized boolean keysOfLine(String publicKey, String privateKey, String phone) {
        return publicKey != null && privateKey != null && privateKey.equals(keyPairs.get(publicKey))
                && phone.equals(keyLines.get(publicKey));
    }

    /** Opens the user's account on the line. */
    synchronized void addUser(User user) {
        users.put(user.username, user);
        lines.remove(user.phone);
    }

    /** Keeps a sign-up until its line gives the code texted to it. */
    synchronized void holdSignUp(User user) {
        signUps.put(user.phone, user);
    }

    /** The sign-up waiting on the line, taken off the waiting list, when the code is its line's; else null. */
    synchronized User takeSignUp(String phone, String code) {
        return useCode("signup:" + phone, code) ? signUps.remove(phone) : null;
    }

    /** A new six-digit code for what the key names, replacing the one before. */
    synchronized String newCode(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        return code;
    }

    /** True, once, when the code is the last one made for the key. */
    synchronized boolean useCode(String key, String code) {
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** Sends a text message to the phone. */
    synchronized void text(String phone, String message) {
        texts.computeIfAbsent(phone, p -> new ArrayList<String>()).add(message);
    }

    /** The text messages sent to the phone, oldest first. */
    public synchronized List<String> textsTo(String phone) {
        return new ArrayList<String>(texts.getOrDefault(phone, new ArrayList<String>()));
    }

    synchronized void setPassword(User user, String password) {
        user.password = password;
    }

    /** Gives the user the new user name; false when another user has it. */
    synchronized boolean rename(User user, String username) {
        if (users.containsKey(username)) {
            return false;
        }
        users.remove(user.username);
        user.username = username;
        users.put(username, user);
        return true;
    }

    synchronized void editProfile(User user, String firstname, String lastname, String email) {
        user.firstname = firstname;
        user.lastname = lastname;
        user.email = email;
    }

    /** Ends the session. */
    synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /**
     * Keeps the device's push token (in place of its old one), whether it wants pushes and the
     * user signed in on it (null for nobody).
     */
    synchronized void setPush(String token, String oldToken, boolean active, User owner) {
        if (oldToken != null) {
            pushTokens.remove(oldToken);
            pushOwners.remove(oldToken);
        }
        pushTokens.put(token, active);
        pushOwners.put(token, owner);
    }

    /** Whether the device with this push token wants pushes, or null for a token never sent. */
    public synchronized Boolean pushActive(String token) {
        return pushTokens.get(token);
    }

    /** The texts to share for the type, or null when there is nothing of that type. */
    synchronized Share share(String type) {
        return type == null ? null : shares.get(type);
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

    /** The receipt with this number, whoever's it is, or null. */
    synchronized Receipt receipt(String number) {
        for (User user : users.values()) {
            for (Receipt receipt : user.receipts == null ? new ArrayList<Receipt>() : user.receipts) {
                if (receipt.number.equals(number)) {
                    return receipt;
                }
            }
        }
        return null;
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

    String getPaymentPage() {
        return paymentPage;
    }

    /** The LBP an amount in USD comes to, as the app shows it: whole pounds with commas. */
    String toLbp(double usd) {
        return String.format(Locale.ROOT, "%,d", Math.round(usd * lbpRate));
    }

    /** The user name signed in on the device of this push token, or null for nobody. */
    public synchronized String pushOwner(String token) {
        User owner = pushOwners.get(token);
        return owner == null ? null : owner.username;
    }

    synchronized void addCrashReport(Map<String, String> report) {
        crashReports.add(report);
    }

    /** The crash reports the app sent, oldest first. */
    public synchronized List<Map<String, String>> crashReports() {
        return new ArrayList<Map<String, String>>(crashReports);
    }

    /** What the card application form offers: ID types and categories, countries, governorates and their districts, cities, branches. */
    JsonObject cardChoices() {
        return cardForm.deepCopy();
    }

    /**
     * Starts the line's card application, or goes on with the one in progress: a line without a card,
     * or whose card is eligible or was rejected, may apply; false for any other card.
     */
    synchronized boolean applyForCard(User user) {
        Card card = user.card == null ? new Card() : user.card;
        if (card.status != null && !Arrays.asList("eligible", "in-progress", "rejected").contains(card.status)) {
            return false;
        }
        if (card.category == null) {
            card.category = "other";
        }
        card.status = "in-progress";
        user.card = card;
        return true;
    }

    /**
     * Keeps the details of the line's application in progress. A submitted application waits for the
     * operator (pending) once it names the branch to pick the card from, an army one at once. False
     * when the line has no application in progress.
     */
    synchronized boolean keepCardApplication(User user, JsonObject body, boolean submitted) {
        Card card = user.card;
        if (card == null || !"in-progress".equals(card.status)) {
            return false;
        }
        card.body = body;
        if (submitted && ("army".equals(card.category) || body.has("branch") && !body.get("branch").getAsString().isEmpty())) {
            card.status = "pending";
        }
        return true;
    }

    /** Keeps an image of the application in progress, or drops it when image is null; false without one. */
    synchronized boolean keepCardMedia(User user, String mediaId, String image) {
        if (user.card == null || !"in-progress".equals(user.card.status)) {
            return false;
        }
        if (image == null) {
            user.card.media.remove(mediaId);
        } else {
            user.card.media.put(mediaId, image);
        }
        return true;
    }

    /** Drops the line's application in progress, its details and images: the card is eligible again. */
    synchronized void cancelCardApplication(User user) {
        if (user.card != null && "in-progress".equals(user.card.status)) {
            user.card.status = "eligible";
            user.card.body = null;
            user.card.media.clear();
        }
    }

    /** The operator's decision on a line's card: approved, rejected, blocked, active and so on. */
    public synchronized void decideCard(String username, String status) {
        User user = users.get(username);
        if (user.card == null) {
            user.card = new Card();
            user.card.category = "other";
        }
        user.card.status = status;
    }

    /** The line's card as the operator sees it: its status, the application's details and its images by id. */
    public synchronized JsonObject cardFile(String username) {
        Card card = users.get(username).card;
        JsonObject file = new JsonObject();
        file.addProperty("status", card.status);
        file.add("body", card.body);
        file.add("media", new Gson().toJsonTree(card.media));
        return file;
    }

    int getCandleDaysLeft() {
        return candleDaysLeft;
    }

    /**
     * Lights a candle for the line with a gift of these US cents: taken from a prepaid line's
     * credit, or added to a postpaid line's invoice. The refusal to show, or null when it is done.
     */
    synchronized String lightCandle(User user, int cents) {
        PrepaidLine line = prepaidLine(user.phone);
        if (candleDaysLeft <= 0) {
            return "The campaign is over. Thank you for your support.";
        } else if (line != null && line.credit < cents) {
            return "Your credit is too low for this gift.";
        } else if (line != null) {
            line.credit -= cents;
        }
        user.candles.add(cents);
        return null;
    }

    /** The gifts, in US cents, of the candles the user lit, oldest first. */
    public synchronized List<Integer> candlesOf(String username) {
        return new ArrayList<Integer>(users.get(username).candles);
    }

    CardRewards getCardRewards() {
        return cardRewards;
    }

    /** Keeps the card rewards the user chose. */
    synchronized void chooseCardRewards(User user, String monthly, String gift) {
        user.cardRewards.add(monthly);
        user.cardRewards.add(gift);
    }

    List<DontDrive> getDontDrive() {
        return dontDrive;
    }

    MyStatus getMyStatus() {
        return myStatus;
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
