/*
 * Koin definition for the attachment view model. It takes the check series number and the
 * attachment type as the first two injection parameters, in that order, and resolves the
 * attachment repository from the same scope.
 */
package app.technician;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.attachment.AttachmentRepository;
import app.attachment.AttachmentViewModel;

import org.koin.core.parameter.DefinitionParameters;

final class AttachmentViewModelFactory extends Lambda<AttachmentViewModel> implements Function2<Scope, DefinitionParameters, AttachmentViewModel> {

    public static final AttachmentViewModelFactory INSTANCE = new AttachmentViewModelFactory();

    AttachmentViewModelFactory() {
        super(2);
    }

    @Override
    public final AttachmentViewModel invoke(Scope scope, DefinitionParameters parameters) {
        String checkSeriesNum = (String) parameters.get(0);
        // Both parameters must be Strings, and the order matters: swapping them passes the type as
        // the series number.
        String attachmentType = (String) parameters.get(1);
        return new AttachmentViewModel((AttachmentRepository) scope.get(Reflection.getOrCreateKotlinClass(AttachmentRepository.class), null, null), checkSeriesNum, attachmentType);
    }

}
