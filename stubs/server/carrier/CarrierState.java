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
import java.util.Locale;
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
        /** The lines of the account, the signed-in one first. */
        List<Line> lines;
        /** The contract a postpaid account's bills are paid under, or null for a prepaid one. */
        String contract;
        /** The account's invoices, oldest first. */
        List<Invoice> invoices;
        /** The receipts of the account's payments, oldest first. */
        List<Receipt> receipts;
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
        @SerializedName("payment_page")
        String paymentPage;
        @SerializedName("lbp_rate")
        double lbpRate;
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
    private final String paymentPage;
    private final double lbpRate;
    private final Map<String, PaymentRequest> paymentRequests = new HashMap<String, PaymentRequest>();

    private CarrierState(Seed seed) {
        for (User user : seed.users) {
            users.put(user.username, user);
        }
        echatPath = seed.echat.path;
        nextTicket = seed.echat.firstTicket;
        freeNumbers = new ArrayList<FreeNumber>(seed.freeNumbers);
        auctionPath = seed.auction.path;
        paymentPage = seed.paymentPage;
        lbpRate = seed.lbpRate;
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

    String getPaymentPage() {
        return paymentPage;
    }

    /** The LBP an amount in USD comes to, as the app shows it: whole pounds with commas. */
    String toLbp(double usd) {
        return String.format(Locale.ROOT, "%,d", Math.round(usd * lbpRate));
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
