package viewmodel

import androidx.navigation.NavArgs

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO

/**
 * Arguments of the rewards history screen: the card profile that
 * SoldeLiaFragmentDirections.actionSoldeLiaFragmentToRewardsHistoryFragment puts under "status".
 */
data class RewardsViewModel(
  val status: SoldeLiaProfileDTO,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RewardsViewModel {
      bundle.setClassLoader(RewardsViewModel::class.java.classLoader)
      val __status : SoldeLiaProfileDTO?
      if (bundle.containsKey("status")) {
        if (Parcelable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java) ||
            Serializable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java)) {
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
      return RewardsViewModel(__status)
    }
  }
}
