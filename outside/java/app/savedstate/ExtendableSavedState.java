/*
 * Carries a view's parent saved state plus a map of named Bundles through a Parcel. writeToParcel
 * writes the parent state, then the entry count, then all keys, then all Bundles in the same
 * order. The private Parcel constructor reads them back in exactly that order and pairs keys with
 * bundles by index, so both methods must change together.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import customview.AbsSavedState;

import collection.ArrayMap;

public class ExtendableSavedState extends AbsSavedState {

    public final ArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new ArrayMap<>();
    }

    /**
     * Reached through CREATOR; the loader goes to the parent constructor and is null when the
     * one-argument createFromParcel is used.
     */
    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        final int n = in.readInt();
        final String[] keys = new String[n];
        in.readStringArray(keys);
        final Bundle[] bundles = new Bundle[n];
        in.readTypedArray(bundles, Bundle.CREATOR);
        // Sized to n up front, so a count of zero leaves an empty map; a repeated key keeps the
        // bundle read last.
        states = new ArrayMap<>(n);
        for (int i = 0; i < n; i++) {
            states.put(keys[i], bundles[i]);
        }
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        final int n = states.size();
        dest.writeInt(n);
        final String[] keys = new String[n];
        final Bundle[] values = new Bundle[n];
        for (int i = 0; i < n; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
