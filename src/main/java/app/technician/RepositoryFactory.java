package app.technician;

import ca.Scope;

import d8.Function2;

import e8.Lambda;

import app.attachment.AttachmentRepository;

import z9.DefinitionParameters;

final class RepositoryFactory extends Lambda<AttachmentRepository> implements Function2<Scope, DefinitionParameters, AttachmentRepository> {

    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    @Override
    public final AttachmentRepository invoke(Scope $this$factory, DefinitionParameters it) {
        return new AttachmentRepository();
    }


}
