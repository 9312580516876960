package app.pacs.viewer

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import viewmodel.getViewModel

class ViewModelLazyLambda(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : () -> TwoDimensionalViewModel {
    override fun invoke(): TwoDimensionalViewModel = owner.getViewModel(TwoDimensionalViewModel::class, qualifier, parameters)
}
