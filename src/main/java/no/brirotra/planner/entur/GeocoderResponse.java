/*
 * The fields are public so that Gson can fill them. A field missing from the JSON, lists included,
 * stays null.
 */
package no.brirotra.planner.entur;

import java.util.List;
import java.util.Map;

/**
 * The geocoder's autocomplete reply (GeoJSON FeatureCollection), read by Gson.
 */
public class GeocoderResponse {
    public List<Feature> features;

    public static class Feature {
        public Geometry geometry;
        public Properties properties;

        public static class Geometry {
            /** Longitude first, then latitude. */
            public List<Double> coordinates;
        }

        public static class Properties {
            public String id;
            public String name;
            /**
             * popular_name keeps the JSON key's underscore, so Gson maps it without any
             * annotation.
             */
            public String popular_name;
            public String borough;
            public String street;
            public String housenumber;
            public String layer;
            public List<String> category;
            public String locality;
            /**
             * Each description entry is read as a map from string to string, so its keys come
             * straight from the JSON.
             */
            public List<Map<String, String>> description;
        }
    }
}
