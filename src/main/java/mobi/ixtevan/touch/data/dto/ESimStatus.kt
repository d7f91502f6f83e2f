/*
 * Closed set of five eSIM states; any exhaustive when over it must change if a value is added.
 */
package mobi.ixtevan.touch.data.dto

enum class ESimStatus {
    COMPATIBLE,
    INCOMPATIBLE,
    NO_WIFI,
    CORPORATE,
    ELIGIBLE
}
