// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// kinds of suggestion, as bits of SuggestOptions' suggest types.
package com.yandex.mapkit.search;

public enum SuggestType {
    GEO(1);

    public final int value;

    SuggestType(int value) {
        this.value = value;
    }
}
