/*
 * Concrete subclass preserves ArrayList of Any as the type Gson reads.
 */
package mobi.ixtevan.touch.data

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken: TypeToken<ArrayList<Any>>()
