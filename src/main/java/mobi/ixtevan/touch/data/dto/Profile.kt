/*
 * Carries a balance plus nullable lists of history and transaction entries, parsed from JSON by
 * Gson through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one positional layout. A presence int comes
 * before each nullable value, and each list adds a count and then a presence int and payload per
 * element. Any change to one side must be mirrored in the other.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Profile(
    @Expose
    @SerializedName("balance")
    val balance: Balance?,

    @Expose
    @SerializedName("history")
    val history: List<HistoryDTO?>?,

    @Expose
    @SerializedName("transactions")
    val transactions: List<TransactionDTO?>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nested object writes itself through its own writeToParcel, so the reader must call the
     * matching CREATOR at the same position. For history = [a, null] this emits 1, 2, 1, a's
     * fields, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            balance.writeToParcel(out, flags)
        }
        if (history == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(history.size)
            for (dto in history) {
                if (dto == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    dto.writeToParcel(out, flags)
                }
            }
        }
        if (transactions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(transactions.size)
            for (dto in transactions) {
                if (dto == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    dto.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            // Kotlin evaluates the arguments left to right, so the reads happen in balance,
            // history, transactions order and match the writer. Reordering these arguments would
            // misread the parcel.
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(
                    (if (parcel.readInt() == 0) null else Balance.CREATOR.createFromParcel(parcel)),
                    (if (parcel.readInt() == 0) null else {
                        // The count follows the presence flag; it sizes the list and bounds the
                        // loop.
                        val readInt = parcel.readInt()
                        ArrayList<HistoryDTO?>(readInt).apply {
                            for (i1 in 0 until readInt) {
                                add(if (parcel.readInt() == 0) null else HistoryDTO.CREATOR.createFromParcel(
                                    parcel
                                ))
                            }
                        }
                    }),
                    if (parcel.readInt() == 0) null else {
                        val readInt2 = parcel.readInt()
                        ArrayList<TransactionDTO?>(readInt2).apply {
                            for (i in 0 until readInt2) {
                                add(if (parcel.readInt() == 0) null else TransactionDTO.CREATOR.createFromParcel(
                                    parcel
                                ))
                            }
                        }
                    })
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
