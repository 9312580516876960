/*
 * Holds the reply to an add-report request: describe and status strings plus a list of strings in
 * data. Only data has a getter; describe and status show only through equals, hashCode and
 * toString. The no-arg constructor leaves all three fields null.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.report;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

/**
 * @Description 描述新增报告的返回结果。
 */
public final class AddReportResult {
    
    private String describe;
    private String status;
    private ArrayList<String> data;
    
    public AddReportResult() {
    }
    
    public final ArrayList<String> getData() {
        return this.data;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof AddReportResult)) return false;
        final AddReportResult result = (AddReportResult) other;
        
        if (!Intrinsics.areEqual(this.describe, result.describe)) return false;
        if (!Intrinsics.areEqual(this.status, result.status)) return false;
        if (!Intrinsics.areEqual(this.data, result.data)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.describe);
        result = ((result * 31) + Objects.hashCode(this.status));
        // A null list hashes to 0, in line with Objects.hashCode for the two strings above. The
        // fold uses multiplier 31 over the fields equals compares.
        result = ((result * 31) + (this.data != null ? this.data.hashCode() : 0));
        return result;
    }
    
    @Override
    public String toString() {
        return "AddReportResult(describe=" + this.describe + ", status=" + this.status + ", data=" + this.data + ")";
    }
    
    
}
