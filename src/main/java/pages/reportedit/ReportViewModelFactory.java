/*
 * Creates ReportViewModel instances built with the application and one check serial number, so the
 * view model receives that number at construction. create ignores the requested class and always
 * returns a ReportViewModel cast to T, so the factory suits only requests for that type.
 */
package pages.reportedit;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.neusoft.android.pacsmobile.pages.report.ReportViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ReportViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private final Application application;

    private final String checkSerialNum;

    public ReportViewModelFactory(Application application, String checkSerialNum) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        this.application = application;
        this.checkSerialNum = checkSerialNum;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T) new ReportViewModel(this.application, this.checkSerialNum);
    }


}
