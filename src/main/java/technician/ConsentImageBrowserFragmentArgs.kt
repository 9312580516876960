package technician

import android.os.Bundle
import androidx.navigation.NavArgs

/** The consent browser's argument: the picture's URL or path, put under "url" by TechnicianApplicationFormFragmentDirections. */
class ConsentImageBrowserFragmentArgs(val imageUrl: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConsentImageBrowserFragmentArgs(
            bundle.getString("url") ?: throw IllegalArgumentException("Required argument \"url\" is missing")
        )
    }
}
