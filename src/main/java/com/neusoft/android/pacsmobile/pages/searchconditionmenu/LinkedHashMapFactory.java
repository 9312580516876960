/*
 * Supplies a shared no-argument function, through the static instance, that returns a new empty
 * string-to-string map on every call; LinkedHashMap iterates its entries in insertion order.
 */
package com.neusoft.android.pacsmobile.pages.searchconditionmenu;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

final class LinkedHashMapFactory extends Lambda<Map<String, String>> implements Function0<Map<String, String>> {
    public static final LinkedHashMapFactory instance = new LinkedHashMapFactory();

    LinkedHashMapFactory() {
        super(0);
    }

    @Override
    public final Map<String, String> invoke() {
        return new LinkedHashMap<>();
    }
}
