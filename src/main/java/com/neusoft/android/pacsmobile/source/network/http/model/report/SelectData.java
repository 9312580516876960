/*
 * Holds one selectable option as a code and a name, with getters but no setters. A new instance
 * starts with both fields null. equals and hashCode use both fields and tolerate null, so two
 * empty instances are equal and hash alike.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.report;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

/**
 * @Description 描述报告模板数据的模型。
 */
public final class SelectData {
    
    public SelectData() {
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public final String getName() {
        return this.name;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectData)) return false;
        final SelectData data = (SelectData) other;
        
        if (!Intrinsics.areEqual(this.code, data.code)) return false;
        if (!Intrinsics.areEqual(this.name, data.name)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.code);
        result = ((result * 31) + Objects.hashCode(this.name));
        return result;
    }
    
    @Override
    public String toString() {
        return "SelectData(code=" + this.code + ", name=" + this.name + ")";
    }
    
    
    private String code;
    private String name;
    
}
