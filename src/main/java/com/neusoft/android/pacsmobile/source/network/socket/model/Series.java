/*
 * Holds one image series as read from a message: descriptive strings, a patient, and a two-level
 * list of image slots grouped into parts. insert fills slots by part and position as images
 * arrive. moveForward and moveBackward shift a flat index across all parts through computeIndex,
 * then loadImageAt either hands back a loaded image or asks the caller to fetch the part behind an
 * empty slot. The window, matrix, invert and reset operations touch one image, or every loaded
 * image when sequence manipulation is on. images must already hold an entry for each part index
 * before insert reads it.
 */
package com.neusoft.android.pacsmobile.source.network.socket.model;

import android.graphics.Matrix;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * 系列
 *
 */
public final class Series {

    @SerializedName("checknum")
    private String checkNum;
    @SerializedName("devicename")
    private String deviceName;
    private String id;
    private String idx;
    private String modality;
    @SerializedName("msgtype")
    private String msgType;
    private String num;
    private Patient patient;
    private String seriesNum;
    @SerializedName("seriescount")
    private String seriesCount;
    @SerializedName("seriesdescript")
    private String seriesDescription;
    @SerializedName("seriesuid")
    private String seriesUid;
    private String src;
    @SerializedName("studytime")
    private String studyTime;
    @SerializedName("studyuid")
    private String studyUid;

    private int totalNum;
    /**
     * Outer list is indexed by an image's phyPos (one entry per part); inner list is indexed by
     * position, and a null slot means that image has not arrived yet.
     */
    private ArrayList<ArrayList<ImageInfo>> images;

    /**
     * Flat index over all parts taken together; starts at 0 and changes only through
     * setCurrentIndex or a move that lands on a different index.
     */
    private int currentIndex;
    /**
     * When true, the edit operations below apply to every loaded image in the series instead of
     * only the one passed in.
     */
    private boolean isSequenceManipulation;

    public Series() {
        // Every string defaults to empty, the patient to empty fields, the count to 0 and the part
        // list to empty; sequence manipulation starts switched on.
        this("", "", "", "", "", "", "", new Patient("", "", "", ""), "", "", "", "", "", "", "", 0,
                new ArrayList<ArrayList<ImageInfo>>(), true);
    }

    public Series(String checkNum, String deviceName, String id, String idx, String modality, String msgType,
                    String num, Patient patient, String seriesNum, String seriesCount, String seriesDescription,
                    String seriesUid, String src, String studyTime, String studyUid, int totalNum,
                    ArrayList<ArrayList<ImageInfo>> images, boolean isSequenceManipulation) {
        Intrinsics.checkNotNullParameter(checkNum, "checkNum");
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idx, "idx");
        Intrinsics.checkNotNullParameter(modality, "modality");
        Intrinsics.checkNotNullParameter(msgType, "msgType");
        Intrinsics.checkNotNullParameter(num, "num");
        Intrinsics.checkNotNullParameter(patient, "patient");
        Intrinsics.checkNotNullParameter(seriesNum, "seriesNum");
        Intrinsics.checkNotNullParameter(seriesCount, "seriesCount");
        Intrinsics.checkNotNullParameter(seriesDescription, "seriesDescription");
        Intrinsics.checkNotNullParameter(seriesUid, "seriesUid");
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(studyTime, "studyTime");
        Intrinsics.checkNotNullParameter(studyUid, "studyUid");
        Intrinsics.checkNotNullParameter(images, "images");
        this.checkNum = checkNum;
        this.deviceName = deviceName;
        this.id = id;
        this.idx = idx;
        this.modality = modality;
        this.msgType = msgType;
        this.num = num;
        this.patient = patient;
        this.seriesNum = seriesNum;
        this.seriesCount = seriesCount;
        this.seriesDescription = seriesDescription;
        this.seriesUid = seriesUid;
        this.src = src;
        this.studyTime = studyTime;
        this.studyUid = studyUid;
        this.totalNum = totalNum;
        this.images = images;
        this.isSequenceManipulation = isSequenceManipulation;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public Series(String checkNum, String deviceName, String id, String idx, String modality, String msgType,
                    String num, Patient patient, String seriesNum, String seriesCount, String seriesDescription,
                    String seriesUid, String src, String studyTime, String studyUid, int totalNum,
                    ArrayList<ArrayList<ImageInfo>> images, boolean isSequenceManipulation, int mask,
                    DefaultConstructorMarker marker) {
        // For example mask 0x80 builds Patient with mask 15, which sets all four patient fields to
        // empty strings, and bit 0x20000 forces sequence manipulation back to true.
        this((mask & 1) != 0 ? "" : checkNum, (mask & 2) != 0 ? "" : deviceName, (mask & 4) != 0 ? "" : id,
                (mask & 8) != 0 ? "" : idx, (mask & 0x10) != 0 ? "" : modality, (mask & 0x20) != 0 ? "" : msgType,
                (mask & 0x40) != 0 ? "" : num,
                (mask & 0x80) != 0 ? new Patient(null, null, null, null, 15, null) : patient,
                (mask & 0x100) != 0 ? "" : seriesNum, (mask & 0x200) != 0 ? "" : seriesCount,
                (mask & 0x400) != 0 ? "" : seriesDescription, (mask & 0x800) != 0 ? "" : seriesUid,
                (mask & 0x1000) != 0 ? "" : src, (mask & 0x2000) != 0 ? "" : studyTime,
                (mask & 0x4000) != 0 ? "" : studyUid, (mask & 0x8000) != 0 ? 0 : totalNum,
                (mask & 0x10000) != 0 ? new ArrayList<ArrayList<ImageInfo>>() : images,
                (mask & 0x20000) != 0 ? true : isSequenceManipulation);
    }

