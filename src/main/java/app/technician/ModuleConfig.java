package app.technician;

import ca.ScopeDefinition;

import d8.Function1;

import e8.Lambda;
import e8.Reflection;

import app.attachment.AttachmentRepository;
import app.attachment.AttachmentViewModel;

import java.util.List;

import s7.Unit;

import t7.CollectionsKt;

import u9.BeanDefinition;
import u9.Kind;
import u9.Options;

import y9.Module;

final class ModuleConfig extends Lambda implements Function1 {

    public static final ModuleConfig INSTANCE = new ModuleConfig();

    @Override
    public Object invoke(Object o) {
        configure((Module) o);
        return Unit.INSTANCE;
    }

    ModuleConfig() {
        super(1);
    }

    public final void configure(Module $this$module) {
        SimpleViewModelFactory repositoryDefinition = SimpleViewModelFactory.INSTANCE;
        ScopeDefinition rootScope = $this$module.b();
        Options options = Module.e($this$module, false, false, 2, null);
        List secondaryTypes = CollectionsKt.g();
        Kind kind;
        ScopeDefinition.h(rootScope, new BeanDefinition<>(rootScope, Reflection.b(TechnicianApplicationFormRepository.class), null, repositoryDefinition, (kind = Kind.Factory), secondaryTypes, options, null, null, 384, null),
                false, 2, null);

        RepositoryFactory attachmentRepositoryDefinition = RepositoryFactory.INSTANCE;
        ScopeDefinition attachmentRepositoryScope = $this$module.b();
        Options attachmentRepositoryOptions = Module.e($this$module, false, false, 2, null);
        List attachmentRepositoryTypes = CollectionsKt.g();
        ScopeDefinition.h(attachmentRepositoryScope, new BeanDefinition<>(attachmentRepositoryScope, Reflection.b(AttachmentRepository.class), null, attachmentRepositoryDefinition, kind, attachmentRepositoryTypes, attachmentRepositoryOptions, null, null, 384, null), false, 2,
                null);

        ApplicationFormViewModelFactory formViewModelDefinition = ApplicationFormViewModelFactory.INSTANCE;
        ScopeDefinition formViewModelScope = $this$module.b();
        Options formViewModelOptions = Module.e($this$module, false, false, 2, null);
        List formViewModelTypes = CollectionsKt.g();
        BeanDefinition definition = new BeanDefinition<>(formViewModelScope, Reflection.b(TechnicianApplicationFormViewModel.class), null, formViewModelDefinition, kind, formViewModelTypes, formViewModelOptions, null, null, 384, null);
        ScopeDefinition.h(formViewModelScope, definition, false, 2, null);
        // Flags the definition as a view model.
        o9.a_2.a(definition);

        AttachmentViewModelFactory attachmentViewModelDefinition = AttachmentViewModelFactory.INSTANCE;
        ScopeDefinition attachmentViewModelScope = $this$module.b();
        Options attachmentViewModelOptions = Module.e($this$module, false, false, 2, null);
        List attachmentViewModelTypes = CollectionsKt.g();
        BeanDefinition attachmentDefinition = new BeanDefinition<>(attachmentViewModelScope, Reflection.b(AttachmentViewModel.class), null, attachmentViewModelDefinition, kind, attachmentViewModelTypes, attachmentViewModelOptions, null, null, 384, null);
        ScopeDefinition.h(attachmentViewModelScope, attachmentDefinition, false, 2, null);
        o9.a_2.a(attachmentDefinition);
    }
}
