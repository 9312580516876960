/*
 * Deferred factory that resolves a TwoDimensionalViewModel for the given owner through
 * getViewModel each time it is invoked, passing the optional qualifier and parameter supplier
 * through unchanged.
 */
package app.pacs.viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import viewmodel.getViewModel

class ViewModelLazyLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> ViewModel {
    override fun invoke(): ViewModel = owner.getViewModel(TwoDimensionalViewModel::class, qualifier, parameters)
}
