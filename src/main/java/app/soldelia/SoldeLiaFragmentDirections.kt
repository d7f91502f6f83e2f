/*
 * Builds the two navigation actions leaving the SoldeLia screen, one to the apply screen and one
 * to the rewards history screen. Both carry the same SoldeLiaProfileDTO under the key "status".
 * The companion functions wrap the profile in a private action class. That class's getActionId
 * gives the destination action id, and its getArguments writes the profile into a fresh Bundle.
 * The receiver reads the profile back under the same key, as ApplyFragmentArgs.fromBundle does.
 */
package app.soldelia

import androidx.navigation.NavDirections

import android.os.Bundle
import android.os.Parcelable

import java.io.Serializable

import mobi.ixtevan.touch.R
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO

/**
 * Actions leaving the touch card screen. The constructor is private, so actions come only from the
 * companion functions, typed as NavDirections.
 */
class SoldeLiaFragmentDirections private constructor() {
  /**
   * Equality, hash and text use only status; actionId is a fixed body property, identical for
   * every instance of this class.
   */
  private data class ActionSoldeLiaFragmentToApplyFragment(
    val status: SoldeLiaProfileDTO,
  ) : NavDirections {
    private val actionId: Int = R.id.action_soldeLiaFragment_to_applyFragment

    // Arguments passed with this action.
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is on the class, so every call takes the same branch, with Parcelable preferred
      // over Serializable; a new Bundle is built on each call.
      if (Parcelable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java)) {
        result.putParcelable("status", this.status as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java)) {
        result.putSerializable("status", this.status as Serializable)
      } else {
        throw UnsupportedOperationException(
            SoldeLiaProfileDTO::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    // Id of this action.
    override fun getActionId(): Int = actionId

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The type check is per class, so an apply action and a rewards history action holding equal
      // profiles are not equal.
      if (other !is ActionSoldeLiaFragmentToApplyFragment) return false
      if (this.status != other.status) return false
      return true
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String {
      return "ActionSoldeLiaFragmentToApplyFragment(status=$status)"
    }
  }

  /**
   * Same shape as the apply action, differing only in its action id and in the class used for
   * equality.
   */
  private data class ActionSoldeLiaFragmentToRewardsHistoryFragment(
    val status: SoldeLiaProfileDTO,
  ) : NavDirections {
    private val actionId: Int = R.id.action_soldeLiaFragment_to_rewardsHistoryFragment

    // Arguments passed with this action.
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java)) {
        result.putParcelable("status", this.status as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SoldeLiaProfileDTO::class.java)) {
        result.putSerializable("status", this.status as Serializable)
      } else {
        throw UnsupportedOperationException(
            SoldeLiaProfileDTO::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    // Id of this action.
    override fun getActionId(): Int = actionId

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSoldeLiaFragmentToRewardsHistoryFragment) return false
      if (this.status != other.status) return false
      return true
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String {
      return "ActionSoldeLiaFragmentToRewardsHistoryFragment(status=$status)"
    }
  }

  companion object {
    /**
     * Typed as NavDirections, so callers cannot reach the private class or its status field.
     */
    fun actionSoldeLiaFragmentToApplyFragment(status: SoldeLiaProfileDTO): NavDirections =
        ActionSoldeLiaFragmentToApplyFragment(status)

    fun actionSoldeLiaFragmentToRewardsHistoryFragment(status: SoldeLiaProfileDTO):
        NavDirections = ActionSoldeLiaFragmentToRewardsHistoryFragment(status)
  }
}
