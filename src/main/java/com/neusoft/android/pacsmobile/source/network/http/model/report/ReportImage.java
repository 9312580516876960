/*
 * Pairs a list of strings, jpgFileData, with a file name, and compares and hashes both. The class
 * declares no constructor or setter, so a plain new ReportImage() has both fields null. Only
 * jpgFileData is exposed through a getter.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.report;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

/**
 * @Description 描述报告图片的上传和下载的操作。
 */
public final class ReportImage {

    public final ArrayList<String> getJpgFileData() {
        return this.jpgFileData;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ReportImage)) return false;
        final ReportImage image = (ReportImage) other;

        if (!Intrinsics.areEqual(this.jpgFileData, image.jpgFileData)) return false;
        if (!Intrinsics.areEqual(this.jpgFileName, image.jpgFileName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode treats a null field as 0, so an empty instance hashes to 0.
        int result = Objects.hashCode(this.jpgFileData);
        result = ((result * 31) + Objects.hashCode(this.jpgFileName));
        return result;
    }

    @Override
    public String toString() {
        return "ReportImage(jpgFileData=" + this.jpgFileData + ", jpgFileName=" + this.jpgFileName + ")";
    }

    private ArrayList<String> jpgFileData;
    private String jpgFileName;
}
