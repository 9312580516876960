package app.pacs.viewer

import androidx.lifecycle.e0_2
import androidx.lifecycle.j0_2
import viewmodel.getViewModel

class ViewModelLazyLambda(
    private val owner: j0_2,
    private val qualifier: aa.a_2?,
    private val parameters: (() -> Any?)?
) : () -> e0_2 {
    override fun invoke(): e0_2 = owner.getViewModel(TwoDimensionalViewModel::class, qualifier, parameters)
}
