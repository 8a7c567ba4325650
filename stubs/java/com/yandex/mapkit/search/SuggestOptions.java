// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// what suggestions to ask for.
package com.yandex.mapkit.search;

public class SuggestOptions {

    private int suggestTypes;
    private boolean suggestWords;

    public SuggestOptions() {
    }

    public SuggestOptions setSuggestTypes(int suggestTypes) {
        this.suggestTypes = suggestTypes;
        return this;
    }

    public int getSuggestTypes() {
        return suggestTypes;
    }

    public SuggestOptions setSuggestWords(boolean suggestWords) {
        this.suggestWords = suggestWords;
        return this;
    }

    public boolean getSuggestWords() {
        return suggestWords;
    }
}
