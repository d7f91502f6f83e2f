/*
 * Holds one flight booking (route texts, reference codes, seat and service details, two button
 * configurations, terms and a confirmed flag) and parcels it for transfer between Android
 * components. writeToParcel and readFromParcel must walk the same sequence: name, origin,
 * destination, stopover, reference, ticketNumber, code, discount, fare, six presence-flagged
 * strings, terms, confirmed, notes. Both also call markPosition, which only records the parcel's
 * current offset in static fields reset at the start of each pass. Because it writes nothing to
 * the parcel, the extra calls on the write side do not shift the format.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.ButtonConfig;
import app.widget.StyledText;
import app.widget.WidgetActionList;

public class FlightBooking implements Parcelable {

    public static final Creator<FlightBooking> CREATOR = new Creator<FlightBooking>() {
        @Override
        public FlightBooking createFromParcel(Parcel source) {
            return new FlightBooking(source);
        }

        @Override
        public FlightBooking[] newArray(int size) {
            return new FlightBooking[size];
        }
    };
    // static
    private static int markCount;
    /**
     * Hold the offset seen at the latest markPosition call and how many calls have run since the
     * last reset; being static, they are shared by all bookings rather than kept per instance.
     */
    private static int lastPosition;
    // members
    private String name;
    private StyledText origin;
    private StyledText stopover;
    private StyledText destination;
    private String reference;
    private String ticketNumber;
    private String code;
    private ButtonConfig discount;
    private ButtonConfig fare;
    /**
     * The itinerary is not written or read by the parcel methods, so a booking rebuilt from a
     * parcel has it null.
     */
    private WidgetActionList itinerary;
    private String seat;
    private String flightNumber;
    private String baggageTag;
    private String lounge;
    private String mealPreference;
    private String notes;
    private String cabin;
    private Conditions terms;
    private boolean confirmed;

    /**
     * Leaves every field at its default: null references and confirmed false.
     */
    public FlightBooking() {
    }

    /**
     * Writes a presence flag: 1 followed by the string, or only 0 for null, so readNullableString
     * can tell null apart from any string value.
     */
    private static void writeNullableString(Parcel dest, String value) {
        if (value != null) {
            dest.writeInt(1);
            dest.writeString(value);
        } else
            dest.writeInt(0);
    }

    private static void markPosition(Parcel in) {
        lastPosition = in.dataPosition();
        markCount++;
    }

    /**
     * Reads the flag written above; any value other than 1 yields null without consuming a string.
     */
    private static String readNullableString(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public void setBaggageTag(String baggageTag) {
        this.baggageTag = baggageTag;
    }

    public void setLounge(String lounge) {
        this.lounge = lounge;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setMealPreference(String mealPreference) {
        this.mealPreference = mealPreference;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrigin(StyledText origin) {
        this.origin = origin;
    }

    public void setTerms(Conditions terms) {
        this.terms = terms;
    }

    public void setStopover(StyledText stopover) {
        this.stopover = stopover;
    }

    public void setDestination(StyledText destination) {
        this.destination = destination;
    }

    public WidgetActionList getItinerary() {
        return itinerary;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getCode() {
        return code;
    }

    public ButtonConfig getDiscount(){
        return discount;
    }

    public ButtonConfig getFare() {
        return fare;
    }

    public String getLounge() {
        return lounge;
    }

    public String getCabin() {
        return cabin;
    }

    public String getSeat() {
        return seat;
    }

    public String getMealPreference() {
        return mealPreference;
    }

    public String getName() {
        return name;
    }

    public boolean getConfirmed() {
        return confirmed;
    }

    public String getNotes() {
        return notes;
    }

    public StyledText getOrigin() {
        return origin;
    }

    public Conditions getTerms() {
        return terms;
    }

    public StyledText getStopover() {
        return stopover;
    }

    public StyledText getDestination() {
        return destination;
    }

    public String getReference() {
        return reference;
    }
    public void readFromParcel(Parcel in) {
        markCount = 0;
        lastPosition = 0;
        markPosition(in);
        // name uses plain readString, matching the plain writeString on the write side, with no
        // presence flag.
        name = in.readString();
        markPosition(in);
        origin = StyledText.readOptional(in);
        markPosition(in);
        destination = StyledText.readOptional(in);
        markPosition(in);
        stopover = StyledText.readOptional(in);
        markPosition(in);
        reference = readNullableString(in);
        markPosition(in);
        ticketNumber = readNullableString(in);
        code = readNullableString(in);
        markPosition(in);
        // ButtonConfig's own read helper restores discount and then fare, the order they were
        // written.
        discount = ButtonConfig.readButton(in);
        fare = ButtonConfig.readButton(in);
        markPosition(in);
        markPosition(in);
        // The six optional service strings inline the same 1/0 flag scheme. On a 0 flag the field
        // is left as it was, which is null for an instance built through the Parcel constructor.
        if (in.readInt() == 1)
            seat = in.readString();
        if (in.readInt() == 1)
            flightNumber = in.readString();
        if (in.readInt() == 1)
            baggageTag = in.readString();
        if (in.readInt() == 1)
            mealPreference = in.readString();
        if (in.readInt() == 1)
            cabin = in.readString();
        if (in.readInt() == 1)
            lounge = in.readString();
        // terms uses the Conditions optional helpers, paired with writeOptional on the write side.
        terms = Conditions.readOptional(in);
        markPosition(in);
        // confirmed reads back as true only when the stored int is exactly 1.
        confirmed = (in.readInt() == 1);
        notes = readNullableString(in);

    }

    public void setItinerary(WidgetActionList itinerary) {
        this.itinerary = itinerary;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscount(ButtonConfig discount) {
        this.discount = discount;
    }

    public void setFare(ButtonConfig fare) {
        this.fare = fare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        markCount = 0;
        lastPosition = 0;
        markPosition(dest);
        dest.writeString(name);
        markPosition(dest);
        StyledText.writeOptional(dest, flags, origin);
        markPosition(dest);
        StyledText.writeOptional(dest, flags, destination);
        markPosition(dest);
        StyledText.writeOptional(dest, flags, stopover);
        markPosition(dest);
        writeNullableString(dest, reference);
        markPosition(dest);
        writeNullableString(dest, ticketNumber);
        markPosition(dest);
        writeNullableString(dest, code);
        markPosition(dest);
        ButtonConfig.writeButton(dest, flags, discount);
        markPosition(dest);
        ButtonConfig.writeButton(dest, flags, fare);
        markPosition(dest);
        markPosition(dest);
        // For example, a null seat writes only the int 0, and readFromParcel then skips the
        // readString for seat.
        if (seat != null) {
            dest.writeInt(1);
            dest.writeString(seat);
        } else
            dest.writeInt(0);
        if (flightNumber != null) {
            dest.writeInt(1);
            dest.writeString(flightNumber);
        } else
            dest.writeInt(0);
        if (baggageTag != null) {
            dest.writeInt(1);
            dest.writeString(baggageTag);
        } else
            dest.writeInt(0);
        if (mealPreference != null) {
            dest.writeInt(1);
            dest.writeString(mealPreference);
        } else
            dest.writeInt(0);
        if (cabin != null) {
            dest.writeInt(1);
            dest.writeString(cabin);
        } else
            dest.writeInt(0);
        if (lounge != null) {
            dest.writeInt(1);
            dest.writeString(lounge);
        } else
            dest.writeInt(0);
        Conditions.writeOptional(dest, flags, terms);
        markPosition(dest);
        // confirmed is written before notes, the reverse of their declaration order, and
        // readFromParcel follows the same order.
        dest.writeInt((confirmed) ? 1 : 0);
        writeNullableString(dest, notes);
    }

    public FlightBooking(Parcel in) {
        readFromParcel(in);
    }
}
