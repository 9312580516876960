/*
 * Holds one child node of a template as four strings: bindId, content, title and type. Getters
 * exist for the first three, while type is read only by equals, hashCode and toString. The no-arg
 * constructor leaves every field null. Comparison and hashing tolerate null, so instances holding
 * the same four values, nulls included, are equal and share a hash.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.report;

import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;

/**
 * @Description 模板节点的子节点。
 */
public final class TemplateChildNode {
    
    private String bindId;
    private String content;
    private String title;
    private String type;
    
    public TemplateChildNode() {
    }
    
    public final String getBindId() {
        return this.bindId;
    }
    
    public final String getContent() {
        return this.content;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof TemplateChildNode)) return false;
        final TemplateChildNode node = (TemplateChildNode) other;
        
        if (!Intrinsics.areEqual(this.bindId, node.bindId)) return false;
        if (!Intrinsics.areEqual(this.content, node.content)) return false;
        if (!Intrinsics.areEqual(this.title, node.title)) return false;
        if (!Intrinsics.areEqual(this.type, node.type)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, over the same set equals
        // compares. A null field contributes 0.
        int result = Objects.hashCode(this.bindId);
        result = ((result * 31) + Objects.hashCode(this.content));
        result = ((result * 31) + Objects.hashCode(this.title));
        result = ((result * 31) + Objects.hashCode(this.type));
        return result;
    }

    @Override
    public String toString() {
        return "TemplateChildNode(bindId=" + this.bindId + ", content=" + this.content + ", title=" + this.title + ", type=" + this.type + ")";
    }
}
