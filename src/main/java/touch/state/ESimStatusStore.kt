/*
 * Keeps process-wide eSIM state: four boolean flags, a derived status, and the latest status and
 * balance DTOs. Setting a flag never updates status by itself; callers must call computeStatus
 * afterwards, or override the status through setStatus.
 */
package touch.state

import mobi.ixtevan.touch.data.dto.BalanceDTO
import mobi.ixtevan.touch.data.dto.ESimStatus
import mobi.ixtevan.touch.data.dto.ESimStatusDTO

object ESimStatusStore {
    fun getBalance(): BalanceDTO? {
        return balance
    }

    fun getEsimStatusDto(): ESimStatusDTO? {
        return esimStatusDto
    }

    // Derives the status from the current flags and stores it.
    fun computeStatus(): ESimStatus {
        // Checks run in priority order: incompatibility counts only on an eSIM-capable device,
        // then missing Wi-Fi, then corporate. For example, compatible false, capable false, Wi-Fi
        // true and corporate false give ELIGIBLE.
        status = when {
            !compatible && esimCapable -> ESimStatus.INCOMPATIBLE
            !wifiAvailable -> ESimStatus.NO_WIFI
            corporate -> ESimStatus.CORPORATE
            else -> ESimStatus.ELIGIBLE
        }
        return status
    }

    fun isCompatible(): Boolean {
        return compatible
    }

    fun isWifiAvailable(): Boolean {
        return wifiAvailable
    }

    fun isEsimCapable(): Boolean {
        return esimCapable
    }

    fun isCorporate(): Boolean {
        return corporate
    }

    fun setCompatible(compatible: Boolean) {
        this.compatible = compatible
    }

    fun setWifiAvailable(wifiAvailable: Boolean) {
        this.wifiAvailable = wifiAvailable
    }

    /**
     * This runs before the flag initializers below, so computeStatus sees the JVM default of false
     * for every flag and status starts as NO_WIFI.
     */
    var status: ESimStatus = computeStatus()
        private set
    private var esimStatusDto: ESimStatusDTO? = null
    private var balance: BalanceDTO? = null

    fun setStatus(status: ESimStatus) {
        this.status = status
    }

    fun setEsimStatusDto(esimStatusDto: ESimStatusDTO?) {
        this.esimStatusDto = esimStatusDto
    }

    private var esimCapable: Boolean = false
    private var compatible: Boolean = false
    private var wifiAvailable: Boolean = false
    private var corporate: Boolean = false

    fun setEsimCapable(esimCapable: Boolean) {
        this.esimCapable = esimCapable
    }

    fun setCorporate(corporate: Boolean) {
        this.corporate = corporate
    }

}
