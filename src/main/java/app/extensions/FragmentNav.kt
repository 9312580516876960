package app.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Goes up in this fragment's NavController; returns false when that fails.
 */
fun Fragment.navigateUp(): Boolean = findNavController().navigateUp()
