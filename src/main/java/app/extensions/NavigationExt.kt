package app.extensions

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation over one NavHostFragment per graph in [containerId] (tag "bottomNavigation#index"): the n-th menu
 * item shows the n-th graph, made when first shown and detached while another tab is shown. Emits the shown NavController.
 */
fun setupNavigation(
    bottomNav: BottomNavigationView, navGraphIds: List<Int>, fragmentManager: FragmentManager, containerId: Int
): LiveData<NavController> {
    val selected = MutableLiveData<NavController>()

    fun show(itemId: Int): Boolean {
        val index = (0 until bottomNav.menu.size()).indexOfFirst { bottomNav.menu.getItem(it).itemId == itemId }
        if (index !in navGraphIds.indices) return false
        val tag = "bottomNavigation#$index"
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.filter { it.tag != tag && it.tag.orEmpty().startsWith("bottomNavigation#") }
            .forEach { transaction.detach(it) }
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
        val shown = host?.also { transaction.attach(it) }
            ?: NavHostFragment.create(navGraphIds[index]).also { transaction.add(containerId, it, tag) }
        transaction.setPrimaryNavigationFragment(shown).commitNow()
        selected.value = shown.navController
        return true
    }

    show(bottomNav.selectedItemId)
    bottomNav.setOnNavigationItemSelectedListener { show(it.itemId) }
    return selected
}
