/*
 * The outer class has no members of its own; it only encloses Setlists, which holds a date and its
 * ordered track names.
 */
package nl.lansaro.fishapp.model;

import java.util.ArrayList;
import java.util.List;

public class SetlistsTourData {

    /**
     * A non-static inner class, so each Setlists must be created through an existing
     * SetlistsTourData instance.
     */
    public class Setlists {

        private String date;
        /**
         * Starts empty; addTrack appends in call order and keeps duplicates, and getTracks returns
         * this same live list, so changes made through it show here.
         */
        private List<String> tracks = new ArrayList<String>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void addTrack(String track) {
            tracks.add(track);
        }

        public List<String> getTracks() {
            return tracks;
        }
    }
}
