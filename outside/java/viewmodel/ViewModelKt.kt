package viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.Koin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

// The Koin instance is reached through the owner seen as ComponentCallbacks
private fun ViewModelStoreOwner.resolveScope(): Koin =
    (this as ComponentCallbacks).getKoin()

// 暴露的函数
fun <T : ViewModel> ViewModelStoreOwner.getViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: (() -> DefinitionParameters)? = null
): T = resolveScope().getViewModel(this, clazz, qualifier, parameters)
