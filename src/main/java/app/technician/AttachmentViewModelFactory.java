package app.technician;

import ca.Scope;

import d8.Function2;

import e8.Lambda;
import e8.Reflection;

import app.attachment.AttachmentRepository;
import app.attachment.AttachmentViewModel;

import z9.DefinitionParameters;

final class AttachmentViewModelFactory extends Lambda<AttachmentViewModel> implements Function2<Scope, DefinitionParameters, AttachmentViewModel> {

    public static final AttachmentViewModelFactory INSTANCE = new AttachmentViewModelFactory();

    AttachmentViewModelFactory() {
        super(2);
    }

    @Override
    public final AttachmentViewModel invoke(Scope $this$viewModel, DefinitionParameters parameters) {
        String checkSeriesNum = (String) parameters.a();
        String attachmentType = (String) parameters.b();
        return new AttachmentViewModel((AttachmentRepository) $this$viewModel.g(Reflection.b(AttachmentRepository.class), null, null), checkSeriesNum, attachmentType);
    }

}
