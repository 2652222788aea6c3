/*
 * Event carrying a list of ad ids as Long values.
 */
package events;

import java.util.ArrayList;

public final class ShowedAdsListEvent {
    public ArrayList<Long> adIds;
}
