/*
 * Builds the ReportRepository behind ReportViewModel's Lazy field; invoke runs once, on first use,
 * so each view model gets its own repository.
 */
package com.neusoft.android.pacsmobile.pages.report;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pages.reportedit.ReportRepository;

final class RepositoryFactory extends Lambda<ReportRepository> implements Function0<ReportRepository> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    RepositoryFactory() {
        super(0);
    }

    @Override
    public final ReportRepository invoke() {
        return new ReportRepository();
    }
}
