/*
 * Supplies StudyListViewModel instances to ViewModelProvider, each given this factory's
 * repository.
 */
package studylist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class StudyListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final StudyRepository repository;

    public StudyListViewModelFactory(StudyRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return (T)new StudyListViewModel(this.repository);
    }
}
