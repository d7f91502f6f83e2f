/*
 * Holds one payment as ten strings and passes it between components as a Parcelable. Fields are
 * set one by one through the setters after the no-arg constructor, or restored together by the
 * Parcel constructor through readFromParcel. The parcel carries no field names, so readFromParcel
 * takes values purely by position, and its ten reads must match writeToParcel's ten writes one for
 * one.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment of the payment history: the number paid for, the payment type, the receipt, the
 * contract, the amounts and the receipt's PDF.
 */
public class PaymentRecord implements Parcelable {

    /**
     * Lets the framework recreate records from a parcel. newArray returns an array of nulls.
     */
    public static final Creator<PaymentRecord> CREATOR = new Creator<PaymentRecord>() {
        @Override
        public PaymentRecord createFromParcel(Parcel in) {
            return new PaymentRecord(in);
        }

        @Override
        public PaymentRecord[] newArray(int size) {
            return new PaymentRecord[size];
        }
    };
    private String msisdn;
    private String typeTitle;
    private String type;
    private String receiptNumber;
    private String receiptDate;
    private String contractNumber;
    private String amountTitle;
    private String paidAmount;
    private String amountValue;
    private String pdfUrl;

    /**
     * Leaves all ten fields null until the setters fill them.
     */
    public PaymentRecord() {
    }

    /**
     * Expects the parcel positioned at a record written by writeToParcel.
     */
    public PaymentRecord(Parcel in) {
        readFromParcel(in);
    }

    public String getAmountTitle() {
        return amountTitle;
    }

    public String getAmountValue() {
        return amountValue;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getType() {
        return type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setAmountTitle(String amountTitle) {
        this.amountTitle = amountTitle;
    }

    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Reads in writeToParcel's order.
     */
    public void readFromParcel(Parcel in) {
        // Swapping two reads here, for example receiptNumber and receiptDate, still succeeds
        // because both are strings, but it silently puts each value into the other field.
        msisdn = in.readString();
        typeTitle = in.readString();
        type = in.readString();
        receiptNumber = in.readString();
        receiptDate = in.readString();
        contractNumber = in.readString();
        amountTitle = in.readString();
        paidAmount = in.readString();
        amountValue = in.readString();
        pdfUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so unset fields come back
        // as null after the round trip.
        dest.writeString(msisdn);
        dest.writeString(typeTitle);
        dest.writeString(type);
        dest.writeString(receiptNumber);
        dest.writeString(receiptDate);
        dest.writeString(contractNumber);
        dest.writeString(amountTitle);
        dest.writeString(paidAmount);
        dest.writeString(amountValue);
        dest.writeString(pdfUrl);
    }
}
