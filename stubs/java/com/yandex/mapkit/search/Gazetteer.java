// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// the map service's geocoder, shrunk to a small local list of houses. Suggest sessions match the
// typed words against it; a search at a point answers with the house there (within 200 m) or,
// with no house that near, only the locality of the nearest one.
package com.yandex.mapkit.search;

import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.SpannableString;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Gazetteer {

    /** province (may be empty) | locality | street | house | latitude | longitude */
    private static final String[] HOUSES = {
            "|Москва|Тверская улица|7|55.7577|37.6113",
            "|Москва|Тверская улица|12|55.7640|37.6057",
            "|Москва|Сокольническая площадь|4|55.7890|37.6790",
            "|Санкт-Петербург|Невский проспект|100|59.9311|30.3609",
            "|Санкт-Петербург|Московский проспект|40|59.9165|30.3185",
            "Республика Татарстан|Казань|улица Баумана|7|55.7887|49.1221",
            "Республика Татарстан|Казань|улица Баумана|19|55.7907|49.1157",
            "Республика Татарстан|Казань|Кремлёвская улица|18|55.7921|49.1222",
    };

    private static final double HOUSE_RADIUS_METRES = 200;

    private Gazetteer() {
    }

    private static final class House {
        final String province;
        final String locality;
        final String street;
        final String house;
        final Point point;

        House(String line) {
            String[] f = line.split("\\|");
            province = f[0];
            locality = f[1];
            street = f[2];
            house = f[3];
            point = new Point(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
        }

        String words() {
            return (locality + " " + street + " " + house).toLowerCase(Locale.ROOT);
        }
    }

    private static List<House> houses() {
        List<House> houses = new ArrayList<>();
        for (String line : HOUSES) {
            houses.add(new House(line));
        }
        return houses;
    }

    /**
     * Houses whose locality, street and number hold a word starting with each typed word; those
     * inside the window come first.
     */
    static List<SuggestItem> suggest(String text, BoundingBox window) {
        String[] typed = text.toLowerCase(Locale.ROOT).split("[\\s,.]+");
        List<SuggestItem> inside = new ArrayList<>();
        List<SuggestItem> outside = new ArrayList<>();
        for (House h : houses()) {
            if (matches(h.words().split(" "), typed)) {
                (contains(window, h.point) ? inside : outside).add(item(h));
            }
        }
        inside.addAll(outside);
        return inside;
    }

    private static boolean matches(String[] words, String[] typed) {
        for (String t : typed) {
            if (t.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String w : words) {
                found |= w.startsWith(t);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(BoundingBox box, Point p) {
        return p.getLatitude() >= box.getSouthWest().getLatitude()
                && p.getLatitude() <= box.getNorthEast().getLatitude()
                && p.getLongitude() >= box.getSouthWest().getLongitude()
                && p.getLongitude() <= box.getNorthEast().getLongitude();
    }

    /** As the service gives them: a geo link with "ll=longitude,latitude", tagged "house". */
    private static SuggestItem item(House h) {
        String title = h.street + ", " + h.house;
        // The country in the subtitle is always the fixed word "Россия" here, while the real
        // service takes it from the address of the found object.
        String subtitle = h.locality + (h.province.isEmpty() ? "" : ", " + h.province) + ", Россия";
        String displayText = h.locality + ", " + title + " ";
        String uri = "ymapsbm1://geo?ll=" + h.point.getLongitude() + "%2C" + h.point.getLatitude()
                + "&spn=0.001%2C0.001&text=" + URLEncoder.encode(displayText.trim(), StandardCharsets.UTF_8);
        return new SuggestItem(new SpannableString(title), new SpannableString(subtitle), displayText,
                uri, List.of("house"));
    }

    /** What is at the point: one toponym, a house or only a locality. */
    static GeoObjectCollection at(Point point) {
        House nearest = null;
        double best = Double.MAX_VALUE;
        for (House h : houses()) {
            double d = metres(point, h.point);
            if (d < best) {
                best = d;
                nearest = h;
            }
        }
        List<Address.Component> components = new ArrayList<>();
        if (!nearest.province.isEmpty()) {
            components.add(new Address.Component(nearest.province, List.of(Address.Component.Kind.PROVINCE)));
        }
        components.add(new Address.Component(nearest.locality, List.of(Address.Component.Kind.LOCALITY)));
        Point balloon = point;
        if (best <= HOUSE_RADIUS_METRES) {
            components.add(new Address.Component(nearest.street, List.of(Address.Component.Kind.STREET)));
            components.add(new Address.Component(nearest.house, List.of(Address.Component.Kind.HOUSE)));
            balloon = nearest.point;
        }
        ToponymObjectMetadata toponym = new ToponymObjectMetadata(new Address(components), balloon);
        // The collection always holds exactly one object, even for a point far from every listed
        // house, which then gets the locality of the nearest house; the real MapKit search can
        // answer with several objects.
        return new GeoObjectCollection(List.of(new GeoObjectCollection.Item(new GeoObject(List.of(toponym)))));
    }

    private static double metres(Point a, Point b) {
        double x = Math.toRadians(b.getLongitude() - a.getLongitude())
                * Math.cos(Math.toRadians((a.getLatitude() + b.getLatitude()) / 2));
        double y = Math.toRadians(b.getLatitude() - a.getLatitude());
        return Math.hypot(x, y) * 6371000;
    }
}
