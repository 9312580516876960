/*
 * Represents a template node that holds a list of nodes of its own type, so a template forms a
 * tree that can pass between Android components as a Parcelable. All five fields are final and
 * checked non-null at construction. writeToParcel writes contentContents, pid, the node list, tid
 * and title, and the Parcel constructor reads them back in that same order. Each nested node is
 * itself written and read by these same methods. isRoot reports whether contentContents is the
 * string "0".
 */
package com.neusoft.android.pacsmobile.source.network.http.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * @Description 描述模板中第一级节点，即父节点类型。
 */
public final class TemplateParentNode implements Parcelable {
    
    /**
     * The JSON key is contentcontents, all lower case, and this annotation maps it to the field
     * for Gson.
     */
    @SerializedName("contentcontents")
    private final String contentContents;
    private final String pid;
    /**
     * Nested nodes of the same type. equals, hashCode, toString and writeToParcel all descend into
     * this list, so their cost grows with the size of the whole subtree.
     */
    private final ArrayList<TemplateParentNode> templateNodeList;
    private final String tid;
    private final String title;
    
    public TemplateParentNode(
        final String contentContents,
        final String pid,
        final ArrayList<TemplateParentNode> templateNodeList,
        final String tid,
        final String title
    ) {
        Intrinsics.checkNotNullParameter(contentContents, "contentContents");
        Intrinsics.checkNotNullParameter(pid, "pid");
        Intrinsics.checkNotNullParameter(templateNodeList, "templateNodeList");
        Intrinsics.checkNotNullParameter(tid, "tid");
        Intrinsics.checkNotNullParameter(title, "title");
        this.contentContents = contentContents;
        this.pid = pid;
        this.templateNodeList = templateNodeList;
        this.tid = tid;
        this.title = title;
    }
    
    public final String getContentContents() {
        return this.contentContents;
    }
    
    public final String getPid() {
        return this.pid;
    }
    
    public final ArrayList<TemplateParentNode> getTemplateNodeList() {
        return this.templateNodeList;
    }
    
    public final String getTid() {
        return this.tid;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof TemplateParentNode)) return false;
        final TemplateParentNode node = (TemplateParentNode) other;
        
        if (!Intrinsics.areEqual(this.contentContents, node.contentContents)) return false;
        if (!Intrinsics.areEqual(this.pid, node.pid)) return false;
        // ArrayList equality compares the children element by element through this same method,
        // recursing through the whole subtree.
        if (!Intrinsics.areEqual(this.templateNodeList, node.templateNodeList)) return false;
        if (!Intrinsics.areEqual(this.tid, node.tid)) return false;
        if (!Intrinsics.areEqual(this.title, node.title)) return false;
        return true;
    }
    
    public final boolean isRoot() {
        // Returns true only for the exact string "0". A node rebuilt from a parcel where this
        // string was null holds "", which gives false.
        return Intrinsics.areEqual(this.contentContents, "0");
    }
    
    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.contentContents);
        result = ((result * 31) + Objects.hashCode(this.pid));
        // The list hash combines every child's hash, so the hash covers the whole subtree.
        result = ((result * 31) + Objects.hashCode(this.templateNodeList));
        result = ((result * 31) + Objects.hashCode(this.tid));
        result = ((result * 31) + Objects.hashCode(this.title));
        return result;
    }
    
    @Override
    public String toString() {
        return "TemplateParentNode(contentContents=" + this.contentContents + ", pid=" + this.pid + ", templateNodeList=" + this.templateNodeList + ", tid=" + this.tid + ", title=" + this.title + ")";
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(getContentContents());
        dest.writeString(getPid());
        // The list sits between pid and tid, so the reader must read it third. Each element is a
        // TemplateParentNode and is written through this same method.
        dest.writeList(getTemplateNodeList());
        dest.writeString(getTid());
        dest.writeString(getTitle());
    }
    
    public TemplateParentNode(final Parcel source) {
        // Reads left to right: two strings, the node list, then two more strings, mirroring
        // writeToParcel. Any null string becomes "", which keeps the main constructor's checks
        // from throwing.
        this(orEmpty(source.readString()), orEmpty(source.readString()), readNodeList(source), orEmpty(source.readString()), orEmpty(source.readString()));
    }
    
    // Strings read from a parcel may be null, the fields may not.
    private static String orEmpty(final String value) {
        return value == null ? "" : value;
    }
    
    private static ArrayList<TemplateParentNode> readNodeList(final Parcel source) {
        // readList fills the list it is given, so a new ArrayList is created first. The class
        // loader lets the parcel resolve TemplateParentNode elements.
        final ArrayList<TemplateParentNode> list = new ArrayList<>();
        source.readList(list, TemplateParentNode.class.getClassLoader());
        return list;
    }
    
    /**
     * Holds no state or methods. The marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
    
    
    public static final Companion Companion = new Companion();
    
    /**
     * Parcelable looks up this CREATOR by name. createFromParcel rejects a null parcel, then
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TemplateParentNode> CREATOR = new Parcelable.Creator<TemplateParentNode>() {
        @Override
        public TemplateParentNode createFromParcel(final Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new TemplateParentNode(source);
        }
        
        @Override
        public TemplateParentNode[] newArray(final int size) {
            // Returns an array of the requested size with every slot null.
            return new TemplateParentNode[size];
        }
    };
}
