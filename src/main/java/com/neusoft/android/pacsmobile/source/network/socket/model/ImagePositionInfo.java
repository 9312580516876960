/*
 * Immutable value describing a move through images: a step size, whether the move wraps around,
 * and PREVIOUS or NEXT. equals and hashCode compare all three fields, so two instances built from
 * the same values are interchangeable, for example as map keys.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

/**
 * 方法描述:图像位置信息
 *
 * @param step 步长
 * @param loop 是否无限循环
 * @param previousOrNext 上一张/下一张
 */
public final class ImagePositionInfo {

    /**
     * 步长
     */
    private final int step;

    /**
     * 是否无限循环
     */
    private final boolean loop;

    /**
     * 上一张/下一张
     */
    private final PreviousOrNext previousOrNext;

    /**
     * Stores the arguments as given, with no range check on step.
     */
    public ImagePositionInfo(int step, boolean loop, PreviousOrNext previousOrNext) {
        this.step = step;
        this.loop = loop;
        this.previousOrNext = previousOrNext;
    }

    public boolean isLoop() {
        return this.loop;
    }

    public PreviousOrNext getPreviousOrNext() {
        return this.previousOrNext;
    }

    public int getStep() {
        return this.step;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImagePositionInfo)) return false;
        ImagePositionInfo imagePositionInfo = (ImagePositionInfo) o;
        if (step != imagePositionInfo.step) return false;
        if (loop != imagePositionInfo.loop) return false;
        return previousOrNext == imagePositionInfo.previousOrNext;
    }

    @Override
    public int hashCode() {
        // Combines fields with the usual 31 multiplier. For step 2 and loop true the value is 31 *
        // 2 + 1 = 63 before the enum's hash is folded in. previousOrNext is dereferenced, so it
        // must be non-null when hashing.
        int result = step;
        result = 31 * result + (loop ? 1 : 0);
        result = 31 * result + previousOrNext.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ImagePositionInfo(step=" + step +
                ", loop=" + loop + ", previousOrNext=" + previousOrNext + ')';
    }
}
