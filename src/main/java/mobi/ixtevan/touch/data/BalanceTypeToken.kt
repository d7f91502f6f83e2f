/*
 * Concrete subclass preserves BalanceDTO as the type argument Gson reads.
 */
package mobi.ixtevan.touch.data

import com.google.gson.reflect.TypeToken
import mobi.ixtevan.touch.data.dto.BalanceDTO

class BalanceTypeToken: TypeToken<BalanceDTO>()
