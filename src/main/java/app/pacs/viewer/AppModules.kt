package app.pacs.viewer

import app.local.BitmapCache
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/** The image viewer: one image cache, a repository and a view model per study (check serial number, modality). */
val module = module {
    single { BitmapCache() }
    factory { (checkSerialNum: String, deviceType: String) -> TwoDimensionalRepository(checkSerialNum, deviceType, get()) }
    viewModel { (checkSerialNum: String, deviceType: String) ->
        TwoDimensionalViewModel(get { parametersOf(checkSerialNum, deviceType) })
    }
}
