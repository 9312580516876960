/*
 * Holds a named window centre and window width pair read from JSON. The keys Name, WindowCenter
 * and WindowWidth map onto the fields through SerializedName. There are no setters, and the no-arg
 * constructor leaves name null and both ints 0 until deserialization fills them.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 描述窗宽窗位信息。
 */
public final class WidthLevel {
    
    @SerializedName("Name")
    private String name;
    
    @SerializedName("WindowCenter")
    private int windowCenter;
    
    @SerializedName("WindowWidth")
    private int windowWidth;
    
    public WidthLevel() {
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final int getWindowCenter() {
        return this.windowCenter;
    }
    
    public final int getWindowWidth() {
        return this.windowWidth;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof WidthLevel)) return false;
        final WidthLevel level = (WidthLevel) other;
        
        if (!Intrinsics.areEqual(this.name, level.name)) return false;
        if (this.windowCenter != level.windowCenter) return false;
        if (this.windowWidth != level.windowWidth) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Starts from the name's own hash, then folds in the centre and the width with multiplier
        // 31. These are the same three fields equals compares.
        int result = this.name.hashCode();
        result = ((result * 31) + this.windowCenter);
        result = ((result * 31) + this.windowWidth);
        return result;
    }
    
    @Override
    public String toString() {
        return "WidthLevel(name=" + this.name + ", windowCenter=" + this.windowCenter + ", windowWidth=" + this.windowWidth + ")";
    }
    
    
}
