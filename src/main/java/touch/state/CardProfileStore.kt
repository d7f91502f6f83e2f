/*
 * Keeps one process-wide nullable card profile; the getter returns whatever the setter last
 * stored.
 */
package touch.state

import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO

object CardProfileStore {
    private var cardProfile: SoldeLiaProfileDTO? = null

    fun getCardProfile(): SoldeLiaProfileDTO? = cardProfile

    fun setCardProfile(cardProfile: SoldeLiaProfileDTO?) {
        CardProfileStore.cardProfile = cardProfile
    }
}
