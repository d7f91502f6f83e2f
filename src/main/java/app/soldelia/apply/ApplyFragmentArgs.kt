/*
 * Rebuilds the apply screen's single argument, the SoldeLiaProfileDTO under "status", from the
 * Bundle written by SoldeLiaFragmentDirections. fromBundle throws IllegalArgumentException when
 * the key is missing or holds null. It throws UnsupportedOperationException when the DTO class is
 * neither Parcelable nor Serializable.
 */
package app.soldelia.apply

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO

data class ApplyFragmentArgs(
  val status: SoldeLiaProfileDTO,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApplyFragmentArgs {
      // Must precede get() so the DTO written by the directions' getArguments() can be unparceled.
      bundle.setClassLoader(ApplyFragmentArgs::class.java.classLoader)
      val __status : SoldeLiaProfileDTO?
      if (bundle.containsKey("status")) {
        if (Parcelable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java)) {
          // A value of another type under "status" fails this cast with ClassCastException before
          // the null check below runs.
          __status = bundle.get("status") as SoldeLiaProfileDTO?
        } else {
          throw UnsupportedOperationException(SoldeLiaProfileDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__status == null) {
          throw IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue")
      }
      return ApplyFragmentArgs(__status)
    }
  }
}
