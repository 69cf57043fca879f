/*
 * Mutable record of one tour stop: a date, a venue place and site, and ticket text with its site.
 * Every value is a plain string with no parsing or checking.
 */
package nl.lansaro.fishapp.model;

public class TourData {

    /**
     * Stored as given text; no date parsing happens here, so ordering by it is textual.
     */
    private String tourDate;
    private String venuePlace;
    private String venueSite;
    private String tickets;
    /**
     * Separate from tickets, so the ticket text and its site are set independently.
     */
    private String ticketsSite;

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public String getVenuePlace() {
        return venuePlace;
    }

    public void setVenuePlace(String venuePlace) {
        this.venuePlace = venuePlace;
    }

    public void setVenueSite(String venueSite) {
        this.venueSite = venueSite;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public String getTicketsSite() {
        return ticketsSite;
    }

    public void setTicketsSite(String ticketsSite) {
        this.ticketsSite = ticketsSite;
    }
}
