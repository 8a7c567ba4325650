// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// one suggestion: title, subtitle (may be null), text to type, link and tags.
package com.yandex.mapkit.search;

import com.yandex.mapkit.SpannableString;

import java.util.List;

public class SuggestItem {

    private final SpannableString title;
    private final SpannableString subtitle;
    private final String displayText;
    private final String uri;
    private final List<String> tags;

    public SuggestItem(SpannableString title, SpannableString subtitle, String displayText,
                       String uri, List<String> tags) {
        this.title = title;
        this.subtitle = subtitle;
        this.displayText = displayText;
        this.uri = uri;
        this.tags = List.copyOf(tags);
    }

    public SpannableString getTitle() {
        return title;
    }

    public SpannableString getSubtitle() {
        return subtitle;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getUri() {
        return uri;
    }

    public List<String> getTags() {
        return tags;
    }
}