    public final String getId() {
        return id;
    }

    public final ArrayList<ArrayList<ImageInfo>> getImages() {
        return images;
    }

    public final String getMsgType() {
        return msgType;
    }

    public final Patient getPatient() {
        return patient;
    }

    public final String getSeriesDescription() {
        return seriesDescription;
    }

    public final String getSeriesUid() {
        return seriesUid;
    }

    public final String getSrc() {
        return src;
    }

    public final String getStudyUid() {
        return studyUid;
    }

    public final int getTotalNum() {
        return totalNum;
    }

    public final void setSrc(String src) {
        // Null is rejected here, as in the constructor, so src stays non-null once set through
        // this path.
        Intrinsics.checkNotNullParameter(src, "<set-?>");
        this.src = src;
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final void setImages(ArrayList<ArrayList<ImageInfo>> images) {
        Intrinsics.checkNotNullParameter(images, "<set-?>");
        this.images = images;
    }

    public final void toggleSequenceManipulation() {
        isSequenceManipulation = !isSequenceManipulation;
    }

    public final void applyWindow(ImageInfo imageInfo, ImageInfo.Window window) {
        Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
        Intrinsics.checkNotNullParameter(window, "window");
        // In sequence mode the imageInfo argument is only null-checked; the same window object is
        // set on every non-null slot, including the passed image if it is stored here.
        if (isSequenceManipulation) {
            Iterator<ArrayList<ImageInfo>> it = images.iterator();
            while (it.hasNext()) {
                for (ImageInfo info : it.next()) {
                    if (info != null) {
                        info.setWindow(window);
                    }
                }
            }
            return;
        }
        imageInfo.setWindow(window);
    }

    public final void applyMatrix(ImageInfo imageInfo, Matrix matrix) {
        Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // postConcat applies the new transform after each image's existing one, so repeated calls
        // accumulate; in sequence mode images whose matrix is null are skipped.
        if (isSequenceManipulation) {
            Iterator<ArrayList<ImageInfo>> it = images.iterator();
            while (it.hasNext()) {
                for (ImageInfo info : it.next()) {
                    if (info != null) {
                        Matrix infoMatrix = info.getMatrix();
                        if (infoMatrix != null) {
                            infoMatrix.postConcat(matrix);
                        }
                    }
                }
            }
            return;
        }
        // Single mode calls getMatrix without a null check, so it relies on insert having given
        // the image a Matrix.
        imageInfo.getMatrix().postConcat(matrix);
    }

    public final void resetImage(ImageInfo imageInfo) {
        Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
        // Resetting clears the transform to identity, turns inversion off and restores the window
        // through resetWindow.
        if (isSequenceManipulation) {
            Iterator<ArrayList<ImageInfo>> it = images.iterator();
            while (it.hasNext()) {
                for (ImageInfo info : it.next()) {
                    if (info != null) {
                        info.getMatrix().reset();
                        info.setInverted(false);
                        info.resetWindow();
                    }
                }
            }
            return;
        }
        imageInfo.getMatrix().reset();
        imageInfo.setInverted(false);
        imageInfo.resetWindow();
    }

    public final void toggleInvert(ImageInfo imageInfo) {
        Intrinsics.checkNotNullParameter(imageInfo, "imageInfo");
        if (isSequenceManipulation) {
            Iterator<ArrayList<ImageInfo>> it = images.iterator();
            while (it.hasNext()) {
                for (ImageInfo info : it.next()) {
                    if (info != null) {
                        // Each image flips its own flag, so images that started in different
                        // states stay different.
                        info.setInverted(!info.isInverted());
                    }
                }
            }
            return;
        }
        imageInfo.setInverted(!imageInfo.isInverted());
    }

    public final void moveForward(int step, boolean wrap, Function3<? super Integer, ? super Integer, ? super Integer, Unit> loadPart, Function1<? super ImageInfo, Unit> loadImage) {
        Intrinsics.checkNotNullParameter(loadPart, "loadPart");
        Intrinsics.checkNotNullParameter(loadImage, "loadImage");
        // The new index is computed against the current index before anything changes.
        int computeIndex = computeIndex(step, wrap);
        // An unchanged index (for example clamped at the last image with wrap off) is reported by
        // calling loadImage with null, and neither the index nor loadPart is touched.
        if (currentIndex == computeIndex) {
            loadImage.invoke(null);
            return;
        }
        // The index is stored before loading so the callbacks already see the new position.
        currentIndex = computeIndex;
        loadImageAt(computeIndex, loadPart, loadImage);
    }

    public final void moveBackward(int step, boolean wrap, Function3<? super Integer, ? super Integer, ? super Integer, Unit> loadPart, Function1<? super ImageInfo, Unit> loadImage) {
        Intrinsics.checkNotNullParameter(loadPart, "loadPart");
        Intrinsics.checkNotNullParameter(loadImage, "loadImage");
        // The step is negated, so moving back by 2 is computeIndex(-2, wrap).
        int computeIndex = computeIndex(-step, wrap);
        if (currentIndex == computeIndex) {
            loadImage.invoke(null);
            return;
        }
        currentIndex = computeIndex;
        loadImageAt(computeIndex, loadPart, loadImage);
    }

    public static /* synthetic */ void insert$default(Series series, ArrayList images, Function1 block, int mask, Object marker) {
        // Bit 2 stands for the omitted block argument, which then becomes the no-op
        // DefaultInsertBlock.
        if ((mask & 2) != 0) {
            block = DefaultInsertBlock.INSTANCE;
        }
        series.insert(images, block);
    }

    public final void insert(ArrayList<ImageInfo> images, Function1<? super ImageInfo, Unit> block) {
        Intrinsics.checkNotNullParameter(images, "images");
        Intrinsics.checkNotNullParameter(block, "block");

        for (ImageInfo imageInfo : images) {
            // Patient details are copied onto each incoming image, along with a fresh window built
            // from its width and center truncated to int and an identity Matrix.
            imageInfo.setPatientName(getPatient().getName());
            imageInfo.setPatientAge(getPatient().getAge());
            imageInfo.setPatientSex(getPatient().getSex());
            imageInfo.setWindow(new ImageInfo.Window((int) imageInfo.getWindowWidth(), (int) imageInfo.getWindowCenter()));
            imageInfo.setMatrix(new Matrix());

            int position = imageInfo.getPosition();
            int phyPos = imageInfo.getPhyPos();

            // get throws if images has no entry at phyPos yet, so the outer list must be sized for
            // all parts first.
            ArrayList<ImageInfo> part = getImages().get(phyPos);
            Intrinsics.checkNotNullExpressionValue(part, "this.images[phyPos]");
            // Grow the part to partSize + 1 empty slots before placing the image
            if (part.size() < imageInfo.getPartSize()) {
                // The short part is replaced by a new list, not extended, so anything it held is
                // not carried over. For partSize 4 the loop adds nulls for i = 0..4, giving 5
                // slots; a negative partSize leaves the list empty.
                ArrayList<ImageInfo> slots = new ArrayList<>();
                int partSize = imageInfo.getPartSize();
                if (0 <= partSize) {
                    int i = 0;
                    while (true) {
                        slots.add(null);
                        if (i == partSize) {
                            break;
                        }
                        i++;
                    }
                }
                getImages().set(phyPos, slots);
            }

            // A slot that is already filled keeps its image, and block runs only for images
            // actually stored, so duplicates are ignored silently.
            if (getImages().get(phyPos).get(position) == null) {
                getImages().get(phyPos).set(position, imageInfo);
                block.invoke(imageInfo);
            }
        }

    }

    // Moves currentIndex by offset over all parts; out of range it wraps around when wrap is set, otherwise it is clamped
    private final int computeIndex(int offset, boolean wrap) {
        Iterator<ArrayList<ImageInfo>> it = images.iterator();
        // total counts every slot, with an empty part counting as one.
        int total = calculateTotal(it);

        // An offset of total or more jumps straight to the last index, ignoring wrap.
        if (offset < total) {
            int target = currentIndex + offset;
            int max = Math.max(total - 1, 0);
            // Example with total 6: from index 4, offset +3 gives 7, which wraps to 1 or clamps to
            // 5; from index 1, offset -3 gives -2, which wraps through floorMod to 4 or clamps to
            // 0.
            if (target < 0 || target >= total) {
                if (target >= 0) {
                    return wrap ? target - total : max;
                }
                return !wrap ? 0 : Math.floorMod(target, total);
            }
            return target;
        }
        return total - 1;
    }

    /**
     * The iterator is used up by this call. Example: part sizes [3, 0, 2] give 3 + 1 + 2 = 6.
     */
    private static int calculateTotal(Iterator<ArrayList<ImageInfo>> it) {
        int total = 0;
        while (it.hasNext()) {
            total += Math.max(it.next().size(), 1);
        }
        return total;
    }

    // idx counts across all parts; an empty slot asks for its part to be loaded
    private final void loadImageAt(int idx, Function3<? super Integer, ? super Integer, ? super Integer, Unit> loadPart, Function1<? super ImageInfo, Unit> loadImage) {
        // Walks the parts, subtracting each part's size from i until i falls inside one. Example
        // with sizes [3, 2] and idx 4: 4 is not below 3, so i becomes 1 in part 1, and that slot
        // is used.
        int i = idx;
        Iterator<ArrayList<ImageInfo>> it = images.iterator();
        int partIndex = 0;
        while (it.hasNext()) {
            ArrayList<ImageInfo> next = it.next();

            int nextPartIndex = partIndex + 1;
            if (partIndex < 0) {
                // Guards the running part counter against int overflow before it is passed to
                // loadPart.
                CollectionsKt.throwIndexOverflow();
            }
            ArrayList<ImageInfo> part = next;
            if (i < part.size()) {

                ImageInfo imageInfo = part.get(i);
                if (imageInfo == null) {

                    // loadPart receives the part index, the slot index within that part and the
                    // part's length so the caller can fetch that part.
                    loadPart.invoke(partIndex, i, part.size());
                } else {
                    loadImage.invoke(imageInfo);
                }
                // Only the first matching slot is handled; if idx lies past every slot, neither
                // callback runs.
                return;
            } else {
                i -= part.size();
                partIndex = nextPartIndex;

            }
        }
    }

    public String toString() {
        // currentIndex appears here, but isSequenceManipulation does not.
        return "Series(checkNum='" + checkNum + "', deviceName='" + deviceName + "', id='" + id + "', idx='" + idx + "', modality='" + modality + "', msgType='" + msgType + "', num='" + num + "', patient=" + patient + ", seriesNum='" + seriesNum + "', seriesCount='" + seriesCount + "', seriesDescription='" + seriesDescription + "', seriesUid='" + seriesUid + "', src='" + src + "', studyTime='" + studyTime + "', studyUid='" + studyUid + "', totalNum=" + totalNum + ", images=" + images + ", currentIndex=" + currentIndex + ")";
    }

    public int hashCode() {
        // Combines the same fields equals compares, each step multiplying by 31; currentIndex is
        // left out, so two series that differ only in position hash alike.
        int result = ((((((((((((((((checkNum.hashCode() * 31 + deviceName.hashCode()) * 31 + id.hashCode()) * 31
                + idx.hashCode()) * 31 + modality.hashCode()) * 31 + msgType.hashCode()) * 31 + num.hashCode()) * 31
                + patient.hashCode()) * 31 + seriesNum.hashCode()) * 31 + seriesCount.hashCode()) * 31
                + seriesDescription.hashCode()) * 31 + seriesUid.hashCode()) * 31 + src.hashCode()) * 31
                + studyTime.hashCode()) * 31 + studyUid.hashCode()) * 31 + totalNum) * 31 + images.hashCode()) * 31;
        // The sequence flag adds 1 or 0 after the final multiply.
        return result + (isSequenceManipulation ? 1 : 0);
    }

    /**
     * Compares the fields one by one and stops at the first difference; currentIndex is not
     * compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Series)) {
            return false;
        }
        Series series = (Series) obj;
        if (!Intrinsics.areEqual(checkNum, series.checkNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(deviceName, series.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(id, series.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(idx, series.idx)) {
            return false;
        }
        if (!Intrinsics.areEqual(modality, series.modality)) {
            return false;
        }
        if (!Intrinsics.areEqual(msgType, series.msgType)) {
            return false;
        }
        if (!Intrinsics.areEqual(num, series.num)) {
            return false;
        }
        if (!Intrinsics.areEqual(patient, series.patient)) {
            return false;
        }
        if (!Intrinsics.areEqual(seriesNum, series.seriesNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(seriesCount, series.seriesCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(seriesDescription, series.seriesDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(seriesUid, series.seriesUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(src, series.src)) {
            return false;
        }
        if (!Intrinsics.areEqual(studyTime, series.studyTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(studyUid, series.studyUid)) {
            return false;
        }
        if (totalNum != series.totalNum) {
            return false;
        }
        if (!Intrinsics.areEqual(images, series.images)) {
            return false;
        }
        return isSequenceManipulation == series.isSequenceManipulation;
    }

    /**
     * Patient fields read from the same message; insert copies name, age and sex onto each image.
     */
    public static final class Patient {

        private String age;
        private String name;
        @SerializedName("patientid")
        private String patientId;
        private String sex;

        public Patient() {
            this("", "", "", "");
        }

        public Patient(String age, String name, String patientId, String sex) {
            Intrinsics.checkNotNullParameter(age, "age");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(patientId, "patientId");
            Intrinsics.checkNotNullParameter(sex, "sex");
            this.age = age;
            this.name = name;
            this.patientId = patientId;
            this.sex = sex;
        }

        // Each set bit of mask replaces the matching argument with an empty string
        public Patient(String age, String name, String patientId, String sex, int mask, DefaultConstructorMarker marker) {
            // A mask of 15 sets all four bits, so every field becomes an empty string.
            this((mask & 1) != 0 ? "" : age, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : patientId,
                    (mask & 8) != 0 ? "" : sex);
        }

        public final String getAge() {
            return age;
        }

        public final String getName() {
            return name;
        }

        public final String getSex() {
            return sex;
        }

        public String toString() {
            return "Patient(age=" + age + ", name=" + name + ", patientId=" + patientId + ", sex=" + sex + ")";
        }

        public int hashCode() {
            // Same 31-multiplier scheme as Series, over all four fields in declaration order.
            return ((age.hashCode() * 31 + name.hashCode()) * 31 + patientId.hashCode()) * 31 + sex.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Patient)) {
                return false;
            }
            Patient patient = (Patient) obj;
            if (!Intrinsics.areEqual(age, patient.age)) {
                return false;
            }
            if (!Intrinsics.areEqual(name, patient.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(patientId, patient.patientId)) {
                return false;
            }
            return Intrinsics.areEqual(sex, patient.sex);
        }
    }
}
