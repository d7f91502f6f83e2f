/*
 * Carries the two arguments the eSIM verify screen needs, a phone number and a registration
 * response, to and from a Bundle under the keys "phoneNumber" and "registerESimResponse". The
 * sender builds an instance and calls toBundle. The receiver rebuilds it with fromBundle, which
 * requires both keys to be present and non-null. The DTO is stored as Parcelable if its class
 * implements that interface, otherwise as Serializable. The same class check decides whether
 * reading is allowed, so both directions agree on the storage form.
 */
package app.esim

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import mobi.ixtevan.touch.data.dto.RegisterESimResponseDTO

class ESimVerifyFragmentArgs(
    val phoneNumber: String,
    val registerESimResponse: RegisterESimResponseDTO,
) : NavArgs {

  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("phoneNumber", this.phoneNumber)
    // The check is on the DTO class, not the instance, so every call takes the same branch;
    // Parcelable is tried first, so a class implementing both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(RegisterESimResponseDTO::class.java)) {
      result.putParcelable("registerESimResponse", this.registerESimResponse as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RegisterESimResponseDTO::class.java)) {
      result.putSerializable("registerESimResponse", this.registerESimResponse as Serializable)
    } else {
      throw UnsupportedOperationException(
          RegisterESimResponseDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ESimVerifyFragmentArgs) return false
    if (this.phoneNumber != other.phoneNumber) return false
    if (this.registerESimResponse != other.registerESimResponse) return false
    return true
  }

  /**
   * Computes 31 * hash(phoneNumber) + hash(registerESimResponse), using the same two fields equals
   * compares, so equal instances give equal hashes.
   */
  override fun hashCode(): Int {
    var result = phoneNumber.hashCode()
    result = 31 * result + registerESimResponse.hashCode()
    return result
  }

  override fun toString(): String {
    return "ESimVerifyFragmentArgs(phoneNumber=$phoneNumber, registerESimResponse=$registerESimResponse)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ESimVerifyFragmentArgs {
      // Set before any read so the DTO class can be resolved when the Bundle unpacks its contents.
      bundle.setClassLoader(ESimVerifyFragmentArgs::class.java.classLoader)
      val __phoneNumber : String?
      if (bundle.containsKey("phoneNumber")) {
        __phoneNumber = bundle.getString("phoneNumber")
        // containsKey is true even for a stored null, so a key present with a null value is
        // rejected separately with its own message.
        if (__phoneNumber == null) {
          throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      val __registerESimResponse : RegisterESimResponseDTO?
      if (bundle.containsKey("registerESimResponse")) {
        if (Parcelable::class.java.isAssignableFrom(RegisterESimResponseDTO::class.java) ||
            Serializable::class.java.isAssignableFrom(RegisterESimResponseDTO::class.java)) {
          // The cast is to the nullable type, so a stored null reaches the check below, while a
          // value of another type fails here with ClassCastException.
          __registerESimResponse =
              bundle.get("registerESimResponse") as RegisterESimResponseDTO?
        } else {
          throw UnsupportedOperationException(
              RegisterESimResponseDTO::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__registerESimResponse == null) {
          throw IllegalArgumentException("Argument \"registerESimResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"registerESimResponse\" is missing and does not have an android:defaultValue")
      }
      return ESimVerifyFragmentArgs(__phoneNumber, __registerESimResponse)
    }
  }
}
