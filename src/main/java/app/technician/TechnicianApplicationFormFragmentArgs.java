/*
 * Navigation arguments for the technician application form screen, holding the check series
 * number, a registered flag and a study id. fromBundle validates and unpacks a Bundle through the
 * companion's parse. Value equality, hashing and toString cover all three fields, so two args
 * objects with the same values compare equal.
 */
package app.technician;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TechnicianApplicationFormFragmentArgs implements NavArgs {

    public static final Companion Companion = new Companion(null);

    private final String checkSeriesNum;

    private final boolean isRegistered;

    private final String studyId;

    /**
     * checkSeriesNum is expected to be non-null here, because parse rejects null and hashCode
     * dereferences it without a check.
     */
    public TechnicianApplicationFormFragmentArgs(String checkSeriesNum, boolean isRegistered,
                                                 String studyId) {
        this.checkSeriesNum = checkSeriesNum;
        this.isRegistered = isRegistered;
        this.studyId = studyId;
    }

    public static final TechnicianApplicationFormFragmentArgs fromBundle(Bundle bundle) {
        return Companion.parse(bundle);
    }

    public final String getCheckSeriesNum() {
        return checkSeriesNum;
    }

    public final String getStudyId() {
        return studyId;
    }

    public final boolean isRegistered() {
        return isRegistered;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TechnicianApplicationFormFragmentArgs)) return false;
        TechnicianApplicationFormFragmentArgs o = (TechnicianApplicationFormFragmentArgs) other;
        if (!Intrinsics.areEqual(checkSeriesNum, o.checkSeriesNum)) return false;
        if (isRegistered != o.isRegistered) return false;
        if (!Intrinsics.areEqual(studyId, o.studyId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result =  checkSeriesNum.hashCode();
        result = 31 * result + (isRegistered ? 1 : 0);
        // studyId may be null, because parse requires only the key and not a value, so a null id
        // hashes as 0.
        result = 31 * result + (studyId == null ? 0 : studyId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TechnicianApplicationFormFragmentArgs(checkSeriesNum=" + checkSeriesNum + ", isRegistered=" + isRegistered + ", studyId=" + studyId + ")";
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Public constructor that ignores its marker argument and delegates to the private one, so
         * the single static Companion can be created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TechnicianApplicationFormFragmentArgs parse(Bundle bundle) {
            // The Bundle's class loader is set to this class's loader before any value is read.
            bundle.setClassLoader(TechnicianApplicationFormFragmentArgs.class.getClassLoader());
            if (!bundle.containsKey("checkSeriesNum")) {
                throw new IllegalArgumentException("Required argument \"checkSeriesNum\" is missing and does not have an android:defaultValue");
            }
            String checkSeriesNum = bundle.getString("checkSeriesNum");
            // A key that is present but holds null is rejected, just like a missing key.
            if (checkSeriesNum == null) {
                throw new IllegalArgumentException("Argument \"checkSeriesNum\" is marked as non-null but was passed a null value.");
            }
            boolean isRegistered;
            // If the key is missing, isRegistered defaults to true rather than to the getBoolean
            // default of false.
            if (bundle.containsKey("isRegistered")) {
                isRegistered = bundle.getBoolean("isRegistered");
            } else {
                isRegistered = true;
            }

            if (!bundle.containsKey("studyId")) {
                throw new IllegalArgumentException("Required argument \"studyId\" is missing and does not have an android:defaultValue");
            }
            // The studyId key is required, but its value may be null and is passed through
            // unchanged.
            String studyId = bundle.getString("studyId");
            return new TechnicianApplicationFormFragmentArgs(checkSeriesNum, isRegistered, studyId);
        }
    }
}
