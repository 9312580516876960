/*
 * Zero-argument factory whose shared instance is the view model's lazy repository initializer.
 * Each invoke constructs a new PatientStudyRepository, but the lazy wrapper calls it at most once
 * per view model.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.repository.PatientStudyRepository;

final class RepositoryFactory extends Lambda<PatientStudyRepository>
    implements Function0<PatientStudyRepository>
{
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();


    RepositoryFactory()
    {
        super(0);
    }


    @Override
    public PatientStudyRepository invoke()
    {
        return new PatientStudyRepository();
    }
}
