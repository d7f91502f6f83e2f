/*
 * Gives the app's AppCompat activities a shared abstract base whose onCreate only forwards to the
 * superclass.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

@Suppress("UnnecessaryAbstractClass")
abstract class BaseAppCompatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
