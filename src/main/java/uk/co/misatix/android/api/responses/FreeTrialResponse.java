/*
 * Holds a list of classes. Each is a BaseTicket extended with a UUID id and a times string,
 * exposed read-only through getters.
 */
package uk.co.misatix.android.api.responses;

import java.util.List;
import java.util.UUID;

import uk.co.misatix.android.models.booking.BaseTicket;

public class FreeTrialResponse {

    private List<ClassInfo> classes;

    public List<ClassInfo> getClasses() {
        return classes;
    }


    public class ClassInfo extends BaseTicket{
        private UUID id;
        private String times;


        public UUID getId() {
            return id;
        }

        public String getTimes() {
            return times;
        }
    }

}
