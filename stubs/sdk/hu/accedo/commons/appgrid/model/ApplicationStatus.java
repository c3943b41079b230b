// Stand-in for Accedo's hu.accedo.commons.appgrid.model.ApplicationStatus (the Accedo commons library is not
// served by any registry): the application status that Accedo One reports.
package hu.accedo.commons.appgrid.model;

public class ApplicationStatus {
    public enum Status { ACTIVE, MAINTENANCE, UNKNOWN }

    private final Status status;
    private final String message;

    public ApplicationStatus(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
