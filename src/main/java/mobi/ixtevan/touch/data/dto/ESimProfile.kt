/*
 * An eSIM profile that Gson fills from JSON and that can move between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must mirror each other: fields go out and
 * come back in the same order, with the key pair list framed by a presence flag and a count.
 * Adding, removing or reordering a field on one side only shifts every later read and corrupts the
 * rebuilt object.
 */
package mobi.ixtevan.touch.data.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ESimProfile(@Expose @SerializedName("activationCode")
                  val activationCode: String?,
                  @Expose @SerializedName("list")
                  val keyPairs: List<KeyPairDTO>?,
                  @Expose @SerializedName("errorcode")
                  private val errorCode: String? = "",
                  @Expose @SerializedName("goback")
                  private val goBack: String? = "",
                  @Expose @SerializedName("message")
                  val message: String? = "",
                  @Expose @SerializedName("messagetitle")
                  private val messageTitle: String? = "",
                  @Expose @SerializedName("show")
                  private val show: String? = "",
                  @Expose @SerializedName("status")
                  val status: String? = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activationCode)
        // A flag of 0 marks a null list and 1 a present one, so null and empty lists stay
        // distinct; an empty list writes 1 and then a count of 0.
        if (keyPairs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(keyPairs.size)
            for (dto in keyPairs) {
                // Each entry writes its two strings inline with no separator, so the reader must
                // call KeyPairDTO.CREATOR exactly count times to stay aligned.
                dto.writeToParcel(out, flags)
            }
        }
        // These six strings follow the list in the same order createFromParcel passes them to the
        // constructor: errorCode, goBack, message, messageTitle, show, status.
        out.writeString(errorCode)
        out.writeString(goBack)
        out.writeString(message)
        out.writeString(messageTitle)
        out.writeString(show)
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ESimProfile> = object : Parcelable.Creator<ESimProfile> {
            override fun createFromParcel(parcel: Parcel): ESimProfile {
                return ESimProfile(parcel.readString(),
                        (if (parcel.readInt() == 0) null else ArrayList<KeyPairDTO>().apply {
                            repeat(parcel.readInt()) { _ ->
                                add(KeyPairDTO.CREATOR.createFromParcel(parcel))
                            }
                        }), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ESimProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
