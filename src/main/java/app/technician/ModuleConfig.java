/*
 * Koin module body for the technician screens. Into the module's root scope it registers four
 * factory definitions: the form repository, the attachment repository, and the form and attachment
 * view models that depend on them. Each definition has no name qualifier, no secondary types and
 * empty properties. Both view model definitions are also marked as view models after they are
 * added.
 */
package app.technician;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.attachment.AttachmentRepository;
import app.attachment.AttachmentViewModel;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;

import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

final class ModuleConfig extends Lambda implements Function1 {

    public static final ModuleConfig INSTANCE = new ModuleConfig();

    /**
     * Adapts the Kotlin lambda contract: the argument must be a Module, and Unit is returned
     * because the body only has side effects.
     */
    @Override
    public Object invoke(Object o) {
        configure((Module) o);
        return Unit.INSTANCE;
    }

    ModuleConfig() {
        super(1);
    }

    public final void configure(Module module) {
        // SimpleViewModelFactory builds the repository, not a view model, and it is registered
        // under the TechnicianApplicationFormRepository type.
        SimpleViewModelFactory repositoryDefinition = SimpleViewModelFactory.INSTANCE;
        Qualifier rootScope = module.getRootScope();
        // Both option flags are off, and each definition gets its own Options object.
        Options options = module.makeOptions(false, false);
        List secondaryTypes = CollectionsKt.emptyList();
        Kind kind;
        // kind is assigned Factory inside this call and reused by the three later definitions, so
        // changing it here changes all four. Factory means a new instance on every resolution.
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(TechnicianApplicationFormRepository.class), null, repositoryDefinition, (kind = Kind.Factory), secondaryTypes, options, new Properties()));

        // The attachment repository is registered before the view models that look it up through
        // scope.get.
        RepositoryFactory attachmentRepositoryDefinition = RepositoryFactory.INSTANCE;
        Qualifier attachmentRepositoryScope = module.getRootScope();
        Options attachmentRepositoryOptions = module.makeOptions(false, false);
        List attachmentRepositoryTypes = CollectionsKt.emptyList();
        ModuleKt.addDefinition(module.getDefinitions(), new BeanDefinition<>(attachmentRepositoryScope, Reflection.getOrCreateKotlinClass(AttachmentRepository.class), null, attachmentRepositoryDefinition, kind, attachmentRepositoryTypes, attachmentRepositoryOptions, new Properties()));

        // The form view model takes the series number as a parameter and is resolved with its
        // repository from this module.
        ApplicationFormViewModelFactory formViewModelDefinition = ApplicationFormViewModelFactory.INSTANCE;
        Qualifier formViewModelScope = module.getRootScope();
        Options formViewModelOptions = module.makeOptions(false, false);
        List formViewModelTypes = CollectionsKt.emptyList();
        BeanDefinition definition = new BeanDefinition<>(formViewModelScope, Reflection.getOrCreateKotlinClass(TechnicianApplicationFormViewModel.class), null, formViewModelDefinition, kind, formViewModelTypes, formViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        // Flags the definition as a view model.
        ModuleExtKt.setIsViewModel(definition);

        // Same pattern for the attachment view model, whose factory reads two parameters.
        AttachmentViewModelFactory attachmentViewModelDefinition = AttachmentViewModelFactory.INSTANCE;
        Qualifier attachmentViewModelScope = module.getRootScope();
        Options attachmentViewModelOptions = module.makeOptions(false, false);
        List attachmentViewModelTypes = CollectionsKt.emptyList();
        BeanDefinition attachmentDefinition = new BeanDefinition<>(attachmentViewModelScope, Reflection.getOrCreateKotlinClass(AttachmentViewModel.class), null, attachmentViewModelDefinition, kind, attachmentViewModelTypes, attachmentViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), attachmentDefinition);
        ModuleExtKt.setIsViewModel(attachmentDefinition);
    }
}
