/*
 * Concrete subclass preserves ArrayList of Picker as the type Gson reads.
 */
package mobi.ixtevan.touch.data

import com.google.gson.reflect.TypeToken
import mobi.ixtevan.touch.data.entity.Picker

class PickerListTypeToken : TypeToken<ArrayList<Picker>>()
