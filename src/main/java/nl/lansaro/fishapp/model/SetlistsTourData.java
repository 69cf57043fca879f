package nl.lansaro.fishapp.model;

import java.util.ArrayList;
import java.util.List;

public class SetlistsTourData {

    public class Setlists {

        private String date;
        private List<String> traks = new ArrayList<String>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void addTrack(String track) {
            traks.add(track);
        }

        public List<String> getTraks() {
            return traks;
        }
    }
}
