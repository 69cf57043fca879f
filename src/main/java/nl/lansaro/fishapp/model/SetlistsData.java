/*
 * Mutable holder for one setlist entry: a year, a title and a file reference, all plain strings.
 */
package nl.lansaro.fishapp.model;

public class SetlistsData {

    /**
     * A string, not a number, so sorting by it is textual unless callers convert it.
     */
    private String year;
    private String title;
    private String file;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
