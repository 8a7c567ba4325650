// Stand-in for Yandex MapKit (com.yandex.mapkit / com.yandex.runtime), which no registry serves:
// an address split into named components.
package com.yandex.mapkit.search;

import java.util.List;

public class Address {

    public static class Component {

        /**
         * This stub has just these seven kinds; MapKit's Kind also has others, such as COUNTRY.
         */
        public enum Kind {
            PROVINCE, AREA, LOCALITY, DISTRICT, STREET, HOUSE, ENTRANCE
        }

        private final String name;
        private final List<Kind> kinds;

        public Component(String name, List<Kind> kinds) {
            this.name = name;
            this.kinds = List.copyOf(kinds);
        }

        public String getName() {
            return name;
        }

        public List<Kind> getKinds() {
            return kinds;
        }
    }

    private final List<Component> components;

    public Address(List<Component> components) {
        this.components = List.copyOf(components);
    }

    public List<Component> getComponents() {
        return components;
    }
}
