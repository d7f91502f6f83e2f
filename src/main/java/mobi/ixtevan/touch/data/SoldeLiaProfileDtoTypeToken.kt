package mobi.ixtevan.touch.data

import com.google.gson.reflect.TypeToken
import mobi.ixtevan.touch.data.dto.SoldeLiaProfileDTO

/**
 * Concrete subclass preserves SoldeLiaProfileDTO as the type argument Gson reads.
 */
class SoldeLiaProfileDtoTypeToken : TypeToken<SoldeLiaProfileDTO>()
